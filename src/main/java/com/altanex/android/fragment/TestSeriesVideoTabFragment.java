/*
 * Lists the videos of one test series in a pull-to-refresh list. The series comes from the "data"
 * argument, and the first creation of the view starts getTabData; a swipe fetches again, but
 * resuming does not. A successful reply flows through manageResponse, which maps the "data" array
 * to VideoModal items, gives each the series' category id and purchase status, and passes them to
 * setAdapter. setAdapter keeps the list and adapter in fields, so onResume can hand the same list
 * to the adapter again through refreshAdapter.
 */
package com.altanex.android.fragment;

import android.content.Context;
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
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.adapter.VideoTabAdapter;
import com.altanex.android.modal.TestSeries;
import com.altanex.android.modal.VideoModal;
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

public class TestSeriesVideoTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    private View view;
    /**
     * Request code sent with the request and compared in onResponse.
     */
    final int VIDEO_REQ = 101;
    /**
     * Set in onAttach by casting the host context. A host that is not a BaseActivity makes
     * attaching throw ClassCastException.
     */
    BaseActivity mActivity;
    /**
     * Series read from the "data" argument. It supplies the id for the request, the category id
     * and purchase status stamped onto each video, and the adapter's purchased flag.
     */
    TestSeries modal;

    public TestSeriesVideoTabFragment() {

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and the first fetch run only when no view is cached, so rebuilding
        // the view later does not reload.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video_tab, container, false);
            ButterKnife.bind(this, view);
            modal = (TestSeries) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);//set on refresh event
            // Must come after ButterKnife.bind, because getTabData calls showProgress, which uses
            // the bound view fields.
            getTabData();
        }
        return view;
    }

    /**
     * The argument is not read. The swipe spinner is always switched off 100 ms after any call.
     */
    private void setRefresh(boolean isRefreshing) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(false), 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getTabData();
    }


    /**
     * When showProgress is true, only the progress bar is visible. Otherwise exactly one of the
     * no-data text and the list shows, chosen by isListEmpty.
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

    private void getTabData() {
        showProgress(true,false);
        CmdFactory mFactory = new CmdFactory(mActivity);
        HashMap<String, String> mHeader = mFactory.getHeader();
        // The factory builds the request parameters from the series id alone.
        HashMap<String, String> mRequestParam = mFactory.getTestSeriesVideo(modal.getId());
        // Uses method code 1, no executor dialog, and VIDEO_REQ as the code the listener compares
        // later.
        sendDataOnServer(mHeader, mRequestParam, 1, AppUrl.TEST_SERIES_VIDEO, false, VIDEO_REQ);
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
                    // A failure reveals the list with whatever adapter it already had and shows a
                    // generic snackbar.
                    showProgress(false,false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }

                @Override
                public void onResponse(int requestCode, int statusCode, String responseBody) {
                    // manageResponse runs only for an authenticated body whose requestCode equals
                    // VIDEO_REQ.
                    boolean isSuccess = mActivity.checkResponseAuthenticate(responseBody, statusCode);
                    if (isSuccess && requestCode == VIDEO_REQ) {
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
            String status = jsonObject.getString("status");
            // Only the exact string "1" counts as success. message is read for every reply, so a
            // reply without it goes to the catch block.
            boolean isSuccess = status.equals("1");
            String message = jsonObject.getString("message");

            if (isSuccess) {
                JSONArray dataJson = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                // The array is serialised again into a Gson tree and mapped to VideoModal items
                // through the TypeToken list type.
                JsonArray array = gson.fromJson(dataJson.toString(), JsonArray.class);
                List<VideoModal> list = gson.fromJson(array, new TypeToken<List<VideoModal>>() {
                }.getType());
                for(VideoModal m:list)
                {
                    // Every video takes the series' category id and purchase status, replacing any
                    // value Gson set from the reply.
                    m.setCat_id(modal.getCategory_id());
                    m.setUser_purchase_status(modal.getUser_purchase_status());
                }

                // An empty array shows only the no-data text. The list and adapter fields keep any
                // earlier values.
                if (list.size()==0) {
                    showProgress(false,true);
                } else {
                    showProgress(false,false);
                    setAdapter(list);

                }

                // Runs on both the empty and the non-empty branch. The failure and catch paths
                // skip it.
                setRefresh(false);

            } else {
                showProgress(false,false);
                mActivity.showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false,false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Null until setAdapter runs, which happens only for a non-empty reply. onResume uses it to
     * decide whether to refresh.
     */
    List<VideoModal> list;
    /**
     * Adapter from the last setAdapter call, reused by refreshAdapter.
     */
    VideoTabAdapter adapter;

    private void setAdapter(List<VideoModal> list) {
        this.list = list;
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoTabAdapter(mContext, list,false);
        adapter.setIsTestSeries(true);
        // True only when the series' purchase status is the exact string "1". A null status or any
        // other value gives false.
        boolean isPurchased=modal.getUser_purchase_status()!=null&&modal.getUser_purchase_status().equals("1");
        adapter.setPurchasedStatus(isPurchased);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void refreshAdapter() {

        // Hands the stored list back to the adapter and then redraws every row.
        adapter.addData(list);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing happens while list is null or empty. Otherwise the adapter is refreshed from the
        // stored list without a new request.
        if (list!=null&&list.size()>0){
         refreshAdapter();
        }
    }
}
