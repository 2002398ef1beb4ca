/*
 * Lists the user's notifications from the server in a pull-to-refresh list and opens the matching
 * screen when one is tapped. Loading starts in onCreate and again on each swipe. Both go through
 * getNotification, and the shared listener routes each reply by request code to manageResponse or
 * manageLiveStream. showProgress and setRefresh keep the progress bar, empty text, list and swipe
 * spinner in step with each outcome. Tapping a "live-stream" item sends a second request with its
 * own code instead of opening a screen directly.
 */
package com.altanex.android.activity;

import android.content.Intent;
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
import com.altanex.android.adapter.NotificationAdapter;
import com.altanex.android.database.AppData;
import com.altanex.android.fragment.LiveTestActivity;
import com.altanex.android.fragment.TestSeriesActivity;
import com.altanex.android.modal.CategoryModal;
import com.altanex.android.modal.LiveSession;
import com.altanex.android.modal.NewsModal;
import com.altanex.android.modal.NotificationModel;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class NotificationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_header)
    TextView txt_header;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    /**
     * Request codes tag each call so the shared listener can tell the listing reply (101) from a
     * live-stream check (102); the two values must stay distinct.
     */
    final int NOTIFICATION_REQ = 101;
    final int CHECK_LIVE_STREAM = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.header_left_arrow);
        txt_header.setText(R.string.header_notification);

        swipe_layout.setOnRefreshListener(this);
        getNotification();

        // Opening this screen resets the stored "NOTIFICATION_COUNTER" to 0 whether or not the
        // fetch succeeds; the fetch above has only started at this point.
        AppData.save(mContext, "NOTIFICATION_COUNTER", 0);
    }

    /**
     * Changes the spinner state 100 ms later through the view's queue rather than at once. Because
     * every call uses the same delay, calls keep their order: onRefresh posting true and a later
     * reply posting false leave the spinner off.
     */
    private void setRefresh(boolean value) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(value), 100);
    }

    @Override
    public void onRefresh() {
        setRefresh(true);
        getNotification();
    }

    /**
     * isLoading takes priority. (true, any) shows only the progress bar, (false, true) shows only
     * the empty text, and (false, false) shows the list. The last case is also used after errors,
     * so any earlier items stay visible.
     */
    private void showProgress(boolean isLoading, boolean isNoData) {
        if (isLoading) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else if (isNoData) {
            txt_no_data.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
            progress_bar.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
        }
    }

    private void getNotification() {
        // Uses request type 2 with no progress dialog, because the screen's own progress bar
        // already shows the loading state.
        showProgress(true, false);
        CmdFactory factory = new CmdFactory(mActivity);
        sendDataOnServer(factory.getHeader(), factory.getDefault(), 2,
                AppUrl.NOTIFICATION_LISTING, false, NOTIFICATION_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> header, HashMap<String, String> params,
                                  int request_type, String url, boolean is_progress, int request_code) {
        // With no connection, nothing is sent: loading ends, the spinner stops and a snackbar
        // gives the reason.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);
            executor.setRequestParam(params);
            executor.setHeader(header);
            executor.isProgressDialogShow(is_progress);
            executor.setUrl(url);
            executor.setRequestMethod(request_type);
            executor.setRequestCode(request_code);
            executor.setResponseListener(new ResponseListener() {

                @Override
                public void onFailed(int request_code) {
                    // Only a failed listing request resets the screen; other request codes pass
                    // through with no change.
                    if (request_code == NOTIFICATION_REQ) {
                        showProgress(false, false);
                        setRefresh(false);
                        showSnackBar(getString(R.string.something_went_wrong));
                    }
                }

                @Override
                public void onResponse(int request_code, int status_code, String response_body) {
                    // Replies are dispatched only when checkResponseAuthenticate accepts the body
                    // and status code; otherwise neither handler runs.
                    if (checkResponseAuthenticate(response_body, status_code)) {
                        switch (request_code) {
                            case NOTIFICATION_REQ:
                                manageResponse(response_body);
                                break;
                            case CHECK_LIVE_STREAM:
                                manageLiveStream(response_body);
                                break;
                        }
                    }
                }
            });
            executor.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    /**
     * Reads a live-stream check reply. Status "1" counts as success, any other value shows the
     * server's message, and a body lacking these keys ends in the "UNKNOWN_ERROR" snackbar.
     */
    private void manageLiveStream(String response_body) {
        try {
            JSONObject job = new JSONObject(response_body);
            boolean is_success = job.getString("status").equals("1");
            String message = job.getString("message");

            if (is_success) {
                JSONObject obj = job.getJSONObject("data");
                VideoModal modal = new VideoModal();
                modal.setId(obj.getString("id"));
                modal.setVideo(obj.getString("stream_link"));
                modal.setLive_stream_date(obj.getString("live_stream_date"));
            } else {
                showSnackBar(message);
            }

        } catch (Exception e) {
            e.printStackTrace();
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    private void manageResponse(String response_body) {
        try {
            JSONObject job = new JSONObject(response_body);
            // Success means the "status" string equals "1"; a numeric 1 also matches, because
            // getString converts it to text.
            boolean is_success = job.getString("status").equals("1");
            String message = job.getString("message");

            if (is_success) {
                final JSONArray jsonArray = job.getJSONArray("data");
                // The org.json array is re-read through its JSON text so Gson can map each object
                // onto NotificationModel by field name.
                JsonArray array = new Gson().fromJson(jsonArray.toString(), JsonArray.class);
                List<NotificationModel> list = new Gson().fromJson(array, new TypeToken<List<NotificationModel>>() {
                }.getType());

                // An empty data array shows the empty text instead of an empty list. In either
                // case the spinner is stopped after the branch.
                if (list.size() == 0) {
                    showProgress(false, true);
                } else {
                    setAdapter(list);
                    showProgress(false, false);
                }

                setRefresh(false);
            } else {
                showProgress(false, false);
                setRefresh(false);
                showSnackBar(message);
            }
        } catch (Exception e) {
            // Any parse failure, including a missing key, reaches the user as the "UNKNOWN_ERROR"
            // snackbar, and ends the loading state.
            e.printStackTrace();
            showProgress(false, false);
            setRefresh(false);
            showSnackBar("UNKNOWN_ERROR");
        }
    }

    /**
     * Sends the tapped item's id as "item_id", using request type 1 with the progress dialog
     * enabled. The reply reaches manageLiveStream through CHECK_LIVE_STREAM.
     */
    private void checkLiveStream(String item_id) {
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> header = factory.getHeader();
        HashMap<String, String> params = factory.getDefault();
        params.put("item_id", item_id);

        sendDataOnServer(header, params, 1, AppUrl.CHECK_LIVE_STREAM, true, CHECK_LIVE_STREAM);
    }

    private void setAdapter(List<NotificationModel> list) {
        // Each successful load builds a new layout manager and adapter, so the new list replaces
        // the previous one instead of being merged into it.
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        NotificationAdapter adapter = new NotificationAdapter(mContext, list, position -> {
            // The click position indexes the same list that was passed to the adapter, and the
            // type string picks the destination. A type that matches none of the branches does
            // nothing.
            NotificationModel modal = list.get(position);

            if (modal.getType().equals("livesession")) {
                // The player receives a one-element LiveSession list built from this
                // notification's title, message, image and stream link.
                ArrayList<LiveSession> arrayList = new ArrayList<>();
                LiveSession model = new LiveSession();
                model.setVideo_name(modal.getTitle());
                model.setDescription(modal.getMessage());
                model.setImage(modal.getImage());
                model.setVideo_link(modal.getLive_stream_link());
                arrayList.add(model);

                Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
                intent.putExtra("data", arrayList);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("category")) {
                CategoryModal model = new CategoryModal();
                model.setId(modal.getItem_id());
                model.setCategory_name(modal.getTitle());

                Intent intent = new Intent(mContext, CategoryDetailActivity.class);
                intent.putExtra("data", model);
                intent.putExtra("from_notification", true);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("live-stream")) {
                // No screen opens yet; a request is sent and its reply is handled in
                // manageLiveStream.
                checkLiveStream(modal.getItem_id());

            } else if (modal.getType().equals("ebook")) {
                // The ebook, live test, daily quiz and test series types open their screens
                // without extras, so the notification's item id is not passed on.
                Intent intent = new Intent(mContext, EBookActivity.class);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("live_test")) {
                Intent intent = new Intent(mContext, LiveTestActivity.class);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("daily_quiz")) {
                Intent intent = new Intent(mContext, DailyQuizActivity.class);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("test-series")) {
                Intent intent = new Intent(mContext, TestSeriesActivity.class);
                mContext.startActivity(intent);

            } else if (modal.getType().equals("custom_notification") || modal.getType().equals("news")) {
                // Custom notifications and news share one path: a NewsModal with the title, image,
                // message and creation time is shown in the web content screen.
                NewsModal model = new NewsModal();
                model.setTitle(modal.getTitle());
                model.setImage(modal.getImage());
                model.setDescription(modal.getMessage());
                model.setCreated_at(modal.getCreated_at());

                Intent intent = new Intent(mContext, WebViewContentActivity.class);
                intent.putExtra("data", model);
                mContext.startActivity(intent);

            }

        });
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
}
