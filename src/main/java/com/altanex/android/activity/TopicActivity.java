/*
 * Shows the topics of the subject passed in the launching intent. The topics are fetched from the
 * server each time the screen resumes or the user swipes to refresh. getData switches to the
 * loading state and sends a TEST_REQ request through sendDataOnServer, whose listener passes
 * accepted replies to manageResponse. manageResponse parses the JSON, copies the subject's
 * purchase status onto each topic, and then either fills the list through setAdapter or shows the
 * no-data text. showProgress chooses which of the list, progress bar and no-data text is visible,
 * and the isFirstInstance flag decides whether setAdapter builds a new adapter or adds to the
 * current one.
 */
package com.altanex.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.TopicAdapter;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.TopicModel;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class TopicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Request code that ties the topic request to its reply; onResponse handles only replies
     * carrying this code.
     */
    final int TEST_REQ = 101;
    TopicAdapter adapter;
    List<TopicModel> topicList;
    boolean hasItem = true;
    int page = 0;
    /**
     * While true, the next non-empty result builds a fresh adapter. setAdapter clears the flag and
     * onRefresh sets it again, but onResume does not, so a reload on resume goes to
     * adapter.addData.
     */
    boolean isFirstInstance = true;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Read from the intent in onCreate. Its name fills the header, its id is sent as sub_id, and
     * its purchase status is copied onto every topic.
     */
    SubjectModal subjectModal;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        swipe_layout.setOnRefreshListener(this);
        // The launching intent must carry a SubjectModal under "data"; without it subjectModal is
        // null and the next line fails.
        subjectModal = (SubjectModal) getIntent().getSerializableExtra("data");
        txt_header.setText(subjectModal.getSubject_name());
    }

    private void setRefresh(boolean status) {
        // Both true and false are posted with the same 100 ms delay, so they take effect in the
        // order they were called.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(status), 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        // Makes setAdapter build a new adapter for the refreshed list instead of appending it to
        // the old one.
        isFirstInstance = true;
        getData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and on every return to the screen, so the topics are requested
        // again each time.
        getData(true);
    }

    /**
     * Loading takes priority over no-data, and (false, false) shows the list. For example,
     * showProgress(false, true) leaves only txt_no_data visible.
     */
    private void showProgress(boolean isNetworkCall, boolean showNoDataFound) {
        if (isNetworkCall) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (showNoDataFound) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getData(boolean showLoader) {
        showProgress(showLoader, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> param = factory.getDefault();
        param.put("sub_id", subjectModal.getId());
        // The value 1 is passed as the request method. false keeps the executor's own dialog off
        // because progress_bar already shows loading.
        sendDataOnServer(header, param, 1, AppUrl.GET_TOPIC, false, TEST_REQ);
    }

    /**
     * Sends one request and routes the answer by request code. When offline, or when no reply
     * comes, the loading state and the refresh spinner end with a snackbar.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> param, int type, String url, boolean isShowProgress, int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(param);
            webServiceExecutor.setHeader(header);
            webServiceExecutor.isProgressDialogShow(isShowProgress);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(type);
            webServiceExecutor.setRequestCode(requestCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String responseBodyString) {
                    // Responses that fail checkResponseAuthenticate stop here.
                    if (checkResponseAuthenticate(responseBodyString, responseCode)) {
                        // Replies with any other request code are dropped.
                        switch (requestCode) {
                            case TEST_REQ:
                                manageResponse(responseBodyString);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failed call ends loading in the list state, not the no-data state.
                    showProgress(false, false);
                    setRefresh(false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String statusStr = obj.getString("status");
            // Only the exact string "1" counts as success. "message" is read before the branch, so
            // a reply without it goes to the catch even when the status is "1".
            boolean status = statusStr.equals("1");
            String message = obj.getString("message");
            if (status) {
                JSONArray jsonArray = obj.getJSONArray("data");
                Gson gson = new Gson();
                // The org.json array is serialised again and parsed into a Gson JsonArray, which
                // the TypeToken then maps to List<TopicModel>.
                JsonArray myCustomArray = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type listType = new TypeToken<List<TopicModel>>() {
                }.getType();
                List<TopicModel> exampleList = gson.fromJson(myCustomArray, listType);
                // The subject's purchase status overwrites whatever the reply gave each topic.
                for (TopicModel topicModel : exampleList) {
                    topicModel.setUser_purchase_status(subjectModal.getUser_purchase_status());
                }
                // An empty data array shows the no-data text and skips setAdapter.
                if (exampleList.size() != 0) {
                    setAdapter(exampleList);
                    showProgress(false, false);
                } else {
                    showProgress(false, true);
                }
                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setAdapter(List<TopicModel> topicList) {
        Logger.d("setAdapter", topicList.size() + "");
        // On the first call this sets a LinearLayoutManager and a new TopicAdapter; on later calls
        // the batch goes to adapter.addData. In both cases the list is copied first.
        if (isFirstInstance) {
            if (topicList.size() == 0) {
                showProgress(false, true);
            } else {
                this.topicList = new ArrayList<>();
                this.topicList.addAll(topicList);
                recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
                adapter = new TopicAdapter(mContext, this.topicList, subjectModal);
                adapter.notifyDataSetChanged();
                recycler_view.setAdapter(adapter);
                showProgress(false, false);
            }
            // Cleared even when the list was empty, so the next non-empty result goes to addData.
            isFirstInstance = false;
        } else {
            // The field now holds only this batch, and adapter.addData receives that same copy.
            this.topicList = new ArrayList<>();
            this.topicList.addAll(topicList);
            adapter.addData(this.topicList);
            adapter.notifyDataSetChanged();
        }
    }

}
