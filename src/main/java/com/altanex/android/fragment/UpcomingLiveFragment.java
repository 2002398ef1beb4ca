/*
 * Loads upcoming live sessions from the server into a swipe-to-refresh list. onCreateView inflates
 * and binds the layout once, then getTabData shows the spinner and sends a request through
 * sendDataOnServer. The response listener hands authenticated VIDEO_REQ replies to manageResponse,
 * which parses the JSON into VideoModal items and then either shows the empty message or passes
 * them to setAdapter. Each path that ends a request (offline, failure, bad status, parse error,
 * success) calls showProgress to choose the visible view and setRefresh(false) to stop the swipe
 * indicator. Pulling to refresh runs the same request path again.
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
import com.altanex.android.adapter.VideoTabAdapter;
import com.altanex.android.database.OfflineVideoDatabase;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DownloadState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class UpcomingLiveFragment extends BaseFragment implements  SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler_view)RecyclerView recycler_view;
    @BindView(R.id.progress_bar)ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)TextView txt_no_data;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout swipe_layout;
    /**
     * Request code attached to the upcoming-live call; onResponse parses a reply only when it
     * carries this code.
     */
    final int VIDEO_REQ=101;
    VideoTabAdapter adapter;
    /**
     * Holds the last list handed to setAdapter; manageResponse builds its own local list, which
     * replaces this one only when it is not empty.
     */
    List<VideoModal> list;
    /**
     * Cached root view: a later onCreateView call returns it unchanged, so binding, the refresh
     * listener and the first fetch happen once per fragment instance.
     */
    View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_live_session, container, false);
            ButterKnife.bind(this, view);
            swipe_layout.setOnRefreshListener(this);
            getTabData();
        }
        return view;
    }
    /**
     * Changes the swipe indicator 100 ms later through a posted runnable, so the visible state is
     * set by whichever posted call runs last.
     */
    private void setRefresh(final boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getTabData();
    }

    /**
     * Switches among three exclusive states: spinner only (isShown true, emptyMsg ignored),
     * no-data text only (isShown false, emptyMsg true), or the list only (both false).
     */
    private void showProgress(boolean isShown, boolean emptyMsg){
        if (isShown) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (emptyMsg) {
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
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        // Sends the default parameter map from CmdFactory with its header, asks for no progress
        // dialog, and tags the call with VIDEO_REQ so the reply is routed back to manageResponse.
        sendDataOnServer(cmdFactory.getHeader(),cmdFactory.getDefault(), 1, AppUrl.UPCOMING_LIVE,false,VIDEO_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> header,final HashMap<String, String> request, int requestMethod, final String url, final boolean isShowDialog, final int reqCode) {
        // When offline, nothing is sent. The loading state ends and the snackbar appears.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webServiceExecutor = new WebServiceExecutor(mActivity);
            webServiceExecutor.setRequestParam(request);
            webServiceExecutor.setHeader(header);
            webServiceExecutor.isProgressDialogShow(false);
            webServiceExecutor.setUrl(url);
            webServiceExecutor.setRequestMethod(requestMethod);
            webServiceExecutor.setRequestCode(reqCode);
            webServiceExecutor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Replies are parsed only when the activity accepts the response as
                    // authenticated; otherwise this listener changes no view.
                    if (mActivity.checkResponseAuthenticate(response, responseCode)) {
                        if (requestCode == VIDEO_REQ)
                            manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    showProgress(false,false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            showProgress(false,false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject object=new JSONObject(response);
            // Success means the status field is the string "1". A missing status, message or data
            // key, or text that is not JSON, throws and falls into the catch block below.
            boolean status=object.getString("status").equals("1");
            String msg=object.getString("message");
            if (status) {
                JSONArray jsonArray=object.getJSONArray("data");
                List<VideoModal> list=new ArrayList<>();
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject obj=jsonArray.getJSONObject(i);
                    VideoModal modal=new VideoModal();
                    modal.setId(obj.getString("id"));
                    modal.setP_title(obj.getString("title"));
                    modal.setPdf_description(obj.getString("description"));
                    modal.setImage(obj.getString("image"));
                    modal.setType(obj.getString("type"));
                    modal.setVideo(obj.getString("stream_link"));
                    modal.setCat_id(modal.getCat_id());
                    modal.setUser_purchase_status(modal.getUser_purchase_status());
                    modal.setLive_stream_date(obj.getString("live_stream_date"));
                    list.add(modal);
                }
                // A success status with an empty data array shows the no-data text and leaves the
                // previous adapter and list in place.
                if (list.size() == 0) {
                    showProgress(false, true);
                } else {
                    showProgress(false,false);
                    setAdapter(list);
                }
                setRefresh(false);
            } else {
                showProgress(false,false);
                setRefresh(false);
                mActivity.showSnackBar(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showProgress(false,false);
            setRefresh(false);
            mActivity.showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void setAdapter(List<VideoModal> list) {
        // Use the downloaded copy when one exists on disk
        for (VideoModal modal : list) {
            // The lookup key is the item's stream link, not its id; an item is marked as
            // downloaded only when a stored path exists and the file at that path is still on
            // disk.
            String path = OfflineVideoDatabase.getVideoUrlById(mContext,modal.getVideo());
            if (null != path) {
                if (new File(path).exists()) {
                    modal.setLocalVideoPath(path);
                    modal.setVideoState(DownloadState.COMPLETED);
                }
            }
        }
        this.list=list;
        // A new layout manager and adapter are built on each successful load, so the list is
        // replaced as a whole rather than merged with the old items.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        adapter=new VideoTabAdapter(mContext,list,true);
        adapter.setPurchasedStatus(true);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
