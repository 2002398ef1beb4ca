/*
 * Loads a list of NewsModal items from the server, shows them in a list with pull-to-refresh and
 * filters them by title on request. getHomeData sets the loading state and builds the request.
 * sendDataOnServer runs the request and hands accepted replies to manageResponse. manageResponse
 * parses the reply into newsModalArrayList and shows the list through showLivePopular.
 * showProgress switches among three states: loading, no data, and the list, and every path ends in
 * one of them. doSearch works only on the list from the last successful load, so it filters
 * nothing until a reply has arrived.
 */
package com.altanex.android.fragment;

import android.os.Bundle;
import android.util.Log;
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

public class JobAlertFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The root view is kept across onCreateView calls, so the layout is inflated and bound only
     * once per fragment instance.
     */
    private View view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;

    /**
     * Request code matched in the response listener.
     */
    final int HOME_REQ = 101;
    /**
     * The last loaded list, which doSearch filters. Each successful reply replaces it with the
     * newly parsed list.
     */
    List<NewsModal> newsModalArrayList = new ArrayList<>();

    public JobAlertFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == view) {
            view = inflater.inflate(R.layout.fragment_job_alert, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
        }
        // getHomeData is called outside the null check, so every onCreateView, including a return
        // to an already inflated fragment, reloads from the server.
        getHomeData();

        return view;
    }

    /**
     * An empty query shows the whole cached list. Otherwise titles are matched case-insensitively:
     * "JAVA" matches "Learn java basics". When nothing matches, showLivePopular gets an empty list
     * and the no-data text is shown.
     */
    public void doSearch(String searchString) {
        Log.d("query", searchString);
        if (searchString.isEmpty()) {
            showLivePopular(newsModalArrayList);
        } else {
            ArrayList<NewsModal> filteredArray = new ArrayList<>();
            for (NewsModal newsModal : newsModalArrayList) {
                if (newsModal.getTitle().toLowerCase().contains(searchString.toLowerCase()))
                    filteredArray.add(newsModal);
            }
            showLivePopular(filteredArray);
        }
    }

    /**
     * Exactly one of the three views is visible afterwards: the progress bar when loading,
     * otherwise the no-data text when isNoData is true, and the list when it is false.
     */
    private void showProgress(boolean isShow, boolean isNoData) {


        if (isShow) {
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            if (isNoData) {
                txt_no_data.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                txt_no_data.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends only when a connection is reported, and the reply is delivered through the listener. A
     * reply reaches manageResponse only when mActivity.checkResponseAuthenticate accepts it and
     * its request code is HOME_REQ.
     */
    private void sendDataOnServer(HashMap<String, String> header, HashMap<String,
            String> param, int requestMethod, String url,
                                  boolean isDialogShow, final int reqCode) {


        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(param);
            webServiceExecutor.setHeader(header);
            webServiceExecutor.isProgressDialogShow(isDialogShow);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(requestMethod);
            webServiceExecutor.setRequestCode(reqCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int serverCode, String serverResponse) {
                    if (mActivity.checkResponseAuthenticate(serverResponse, serverCode)) {

                        switch (requestCode) {
                            case HOME_REQ:
                                manageResponse(serverResponse);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    // A failed request shows the list state, not the no-data state, so a list
                    // shown before the failure stays visible.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            // With no connection no request is made, and the loading and the refresh spinner are
            // stopped.
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, false);
            setRefresh(false);
        }
    }

    /**
     * A reply counts as a success only when "status" is the string "1". It then needs a "data"
     * array. A "message" key is required in every case, because getString throws when it is
     * missing. Any exception ends the loading and shows "UNKNOWN_ERROR".
     */
    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            if (status) {
                JSONArray dataArray  =object.getJSONArray("data");
                Gson gson = new Gson();
                // The org.json array is turned into text and read back as a Gson JsonArray, so
                // that Gson can map it onto a typed NewsModal list.
                JsonArray myCustomArray = gson.fromJson(dataArray.toString(), JsonArray.class);
                Type listOfPojoObject = new TypeToken<List<NewsModal>>() {
                }.getType();
                newsModalArrayList = gson.fromJson(myCustomArray, listOfPojoObject);
                // When the list is not empty, showLivePopular sets the adapter. The next line then
                // picks the list or the no-data state from the size, so an empty reply of [] shows
                // the no-data text.
                if (newsModalArrayList.size() != 0) {
                    showLivePopular(newsModalArrayList);
                }
                showProgress(false, newsModalArrayList.size() == 0);
                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * The change is posted to run 100 ms later on the swipe layout's message queue, not applied at
     * once.
     */
    private void setRefresh(final boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh),
                100);
    }


    /**
     * The parameter shadows the field of the same name, so filtered results are shown without
     * replacing the cached list. A new layout manager and adapter are created on every call.
     */
    private void showLivePopular(List<NewsModal> newsModalArrayList) {

        if (newsModalArrayList.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            NewsAdapter adapter = new NewsAdapter(mContext, newsModalArrayList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        showProgress(false, newsModalArrayList.size() == 0);
    }

    @Override
    public void onRefresh() {
        getHomeData();
    }

    /**
     * Needs fragment arguments, because getArguments is read without a null check. The "type"
     * argument defaults to "" and is sent only when it is not empty. A type of "blogs" switches
     * the address to GET_BLOG, and any other type uses GET_NEWS.
     */
    public void getHomeData() {
        Bundle bundle = getArguments();
        String type = bundle.getString("type", "");

        showProgress(true,false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParams = cmdFactory.getHeader();
        HashMap<String, String> bodyParams = cmdFactory.getDefault();
        if (!type.isEmpty()) {
            bodyParams.put("type", type);
        }

        String newsURL = AppUrl.GET_NEWS;
        if(type.equals("blogs")){
            newsURL = AppUrl.GET_BLOG;
        }

        // 2 is the request method.
        sendDataOnServer(headerParams, bodyParams, 2, newsURL,
                false, HOME_REQ);
    }
}
