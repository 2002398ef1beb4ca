/*
 * Shows news items from AppUrl.GET_NEWS in a vertical list and fetches them again on every resume
 * and on swipe-to-refresh. getHomeData shows the loader, takes headers and params from CmdFactory
 * and calls sendDataOnServer, which runs a WebServiceExecutor when a connection is present. A
 * response is passed to manageResponse only if mActivity.checkResponseAuthenticate accepts it.
 * manageResponse parses "status", "message" and "data" into NewsModal objects with Gson and picks
 * one of three states in showProgress: loading, empty message or list. The fragment instance and
 * its inflated view are kept and reused across calls.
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
import com.altanex.android.adapter.NewsAdapter;
import com.altanex.android.modal.NewsModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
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

public class BlogFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    View view;
    /**
     * Request codes carried through the executor back to onResponse; only HOME_REQ is sent or
     * handled here.
     */
    final int HOME_REQ = 101;
    final int ENROLL_REQ = 102;
    final int CATEGORY_REQ = 103;
    /**
     * Static, so getInstance hands out the same fragment, along with its cached view, for the life
     * of the process.
     */
    static BaseFragment fragment;

    public static BaseFragment getInstance() {
        if (fragment == null) {
            fragment = new BlogFragment();
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once, so later onCreateView calls return the first
        // view, with the first bindings and refresh listener.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_test, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        setToolbarTitle("Blog");
        // Runs on every resume, so returning to this screen always reloads the list and shows the
        // loader.
        getHomeData();
    }

    private void setToolbarTitle(String title) {
        // Looks in the host activity's layout, not the fragment's. If the activity has no
        // R.id.txt_header, findViewById returns null and setText throws.
        TextView txt_header = mActivity.findViewById(R.id.txt_header);
        txt_header.setText(title);
    }

    /**
     * showLoader wins over showError. For example, (true, true) shows only the progress bar,
     * (false, true) only the no-data text, and (false, false) the list.
     */
    private void showProgress(boolean showLoader, boolean showError) {

        if (showLoader) {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else if (showError) {
            txt_no_data.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * requestMethod and showLoader go straight to the executor. showLoader turns the executor's
     * own dialog on or off, apart from the inline progress bar.
     */
    private void sendDataOnServer(HashMap<String, String> headerMap, HashMap<String, String> paramsMap, int requestMethod, String url, boolean showLoader, int REQ_CODE) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(paramsMap);
            executor.setHeader(headerMap);
            executor.isProgressDialogShow(showLoader);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(REQ_CODE);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int reqCode, int code, String response) {
                    // The response is dispatched only when checkResponseAuthenticate returns true.
                    if (mActivity.checkResponseAuthenticate(response, code))
                        switch (reqCode) {
                            // Matches the code set through setRequestCode, so the one listener
                            // could route several request types.
                            case HOME_REQ:
                                manageResponse(response);
                                break;
                        }
                }

                @Override
                public void onFailed(int reqCode) {
                    // On failure the list state is shown, not the empty message, and refreshing
                    // stops.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            // With no connection, nothing is sent; the snackbar explains why, and the loader and
            // refresh spinner are cleared.
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, false);
            setRefresh(false);
        }
    }

    private void manageResponse(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // Success only when "status" reads as "1". A missing "status" throws and ends in the
            // catch with "UNKNOWN_ERROR".
            boolean status = jsonObject.getString("status").equals("1");
            // getString throws if "message" is absent, even on success, which also sends the flow
            // to the catch.
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                List<NewsModal> list = new ArrayList<>();
                Gson gson = new Gson();
                // Round-trips the org.json array through its string into a Gson JsonArray. The
                // TypeToken keeps the List<NewsModal> element type, which a plain class literal
                // would lose.
                JsonArray exampleArray = gson.fromJson(jsonArray.toString(), JsonArray.class);
                Type typeList = new TypeToken<List<NewsModal>>() {
                }.getType();

                list = gson.fromJson(exampleArray, typeList);

                // An empty list leaves the previous adapter in place, and the next call shows the
                // no-data text over it.
                if (list.size() != 0) {
                    showLivePopular(list);
                }
                showProgress(false, list.size() == 0);
                setRefresh(false);

            } else {
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setRefresh(boolean isRefresh) {
        // Posted 100 ms later on the layout's message queue rather than set at once, so calls made
        // in quick succession take effect in order.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }

    private void showLivePopular(List<NewsModal> list) {
        if (list.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are set on every load, so scroll position starts
            // over each time.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            NewsAdapter mAdapter = new NewsAdapter(mContext, list);
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // Only reached if a caller passes an empty list; manageResponse calls this only for
            // non-empty lists.
            recyclerView.setVisibility(View.GONE);
        }
        showProgress(false, list.size() == 0);
    }

    @Override
    public void onRefresh() {
        // Goes through getHomeData, which also swaps the list for the full progress bar while
        // loading.
        getHomeData();
    }

    public void getHomeData() {
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> headerMap = factory.getHeader();
        HashMap<String, String> paramsMap = factory.getDefault();
        // Method code 2 and false for the executor dialog, because the inline progress bar already
        // shows loading.
        sendDataOnServer(headerMap, paramsMap, 2, AppUrl.GET_NEWS, false, HOME_REQ);
    }
}
