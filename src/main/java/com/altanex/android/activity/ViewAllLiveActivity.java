/*
 * Lists all live tests fetched from the server. The list reloads when a "REFRESH_HOME" broadcast
 * arrives or when the adapter calls back through GetHomeData. getHomeData shows the progress bar
 * and sends HOME_REQ through sendDataOnServer, and manageResponse parses the accepted reply into
 * HomeQuizModal items that showLivePopular displays. An enroll tap in the adapter calls
 * enrollLiveTest, which sends ENROLL_REQ through the same method with the executor's own progress
 * dialog. onResponse passes only HOME_REQ replies on for parsing.
 */
package com.altanex.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.LiveAdapter;
import com.altanex.android.modal.HomeQuizModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.GetHomeData;
import com.altanex.android.util.LiveTestAction;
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

public class ViewAllLiveActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView live_recyclerview;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    final int HOME_REQ = 101;
    final int ENROLL_REQ = 102;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Any broadcast with the "REFRESH_HOME" action reloads the list; the intent's contents are not
     * read.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getHomeData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_live);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.live_test);
        getHomeData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onDestroy.
        mActivity.registerReceiver(receiver, new IntentFilter("REFRESH_HOME"));
    }

    @Override
    public void onDestroy() {
        mActivity.unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Loading takes priority over no-data, and (false, false) shows the list.
     */
    private void showProgress(boolean isNetworkCall, boolean showNoDataFound) {
        if (isNetworkCall) {
            live_recyclerview.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            txt_no_data.setVisibility(View.GONE);
        } else if (showNoDataFound) {
            txt_no_data.setVisibility(View.VISIBLE);
            live_recyclerview.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.GONE);
            live_recyclerview.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
        }
    }

    public void getHomeData() {
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> param = factory.getDefault();
        sendDataOnServer(header, param, 1, AppUrl.GET_ALL_LIVE, false, HOME_REQ);
    }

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
                    if (checkResponseAuthenticate(responseBodyString, responseCode)) {
                        // Replies with any other code, ENROLL_REQ included, end after
                        // checkResponseAuthenticate.
                        if (requestCode == HOME_REQ) manageResponse(responseBodyString);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failure of either request ends in the list state with a generic snackbar.
                    showProgress(false, false);
                    showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            showProgress(false, false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String statusStr = obj.getString("status");
            // Only "1" counts as success. A missing "message" key sends the reply to the catch,
            // even on success.
            boolean status = statusStr.equals("1");
            String message = obj.getString("message");
            if (status) {
                JSONArray jsonArray = obj.getJSONArray("data");
                List<HomeQuizModal> exampleList = new ArrayList<>();
                Gson gson = new Gson();
                JsonArray myCustomArray = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type listType = new TypeToken<List<HomeQuizModal>>() {
                }.getType();
                // Gson maps the reparsed JsonArray to HomeQuizModal items, replacing the empty
                // list created above.
                exampleList = gson.fromJson(myCustomArray, listType);

                if (exampleList.size() != 0) {
                    showLivePopular(exampleList);
                }
                // A non-empty result shows the list. For example, 0 items gives
                // showProgress(false, true), which shows the no-data text.
                showProgress(false, exampleList.size() == 0);
            } else {
                showProgress(false, false);
                showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Each call sets a new layout manager and a new LiveAdapter, so a reload replaces the earlier
     * list instead of adding to it.
     */
    private void showLivePopular(List<HomeQuizModal> exampleList) {
        if (exampleList.size() != 0) {
            live_recyclerview.setVisibility(View.VISIBLE);
            // Clears any fling listener set earlier on this view before the new layout manager and
            // adapter are attached.
            live_recyclerview.setOnFlingListener(null);
            live_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
            LiveAdapter liveAdapter = new LiveAdapter(mContext, exampleList, new LiveTestAction() {
                @Override
                public void onEnrollClicked(HomeQuizModal modal) {
                    enrollLiveTest(modal);
                }

                @Override
                public void canStartLivePaper(HomeQuizModal modal) {

                }

                @Override
                public void onAttemptClicked(HomeQuizModal modal) {

                }

            });
            live_recyclerview.setAdapter(liveAdapter);
            liveAdapter.notifyDataSetChanged();
            // Lets the adapter trigger a full reload through getHomeData.
            liveAdapter.setFragmentRef(new GetHomeData() {
                @Override
                public void getData() {
                    getHomeData();
                }
            });
        } else live_recyclerview.setVisibility(View.GONE);
    }

    private void enrollLiveTest(HomeQuizModal modal) {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        String quizId = modal.getId();
        // getEnrollParam builds the enroll parameters from the quiz id.
        HashMap<String, String> param = factory.getEnrollParam(quizId);
        // true shows the executor's progress dialog, and the list stays visible while the request
        // runs.
        sendDataOnServer(header, param, 1, AppUrl.ENROLL_LIVE_TEST, true, ENROLL_REQ);
    }

}
