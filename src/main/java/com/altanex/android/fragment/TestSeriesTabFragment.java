/*
 * Shows the tests of one test series in a pull-to-refresh list. The series object comes from the
 * "data" argument when the view is first built. Every onResume and every swipe calls
 * getTestSeriesBundle, which shows the progress bar and posts series_id through sendDataOnServer.
 * A successful reply goes to manageResponse, which turns the "tests" array into TestListModal
 * items, stamps each with the series id and the series' purchase status, and hands them to
 * setAdapter. showProgress switches between the progress bar, the list and the no-data text, and
 * the failure, offline and parsed-reply paths each end by calling it.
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
import com.altanex.android.adapter.BundleTestAdapter;
import com.altanex.android.modal.TestListModal;
import com.altanex.android.modal.TestSeries;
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

public class TestSeriesTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Keeps the inflated layout so that later onCreateView calls return the same view without
     * inflating, binding or reading the arguments again.
     */
    private View view;
    /**
     * Checked in onResponse. It holds 101, the same value as TEST_SERIES, which is the code the
     * request is actually sent with, so the two must stay equal for replies to be parsed.
     */
    final int TEST_REQ = 101;
    /**
     * Series read from the "data" argument. Its id is sent as series_id and its purchase status is
     * copied onto each test.
     */
    TestSeries modal;

    public TestSeriesTabFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_test_tab, container, false);
            ButterKnife.bind(this, view);
            // Needs a Serializable TestSeries under "data". If no arguments bundle was set,
            // getArguments() returns null and this line throws.
            modal = (TestSeries) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the list is reloaded each time the fragment
        // comes back into view.
        getTestSeriesBundle();
    }

    /**
     * The argument is not read. The posted action always sets refreshing to false 100 ms after the
     * call, so the swipe spinner disappears shortly after a pull whatever the request does.
     */
    private void setRefresh(boolean isRefreshing) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(false), 100);

    }

    @Override
    public void onRefresh() {
        // Hides the swipe spinner after 100 ms. The progress bar shown by getTestSeriesBundle is
        // what marks the loading.
        setRefresh(true);
        getTestSeriesBundle();
    }

    /**
     * Request code passed to the executor for the series request. It must keep the value of
     * TEST_REQ, which onResponse compares against.
     */
    final int TEST_SERIES = 101;

    private void getTestSeriesBundle() {
        // Hides the list and the no-data text first, so old rows stay hidden until a reply or a
        // failure calls showProgress again.
        showProgress(true,false);
        CmdFactory mFactory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = mFactory.getHeader();
        // Starts from the factory's default parameters and adds series_id, so the request carries
        // both.
        HashMap<String, String> mRequestParam = mFactory.getDefault();
        mRequestParam.put("series_id", modal.getId());
        // False keeps the executor's progress dialog off. The in-layout progress bar set just
        // above is the only loading sign.
        sendDataOnServer(mHeader, mRequestParam, 1, AppUrl.TEST_BY_SERIES, false, TEST_SERIES);
    }

    /**
     * A true showProgress overrides isListEmpty and leaves only the progress bar visible.
     * Otherwise exactly one of the no-data text and the list is shown; for example (false, true)
     * shows only txt_no_data.
     */
    private void showProgress(boolean showProgress, boolean isListEmpty) {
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

    /**
     * When offline, no request is sent; the progress bar gives way to the list and a snackbar is
     * shown.
     */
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
                    // A failed request makes the list visible again with whatever adapter it held
                    // before, so earlier results stay on screen.
                    showProgress(false,false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }

                @Override
                public void onResponse(int requestCode, int statusCode, String responseBody) {
                    // manageResponse runs only when the body passes checkResponseAuthenticate and
                    // requestCode equals TEST_REQ. Any other response changes nothing here.
                    boolean isSuccess = mActivity.checkResponseAuthenticate(responseBody, statusCode);
                    if (isSuccess && requestCode == TEST_REQ) {
                        manageResponse(responseBody);

                    }
                }
            });
            executor.execute();
        } else {
            showProgress(false,false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Both status and message are required. getString throws if either key is missing, and
            // message is read even on success, so a reply without it goes to the catch block.
            String status = jsonObject.getString("status");
            boolean isSuccess = status.equals("1");
            String message = jsonObject.getString("message");

            if (isSuccess) {
                JSONObject dataJson = jsonObject.getJSONObject("data");
                JSONArray testSeries = dataJson.getJSONArray("tests");
                Gson gson = new Gson();
                // The org.json array is serialised again and parsed as a Gson tree. Gson then maps
                // that tree to TestListModal items through the TypeToken's generic list type.
                JsonArray array = gson.fromJson(testSeries.toString(), JsonArray.class);
                List<TestListModal> list = gson.fromJson(array, new TypeToken<List<TestListModal>>() {
                }.getType());
                // The series id comes from the reply's data object, not from modal, and is written
                // onto every test. A missing id, data or tests key throws and ends in the catch
                // block.
                String id=dataJson.getString("id");
                for (TestListModal m : list) {
                    m.setSeries_id(id);
                    m.setUser_purchase_status(modal.getUser_purchase_status());
                }
                // An empty tests array shows only the no-data text and leaves any earlier adapter
                // attached but hidden.
                if (list.size()==0) {
                    showProgress(false,true);
                } else {
                    // The adapter is set before the list is made visible.
                    setAdapter(list);
                    showProgress(false,false);
                }
            } else {
                showProgress(false,false);
                // A status other than "1" shows the server's message and reveals the list as it
                // was.
                mActivity.showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false,false);
            // Also reached when Gson fails to map an item to TestListModal.
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setAdapter(List<TestListModal> list) {
        // A new layout manager and a new adapter are made on every load, replacing the previous
        // ones rather than updating them.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        BundleTestAdapter adapter = new BundleTestAdapter(mContext, list);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
