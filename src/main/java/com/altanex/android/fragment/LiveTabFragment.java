/*
 * Shows a subject's live-session videos in a swipe-to-refresh list. On first view creation it
 * reads the SubjectModal from the "data" argument and requests that subject's sessions. The reply
 * is parsed into VideoModal rows, matched against finished offline downloads, and handed to a new
 * VideoTabAdapter. A broadcast receiver registered in onStart writes download state and progress
 * into the matching row and its visible progress views as "DOWNLOAD_RECEIVER" intents arrive. The
 * list field, shared by setAdapter, the receiver and pauseResumeListener, stays null until a load
 * returns at least one row.
 */
package com.altanex.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.adapter.VideoTabAdapter;
import com.altanex.android.database.OfflineVideoDatabase;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.modal.VideoTrack;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.DownloadListener;
import com.altanex.android.util.DownloadModal;
import com.altanex.android.util.DownloadState;
import com.altanex.android.util.exoplayer.ApiInterface;
import com.altanex.android.util.exoplayer.vimeo.Files;
import com.altanex.android.util.exoplayer.vimeo.Progressive;
import com.altanex.android.util.exoplayer.vimeo.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import sg.telnovio.ConnectionDetector;
import sg.telnovio.ResponseListener;
import sg.telnovio.WebServiceExecutor;

public class LiveTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DownloadListener {

    /**
     * Cached root view. onCreateView inflates, binds and loads only while this is null, so a later
     * call returns the same views and does not fetch again.
     */
    private View view;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;

    /**
     * Request code given to the web call and matched in onResponse. Only this code is handled
     * there.
     */
    final int LESSON_REQ = 101;
    final int VIDEO_REQ = 101;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    /**
     * Subject read from the arguments. Its id selects the sessions, and its category and purchase
     * status are copied into every parsed row.
     */
    SubjectModal modal;
    VideoTabAdapter adapter;
    boolean canUpdate = true;
    Handler handler;
    Runnable runnable;
    /**
     * Rows from the last non-empty load. Both the receiver and pauseResumeListener index into it
     * by adapter position.
     */
    List<VideoModal> list;

    /**
     * Set to true by every download broadcast, even one that matches no row. Read by the
     * rescheduling check in updateAdapter.
     */
    boolean needToSync = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() must hold a Serializable SubjectModal under "data", because getTabData
        // uses its id straight away.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_video_tab, container, false);
            ButterKnife.bind(this, view);

            modal = (SubjectModal) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);

            getTabData();
        }

        return view;
    }

    private void setRefresh(final boolean refresh) {
        // Runs on the swipe layout's message queue 100 ms later. Posts run in order, so a stop
        // posted after a start leaves the spinner off.
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(refresh), 100);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The receiver is unregistered in onDestroy.
        mContext.registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_RECEIVER"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the whole list, and showProgress hides the list until the reply
        // arrives.
        setRefresh(true);
        getTabData();
    }

    /**
     * Leaves exactly one of the list, the empty-state text and the progress bar visible. For
     * example, (true, x) shows the bar, (false, true) shows only the no-data text, and (false,
     * false) shows the list.
     */
    private void showProgress(boolean running, boolean show_no_data) {

        if (running) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);

        } else {
            if (show_no_data) {
                txt_no_data.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);

            } else {
                recycler_view.setVisibility(View.VISIBLE);
                progress_bar.setVisibility(View.GONE);
                txt_no_data.setVisibility(View.GONE);

            }
        }
    }

    private void getTabData() {
        // The list stays hidden until the reply, or its failure, comes.
        showProgress(true, false);

        // CmdFactory supplies the headers and the body parameters (the subject id with type
        // "video"). These go out with method code 1 and no blocking dialog.
        CmdFactory factory = new CmdFactory(mActivity);
        HashMap<String, String> map = factory.getHeader();
        HashMap<String, String> detail_map = factory.getTestBySubject(modal.getId(), "video");

        sendDataOnServer(map, detail_map, 1, AppUrl.LIVE_SESSION_BY_SUBJECT, false, LESSON_REQ);
    }

    private void sendDataOnServer(HashMap<String, String> map, HashMap<String, String> detail_map, int method, String url, boolean showDialog, final int reqCode) {

        // Offline, a snackbar is shown and the progress bar and the swipe spinner are stopped.
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor executor = new WebServiceExecutor(mActivity);

            executor.setRequestParam(detail_map);
            executor.setHeader(map);
            executor.isProgressDialogShow(showDialog);
            executor.setUrl(url);
            executor.setRequestMethod(method);
            executor.setRequestCode(reqCode);
            executor.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestCode, int responseCode, String result) {
                    // A reply is processed only when checkResponseAuthenticate accepts the body
                    // and response code. Otherwise nothing here stops the progress bar or the
                    // spinner.
                    if (mActivity.checkResponseAuthenticate(result, responseCode)) {
                        switch (requestCode) {
                            case LESSON_REQ:
                                manageResponse(result);
                                break;
                        }
                    }
                }

                @Override
                public void onFailed(int requestCode) {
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
            // Parsing uses org.json. A missing key or a wrong type throws, which falls to the
            // catch below and reports "UNKNOWN_ERROR".
            JSONObject object = new JSONObject(response);
            // Only the string "1" means success. Any other value shows the server message and
            // ends the loading.
            boolean status = object.getString("status").equals("1");
            String message = object.getString("message");
            if (status) {
                JSONArray jsonArray = object.getJSONArray("data");

                List<VideoModal> list = new ArrayList<>();
                // Each element must carry all seven keys read below. One missing key aborts the
                // whole parse instead of skipping that row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    VideoModal modal = new VideoModal();
                    modal.setId(obj.getString("id"));
                    modal.setP_title(obj.getString("title"));
                    modal.setPdf_description(obj.getString("description"));
                    modal.setImage(obj.getString("image"));
                    modal.setType(obj.getString("type"));
                    modal.setVideo(obj.getString("stream_link"));
                    // These two values come from the subject, not from the reply, so every row
                    // shares them.
                    modal.setCat_id(LiveTabFragment.this.modal.getCat_id());
                    modal.setUser_purchase_status(LiveTabFragment.this.modal.getUser_purchase_status());
                    modal.setLive_stream_date(obj.getString("live_stream_date"));
                    list.add(modal);
                }

                // An empty data array shows the no-data text and leaves any earlier adapter and
                // list in place.
                if (list.size() == 0) {
                    showProgress(false, true);
                } else {

                    showProgress(false, false);
                    setAdapter(list);
                }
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

    private void setAdapter(List<VideoModal> list) {

        // Each row is looked up in the offline database by its stream URL. A stored path whose
        // file still exists marks the row COMPLETED with that local path. A missing record or a
        // deleted file leaves the row unchanged.
        for (int i = 0; i < list.size(); i++) {
            VideoModal modal = list.get(i);
            String path = OfflineVideoDatabase.getVideoUrlById(mContext, modal.getVideo());
            if (path != null) {
                File file = new File(path);
                if (file.exists()) {
                    modal.setLocalVideoPath(path);
                    modal.setVideoState(DownloadState.COMPLETED);
                }
            }
        }

        // The same list object is passed to the adapter below, so state changes made by the
        // receiver act on rows the adapter holds.
        this.list = list;
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        // Each successful load creates a new layout manager and adapter, replacing the previous
        // ones.
        adapter = new VideoTabAdapter(mContext, list, true);
        adapter.downloadClick(this);
        // Only the exact string "1" counts as purchased. Null or any other value means not
        // purchased.
        boolean isPurchased = modal.getUser_purchase_status() != null && modal.getUser_purchase_status().equals("1");
        adapter.setPurchasedStatus(isPurchased);
        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void setVideoTracks(final int pos, final List<VideoModal> list) {
        if (pos < list.size()) {
            final VideoModal modal = list.get(pos);
            String url = modal.getVideo();
            final String[] split = url.split(AppUrl.VIMEO_URL);
            if (split.length == 2) {
                String video_id = split[1];
                Retrofit retrofit = new Retrofit.Builder().baseUrl(AppUrl.VIMEO_PLAYER_URL).addConverterFactory(GsonConverterFactory.create()).build();
                ApiInterface apiService = retrofit.create(ApiInterface.class);
                Call<VideoInfo> call = apiService.getVideoInfo(CmdFactory.getVimeoHeader(), video_id);
                call.enqueue(new Callback<VideoInfo>() {
                    @Override
                    public void onResponse(Call<VideoInfo> call, Response<VideoInfo> response) {
                        if (response.isSuccessful()) {
                            List<VideoTrack> trackList = null;
                            try {
                                VideoInfo info = response.body();
                                Files files = info.getRequest().getFiles();
                                if (files.getProgressive() != null) {
                                    List<Progressive> prog = files.getProgressive();
                                    trackList = new ArrayList<>();
                                    for (int i = 0; i < prog.size(); i++) {
                                        trackList.add(new VideoTrack(prog.get(i).getUrl(), prog.get(i).getQuality()));
                                    }
                                }
                            } catch (Exception e) {
                                Toast.makeText(mActivity, "Unable to play video!", Toast.LENGTH_SHORT).show();
                            }
                            modal.setList(trackList);
                            list.set(pos, modal);
                            adapter.addData(list);
                            adapter.notifyDataSetChanged();
                            setVideoTracks(pos + 1, list);
                        }
                    }

                    @Override
                    public void onFailure(Call<VideoInfo> call, Throwable t) {
                        Toast.makeText(mActivity, "Oops! Something went wrong." + t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void pauseResumeListener(int position) {
        // Looks the row up by position in list. Only PROGRESS and PAUSE produce a toast; any other
        // state does nothing.
        VideoModal modal = list.get(position);

        if (modal.getVideoState() == DownloadState.PROGRESS) {
            mActivity.toast("pause");
        } else if (modal.getVideoState() == DownloadState.PAUSE) {
            mActivity.toast("play");
        }
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            needToSync = true;
            // The extra "data" must be a DownloadModal. Its id is compared with each row's stream
            // URL to find the row.
            DownloadModal m = (DownloadModal) intent.getSerializableExtra("data");
            String videoUrl = m.getId();
            int percent = m.getProgress();
            DownloadState state = m.getState();

            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    VideoModal modal = list.get(i);
                    // Only the first row with an equal URL is updated, and the method then
                    // returns.
                    if (modal.getVideo().equals(videoUrl)) {
                        modal.setLocalVideoPath(m.getLocalPath());
                        modal.setDownloadId(m.getDownloadId());
                        modal.setVideoState(state);
                        modal.setProgress(percent);

                        // Updates the row's progress bar and percent text directly instead of
                        // rebinding through the adapter. If the row is not laid out, the holder is
                        // null and the resulting exception is caught and logged, while the model
                        // fields above keep the new values.
                        try {
                            RecyclerView.ViewHolder v = recycler_view.findViewHolderForLayoutPosition(i);
                            View view = v.itemView;

                            ProgressBar progressBar = view.findViewById(R.id.progressBar);
                            progressBar.setProgress(modal.getProgress());

                            TextView txt_percent = view.findViewById(R.id.txt_percent);
                            // For example, a progress of 42 is shown as "42%".
                            txt_percent.setText(percent + "%");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
            }
        }
    };

    private void updateAdapter() {
        if (handler == null || runnable == null) {
            handler = new Handler();
            runnable = new Runnable() {
                public void run() {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();

                    if (needToSync) {
                        handler.postDelayed(this, 5000);
                    } else {
                        handler.removeCallbacks(runnable);
                        handler = null;
                        runnable = null;
                    }
                }
            };
            handler.postDelayed(runnable, 5000);
        }
    }
}
