/*
 * Lists the user's test series in a vertical list that can be pulled to refresh. Creating the
 * view, and each swipe, calls getData, which shows the progress bar and posts the my-course
 * request with type "test-series". sendDataOnServer sends it, and manageResponse maps the reply's
 * data array to TestSeries items and either shows them through setAdapter or shows the no-data
 * text. The success, failure, offline and parse-error paths each call showProgress and setRefresh,
 * so the bar and the spinner stop. The e-book layout is reused, so the same four view ids are
 * bound.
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
import com.altanex.android.adapter.MyCourseTestSeriesAdapter;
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

public class MyCourseTestSeriesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Instance returned by getInstance and cleared in onDestroy.
     */
    public static BaseFragment fragment;

    /**
     * Request code sent with the request and matched again in onResponse, so only this request's
     * reply is parsed.
     */
    final int LESSON_REQ = 101;

    @BindView(R.id.txt_no_data) TextView txt_no_data;
    @BindView(R.id.progress_bar) ProgressBar progress_bar;
    @BindView(R.id.recycler_view) RecyclerView recycler_view;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipe_layout;

    /**
     * Root view cached after the first inflation and reused by later onCreateView calls.
     */
    private View view;
    String type;

    /**
     * Returns the instance held in the static field. The first call creates it, and later calls
     * return that same object until it is destroyed.
     */
    public static BaseFragment getInstance() {
        if(fragment == null){
            return fragment = new MyCourseTestSeriesFragment();
        }else {
            return fragment;
        }
    }

    public MyCourseTestSeriesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        if(view==null){
            // Reuses the e-book fragment's layout, which holds the no-data text, progress bar,
            // list and swipe container bound above. Unlike the e-book grid, no item decoration is
            // added here.
            view = inflater.inflate(R.layout.fragment_ebook, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
        }

        // Called on every onCreateView, so coming back to this page reloads the list.
        getData();

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle("My Test Series");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its activity, so the next getInstance builds a new one.
        fragment = null;
    }

    private void setRefresh(boolean ref){
        // Delays the spinner change by 100 ms. Starts and stops share the same delay, so they run
        // in the order they were issued.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(ref), 100);
    }

    @Override
    public void onRefresh() {
        // Restarts the spinner and reloads; getData also hides the list behind the progress bar
        // until the reply arrives.
        setRefresh(true);
        getData();
    }

    private void setToolbarTitle(String s){
        ((TextView)mActivity.findViewById(R.id.txt_header)).setText(s);
    }

    /**
     * If show is true, only the progress bar shows. Otherwise, showNoData true shows only the
     * no-data text, and showNoData false shows only the list.
     */
    private void showProgress(boolean show, boolean showNoData){
        if(show){
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }else {

            if(showNoData){
                txt_no_data.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.GONE);
            }else {
                progress_bar.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                txt_no_data.setVisibility(View.GONE);
            }
        }
    }

    private void getData(){

        showProgress(true, false);

        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> requestParams = factory.getDefault();
        // Shares the endpoint with the e-book list; this type value selects test series.
        requestParams.put("type", "test-series");

        // Uses method code 1 and no executor dialog, since the inline progress bar already covers
        // loading.
        sendDataOnServer(header, requestParams, 1, AppUrl.MY_COURSE, false, LESSON_REQ);

    }

    private void sendDataOnServer(HashMap<String, String> header,
                                  HashMap<String, String> param,
                                  int requestMethod,
                                  String url,
                                  boolean showDialog,
                                  int requestCode) {

        // Without a connection no request is sent, and the spinner and the progress bar are
        // stopped.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(param);
            executor.setHeader(header);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    if (requestCode == LESSON_REQ) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int failedCode) {
                    // A failed request shows the list area again with its previous adapter, not
                    // the no-data text.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });

            executor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // status must be the string "1". A reply with no status throws and is handled by the
            // catch.
            boolean success = jsonObject.getString("status").equals("1");
            String message = jsonObject.optString("message");

            if (success) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                // The data array is reparsed by Gson and mapped to a list of TestSeries through
                // the TypeToken.
                JsonArray obj = gson.fromJson(jsonArray.toString(), JsonArray.class);
                List<TestSeries> list = gson.fromJson(obj, new TypeToken<List<TestSeries>>() {
                }.getType());

                // A reply such as {"status":"1","data":[]} shows the no-data text, and any earlier
                // adapter stays attached but hidden.
                if(list.size() ==0){
                    showProgress(false, true);
                }else {
                    setAdapter(list);
                    showProgress(false, false);
                }
                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }
        } catch (Exception e) {
            // Parse errors are only logged; the loaders stop and the list area is shown with no
            // message.
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
        }
    }

    private void setAdapter(List<TestSeries> list){

        // Each load sets a new single-column linear layout manager and a new adapter, replacing
        // any earlier list.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        MyCourseTestSeriesAdapter adapter = new MyCourseTestSeriesAdapter(mContext, list);
        adapter.setGoToCategory(true);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
