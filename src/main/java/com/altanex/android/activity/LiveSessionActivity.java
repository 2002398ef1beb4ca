/*
 * Shows the list of live sessions fetched from the server, reloading it each time the screen
 * resumes and whenever the user pulls to refresh. getLiveSession shows the progress bar and passes
 * the request to sendDataOnServer, whose listener hands the reply to manageResponse.
 * manageResponse parses the "data" array into LiveSession objects and fills the RecyclerView
 * through setAdapter. Every way a request can end hides the progress bar and clears the swipe
 * indicator, so neither is left spinning: success, a server refusal, a parse error, a network
 * failure or no connection.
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
import com.altanex.android.adapter.LiveSessionAdapter;
import com.altanex.android.modal.LiveSession;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.MixPanelLogger;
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

public class LiveSessionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    final int LESSON_REQ = 101;


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.txt_header)
    TextView txt_header;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;


    /**
     * Request code given to the executor and checked in onResponse; replies that carry any other
     * code are ignored.
     */
    final int LIVE_SESSION = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_session);
        ButterKnife.bind(LiveSessionActivity.this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);

        txt_header.setText(R.string.live_session_header);

        // The activity itself is the listener, so a pull-down gesture calls onRefresh.
        swipe_layout.setOnRefreshListener(this);
        MixPanelLogger.trackMixpanel(mContext, "LIVE_SESSION", new JSONObject());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list whenever the user comes back to
        // this screen, as well as on first show.
        getLiveSession();
    }

    /**
     * Switches between the progress bar and the list: true shows only the bar, false shows only
     * the list, which may then be empty.
     */
    private void showProgress(boolean showProgress, boolean isEmpty) {
        if (showProgress) {
            progress_bar.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        } else {
            progress_bar.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The executor's own dialog is turned off because the inline progress bar already shows the
     * wait.
     */
    private void getLiveSession() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        sendDataOnServer(cmdFactory.getHeader(), cmdFactory.getDefault(), 1, AppUrl.LIVE_SESSION, false, LIVE_SESSION);
    }


    private void sendDataOnServer(HashMap<String, String> headers,
                                  HashMap<String, String> requestParams, int requestMethod,
                                  String url, boolean isShowProgress, final int requestId) {
        // Without a connection no request is sent, and the failure UI runs at once.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(requestParams);
            executor.setHeader(headers);
            executor.isProgressDialogShow(isShowProgress);
            executor.setUrl(url);
            executor.setRequestMethod(requestMethod);
            executor.setRequestCode(requestId);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String response) {
                    // Only the reply tagged LIVE_SESSION is parsed, matching the request code set
                    // above.
                    if (requestCode == LIVE_SESSION) {
                        manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int requestCode) {
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(getString(R.string.something_went_wrong));
                }
            });
            executor.execute();
        } else {
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
            showProgress(false, false);
            setRefresh(false);
        }
    }


    /**
     * Posts the change 100 ms later instead of applying it now. Every call uses the same delay, so
     * a false posted after a true still runs after it, and the latest call wins.
     */
    private void setRefresh(final boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }


    private void manageResponse(String response) {
        try {
            JSONObject object = new JSONObject(response);
            // The status is read as a string, and only "1" counts as success. A missing "status"
            // or "message" key throws and lands in the catch below.
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");

            if (status) {
                JSONArray data = object.getJSONArray("data");
                Gson gson = new Gson();
                // The org.json array is turned back into text and parsed by Gson, so the TypeToken
                // can map it onto LiveSession objects.
                JsonArray jsonArray = gson.fromJson(data.toString(), JsonArray.class);
                List<LiveSession> list = gson.fromJson(jsonArray,
                        new TypeToken<List<LiveSession>>() {
                        }.getType());

                // An empty list hides the progress bar and removes any adapter set by an earlier
                // load.
                if (list.size() == 0) {
                    recycler_view.setAdapter(null);
                    showProgress(false, true);
                } else {
                    setAdapter(list);
                    showProgress(false, false);
                }
                // Stops the indicator started by onRefresh.
                setRefresh(false);
            } else {
                // A refusal from the server shows the server's own message text.
                mActivity.showSnackBar(message);
                showProgress(false, false);
                setRefresh(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mActivity.showSnackBar(getString(R.string.something_went_wrong));
            showProgress(false, false);
            setRefresh(false);
        }
    }

    @Override
    public void onRefresh() {
        // The indicator is switched on before the load so that each completion path can clear it.
        setRefresh(true);
        getLiveSession();
    }

    /**
     * Builds a new layout manager and adapter on every successful load, replacing whatever list
     * was shown before.
     */
    private void setAdapter(List<LiveSession> list) {
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSessionAdapter adapter = new LiveSessionAdapter(mContext, list);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
