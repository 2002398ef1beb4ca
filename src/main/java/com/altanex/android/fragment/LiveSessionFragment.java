/*
 * Shows a list of LiveSession items from the server with pull-to-refresh, and sets the activity's
 * header title whenever it resumes. getInstance hands out one shared instance held in a static
 * field, and onDestroy clears it. onCreateView inflates and logs a Mixpanel event once per
 * instance but reloads on every call. getLiveSession, sendDataOnServer and manageResponse carry
 * the request, and setAdapter shows the parsed list. Its showProgress has only two states, so an
 * empty result shows an empty list, not a no-data message.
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
import com.altanex.android.adapter.LiveSessionAdapter;
import com.altanex.android.modal.LiveSession;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.MixPanelLogger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class LiveSessionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Single shared instance returned by getInstance. It is created on first use and cleared when
     * it is destroyed.
     */
    public static BaseFragment fragment;
    /**
     * The request is sent with LIVE_SESSION, but the listener matches LESSON_REQ. Both are 101, so
     * the reply is handled; changing either value alone would stop replies from reaching
     * manageResponse.
     */
    final int LESSON_REQ = 101;
    final int LIVE_SESSION = 101;

    /**
     * Returns the stored instance when one exists, so its arguments and cached view carry over
     * between uses.
     */
    public static BaseFragment getInstance(){
        if(fragment == null){
            fragment = new LiveSessionFragment();
        }
        return fragment;
    }

    public LiveSessionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        {
            // The view is inflated and the LIVE_SESSION event is tracked only the first time;
            // later calls reuse the view.
            if (null == view) {
                view = inflater.inflate(R.layout.fragment_live_session, container, false);
                ButterKnife.bind(this, view);
                swipe_layout.setOnRefreshListener(this);
                MixPanelLogger.trackMixpanel(mContext, "LIVE_SESSION", new JSONObject());

            }
            // Runs on every onCreateView, so each return to the fragment starts a new request.
            getLiveSession();
            return view;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is set on every resume, so the title is restored after another screen has
        // changed it.
        setToolbarTitle(getString(R.string.live_session_header));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its activity, so the next getInstance builds a new one.
        fragment = null;
    }

    private void setToolbarTitle(String title) {
        TextView toolbar = mActivity.findViewById(R.id.txt_header);
        toolbar.setText(title);
    }

    /**
     * isNoData is ignored: when not loading, the list is always shown, even if it is empty.
     */
    private void showProgress(boolean isShow, boolean isNoData) {


        if (isShow) {
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends only the default body from CmdFactory, with request method 1.
     */
    private void getLiveSession() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        HashMap<String, String> headerParams = cmdFactory.getHeader();
        HashMap<String, String> bodyParams = cmdFactory.getDefault();

        sendDataOnServer(headerParams, bodyParams, 1, AppUrl.LIVE_SESSION,
                false, LIVE_SESSION);
    }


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


                    // Replies are not checked with checkResponseAuthenticate here; only the
                    // request code decides whether manageResponse runs.
                    switch (requestCode) {
                        case LESSON_REQ:
                            manageResponse(serverResponse);
                            break;
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webServiceExecutor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * The refreshing state changes 100 ms after the call, on the swipe layout's message queue. A
     * later false post with the same delay therefore runs after an earlier true post.
     */
    private void setRefresh(final boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh),
                100);
    }

    /**
     * Expects status "1", a "message" and a "data" array. Any parse error is logged and ends the
     * loading.
     */
    private void manageResponse(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);

            boolean status = responseObject.getString("status").equals("1");
            String message = responseObject.getString("message");

            if (status) {

                JSONArray dataArray  =responseObject.getJSONArray("data");
                Gson gson = new Gson();
                JsonArray myCustomArray = gson.fromJson(dataArray.toString(), JsonArray.class);
                Type listOfPojoObject = new TypeToken<List<LiveSession>>() {
                }.getType();
                List<LiveSession> liveSessions = gson.fromJson(myCustomArray, listOfPojoObject);
                // An empty "data" array only hides the progress bar and leaves the earlier
                // adapter, if any, in place, because showProgress ignores isNoData.
                if(liveSessions.size() == 0){
                    showProgress(false, true);
                } else {
                    setAdapter(liveSessions);
                    showProgress(false, false);
                }
                setRefresh(false);
            } else {
                // A status other than "1" keeps the list state and shows the server's message.
                showProgress(false, false);
                setRefresh(false);
                mActivity.showSnackBar(message);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
        }
    }

    @Override
    public void onRefresh() {
        // Shows the spinner 100 ms later and then reloads. It is cleared again when the reply,
        // or its failure, comes.
        setRefresh(true);
        getLiveSession();
    }

    /**
     * Creates a new layout manager and adapter on every load, so each reply replaces the whole
     * list instead of updating it.
     */
    private void setAdapter(List<LiveSession> liveSessions) {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSessionAdapter expListAdapter = new LiveSessionAdapter(mContext, liveSessions);
        recycler_view.setAdapter(expListAdapter);
        expListAdapter.notifyDataSetChanged();
    }
}
