/*
 * Lists the tests of one subject's topic in a pull-to-refresh list. The subject comes from the
 * "data" argument. Every onResume or swipe calls getTabData, which shows the progress bar and
 * sends the topic id through sendDataOnServer. manageResponse maps the reply's "data" array to
 * TestListModal items and gives them to setAdapter, which also passes the subject's purchase flag
 * to the adapter. setRefresh passes its argument through, so a swipe keeps the spinner running,
 * and the failure, offline and parsed-reply paths each call setRefresh(false) to stop it.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.TestTabAdapter;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.TestListModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class TestTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    private View view;
    /**
     * Request code sent with the request and compared in onResponse.
     */
    final int TEST_REQ = 101;
    /**
     * Subject read from the "data" argument. It supplies the topic id for the request and the
     * purchase status for the adapter.
     */
    SubjectModal modal;
    public TestTabFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and argument reading happen once. Later calls return the cached view.
        if (view==null) {
            view = inflater.inflate(R.layout.fragment_test_tab, container, false);
            ButterKnife.bind(this, view);
            // Requires a Serializable SubjectModal under "data". If no arguments bundle was set,
            // getArguments() returns null and this throws.
            modal=(SubjectModal) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches on every resume, including the first display, since onResume follows
        // onCreateView. The list therefore reloads each time the fragment becomes visible.
        getTabData();
    }

    private void setRefresh(final boolean isRefreshing) {
        // The change is posted 100 ms later. Every call uses the same delay, so a true from
        // onRefresh and a later false from a finished request run in call order, and the spinner
        // ends up off.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefreshing), 100);

    }

    @Override
    public void onRefresh() {
        // Keeps the swipe spinner on until a reply, a failure or the offline branch calls
        // setRefresh(false).
        setRefresh(true);
        getTabData();
    }

    /**
     * Progress wins over isListEmpty. Otherwise one of the no-data text and the list is shown; for
     * example (false, false) shows only recycler_view.
     */
    private void showProgress(boolean showProgress,boolean isListEmpty) {
        if (showProgress) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            return;
        }

        if (isListEmpty) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getTabData() {
        showProgress(true,false);
        CmdFactory mFactory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = mFactory.getHeader();
        // The factory builds the request parameters from the subject's topic id.
        HashMap<String, String> mRequestParam = mFactory.getTestBySubject(modal.getTopicId());
        // Uses method code 1, no executor dialog, and TEST_REQ as the code checked later.
        sendDataOnServer(mHeader, mRequestParam, 1, AppUrl.TEST_BY_TOPIC, false, TEST_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> headerParams, HashMap<String, String> requestParams,
                                  int requestMethod, String url, boolean isShowProgress, final int requestCode) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(requestParams);
            executor.setHeader(headerParams);
            executor.isProgressDialogShow(isShowProgress);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {

                @Override
                public void onFailed(int reqCode) {
                    // Shows the list with its previous adapter, if any, and stops the swipe
                    // spinner before the generic snackbar.
                    showProgress(false,false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }

                @Override
                public void onResponse(int requestCode, int statusCode, String responseBody) {
                    boolean isSuccess = mActivity.checkResponseAuthenticate(responseBody, statusCode);
                    // Only an authenticated body whose requestCode equals TEST_REQ is parsed.
                    if (isSuccess&&requestCode==TEST_REQ) {
                        manageResponse(responseBody);

                    }
                }
            });
            executor.execute();
        } else {
            // When offline, nothing is sent, and the same steps as a failure run with the
            // no-connection message.
            showProgress(false,false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Success means the exact string "1". message is read before the branch, so a reply
            // lacking it falls to the catch block.
            boolean isSuccess = status.equals("1");
            String message = jsonObject.getString("message");

            if (isSuccess) {
                JSONArray testSeries = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                // Serialised again to a Gson tree, then mapped to TestListModal items through the
                // TypeToken list type.
                JsonArray array = gson.fromJson(testSeries.toString(), JsonArray.class);
                List<TestListModal> list = gson.fromJson(array, new TypeToken<List<TestListModal>>() {
                }.getType());
                // An empty array shows only the no-data text. Any earlier adapter stays attached
                // but hidden.
                if (list.size()==0) {
                    showProgress(false,true);
                } else {
                    setAdapter(list);
                    showProgress(false,false);
                }

                // Stops the spinner on both the empty and the non-empty branch.
                setRefresh(false);

            } else {
                showProgress(false,false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }

        } catch (Exception e) {
            // Any parse error or missing key ends the loading and shows the generic
            // "UNKNOWN_ERROR" snackbar.
            e.printStackTrace();
            showProgress(false,false);
            setRefresh(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setAdapter(List<TestListModal> list) {
        // A new layout manager and adapter replace the old ones on each load.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        TestTabAdapter adapter = new TestTabAdapter(mContext, list);
        // True only for the exact string "1". A null status gives false instead of throwing.
        adapter.setPurchasedStatus(modal.getUser_purchase_status()!=null&&modal.getUser_purchase_status().equals("1"));
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
