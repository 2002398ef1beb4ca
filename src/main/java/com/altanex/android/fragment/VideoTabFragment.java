/*
 * Shows a subject's video list from the server, with a small audio player bar that is driven by
 * broadcasts. The first onCreateView reads the SubjectModal argument and calls getTabData, which
 * goes through sendDataOnServer and manageResponse to setAdapter. setAdapter first runs
 * syncWithOfflineFile, so items whose downloaded files exist are marked completed. The list and
 * adapter fields are shared by the receivers, onResume and the adapter callbacks (onClick,
 * playAudio, pauseResumeListener), which index list by position. Download completion schedules a
 * delayed rebuild, REFRESH_VIDEO reloads from the server, and AUDIO_RECEIVER updates the player
 * bar's seekbar and remaining-time text.
 */
package com.altanex.android.fragment;

import android.animation.Animator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.CategorySubjectDetailActivity;
import com.altanex.android.adapter.VideoTabAdapter;
import com.altanex.android.database.AppData;
import com.altanex.android.database.OfflineVideoDatabase;
import com.altanex.android.modal.AudioPlayerState;
import com.altanex.android.modal.SubjectModal;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.modal.VideoTrack;
import com.altanex.android.network.AppUrl;
import com.altanex.android.network.CmdFactory;
import com.altanex.android.util.AudioListener;
import com.altanex.android.util.CircleAnimationUtil;
import com.altanex.android.util.DownloadListener;
import com.altanex.android.util.DownloadModal;
import com.altanex.android.util.DownloadState;
import com.altanex.android.util.Logger;
import com.altanex.android.util.VimeoApiUtil;
import com.altanex.android.util.VimeoResponse;
import com.altanex.android.util.YesNoCallback;
import com.altanex.android.util.exoplayer.ApiInterface;
import com.altanex.android.util.exoplayer.vimeo.Files;
import com.altanex.android.util.exoplayer.vimeo.Progressive;
import com.altanex.android.util.exoplayer.vimeo.VideoInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;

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

public class VideoTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DownloadListener, AudioListener {

    /**
     * Request code attached to the topic-content request; the response listener parses only
     * responses that carry it.
     */
    final int VIDEO_REQ = 101;
    VideoTabAdapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    SubjectModal modal;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.txt_no_data)
    TextView txt_no_data;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipe_layout;
    CategorySubjectDetailActivity mActivity;
    /**
     * Static, so one view is shared by every instance; playAudio flies it toward the download
     * counter and onAnimationEnd hides it again.
     */
    public static View flyImageView;
    /**
     * The list last given to setAdapter; onClick, playAudio and pauseResumeListener index it with
     * adapter positions, and onResume resyncs it with local files.
     */
    List<VideoModal> list;
    @BindView(R.id.txt_instruction_video)
    TextView txt_instruction_video;
    TextView txt_download;
    ImageView img_play;
    ProgressBar progressBar;
    CardView player_layout;
    TextView txt_timer;
    AppCompatSeekBar seekbar;
    ImageView img_close_audio;
    /**
     * Drives only the play/pause icon through updateUi.
     */
    boolean isPlaying = true;
    /**
     * True while the user drags the seekbar, so the audio receiver leaves the thumb where it is;
     * it is reset one second after a progress change.
     */
    boolean isSeekBarTouching = false;
    private View view;
    /**
     * Together with runnable, this gates updateAdapter: while both are non-null, further calls
     * schedule nothing until the download receiver clears them.
     */
    Handler handler;

    Runnable runnable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to any other activity;
        // mActivity then serves network calls, snackbars and the animation target lookup.
        mActivity = (CategorySubjectDetailActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is cached, so inflating, binding, reading the argument and the first load
        // happen only once; later calls return the same view.
        if (null == view) {
            view = inflater.inflate(R.layout.fragment_video_tab, container, false);
            ButterKnife.bind(this, view);
            // The "data" argument must be a SubjectModal; its topic id, category id and purchase
            // status feed the request and every loaded item.
            modal = (SubjectModal) getArguments().getSerializable("data");
            swipe_layout.setOnRefreshListener(this);
            getTabData();


            // Runs after binding because it looks up the player views through the cached view
            // field.
            initPlayer();

            // The first run records the flag; the hint text ends up hidden on both branches.
            if (!AppData.getBoolean("GLOBAL_PREF", mContext, "video_instruction")) {
                AppData.save("GLOBAL_PREF", mContext, "video_instruction", true);
                txt_instruction_video.setVisibility(View.GONE);

            } else {
                txt_instruction_video.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Posts one full rebuild through setAdapter 500 ms later, which also rescans local files. It
     * only schedules when handler or runnable is null, so the download receiver clears both first.
     * If adapter is still null when the runnable runs, nothing happens.
     */
    private void updateAdapter() {
        try {
            if (handler == null || runnable==null) {
                handler = new Handler();
                runnable = () -> {
                    if (adapter != null) {

                        setAdapter(list);
                        adapter.notifyDataSetChanged();

                        // Drops any queued copy of this runnable; the fields stay set, so later
                        // calls schedule nothing until they are cleared.
                        if(handler!=null && runnable!=null)
                        handler.removeCallbacks(runnable);
                    }
                };
                handler.postDelayed(runnable, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceBounded() {
        super.onServiceBounded();

    }

    /**
     * The bar stays hidden until an AUDIO_RECEIVER broadcast with a non-null payload arrives.
     */
    private void initPlayer() {
        img_play = view.findViewById(R.id.img_play);
        player_layout = view.findViewById(R.id.player_layout);
        progressBar = view.findViewById(R.id.progressBar);
        player_layout.setVisibility(View.GONE);
        txt_timer = view.findViewById(R.id.txt_timer);
        img_close_audio = view.findViewById(R.id.img_close_audio);
        seekbar = view.findViewById(R.id.seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress change, from the user or from the receiver, queues a reset 1000 ms
                // later, so blocking ends about a second after the last movement.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSeekBarTouching = false;

                    }
                }, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isSeekBarTouching = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // A tap only flips isPlaying and swaps the icon.
        img_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPlaying) {
                    isPlaying = false;
                } else {
                    isPlaying = true;
                }
                updateUi();
            }
        });
        img_close_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player_layout.setVisibility(View.GONE);
            }
        });

        // Starts in the playing state, so the pause icon shows first.
        isPlaying = true;
        updateUi();
    }

    private void updateUi() {
        if (isPlaying)
            img_play.setImageResource(R.drawable.ic_pause_ic);
        else
            img_play.setImageResource(R.drawable.ic_play_arrow);
    }

    /**
     * The change is posted 100 ms later; posts run in order, so the last call decides whether the
     * spinner shows.
     */
    private void setRefresh(boolean isRefresh) {
        swipe_layout.postDelayed(() -> swipe_layout.setRefreshing(isRefresh), 100);
    }

    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadModal modal = (DownloadModal) intent.getSerializableExtra("data");
            // Only terminal states, COMPLETED or FAILED, lead to a rebuild; other states are
            // ignored. getState is null-checked, but the payload itself is not.
            if (modal.getState() != null && (modal.getState() == DownloadState.COMPLETED || modal.getState() == DownloadState.FAILED)) {
                // Clearing both fields lets updateAdapter schedule a fresh rebuild for this
                // broadcast.
                handler=null;
                runnable=null;
                updateAdapter();
                Log.d("receiver", "receiver");
            }
        }
    };

    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole list from the server, with the loading state shown.
            getTabData();
        }
    };

     BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null payload hides the bar; any other payload shows it.
            AudioPlayerState modal = (AudioPlayerState) intent.getSerializableExtra("data");
            if (modal != null) {
                player_layout.setVisibility(View.VISIBLE);
                if (modal.isLoading()) {
                    progressBar.setVisibility(View.VISIBLE);
                    txt_timer.setVisibility(View.GONE);
                }else{
                    progressBar.setVisibility(View.GONE);
                    txt_timer.setVisibility(View.VISIBLE);
                    Logger.d("PlayerState",modal.toString());
                    // Position and total go straight into the SeekBar, so both are on one scale;
                    // the int casts cut off values above Integer.MAX_VALUE.
                    long currentPosition = modal.getCurrentDuration();
                    long total = modal.getTotalDuration();
                    seekbar.setMax((int) total);
                    if (!isSeekBarTouching) {
                        // The API 24+ overload with animate set to false moves the thumb without
                        // animation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            seekbar.setProgress((int) currentPosition, false);
                        } else {
                            seekbar.setProgress((int) currentPosition);
                        }

                    }

                    // The remainder is treated as seconds: total 200 and current 75 give 125,
                    // shown as 02:05. Minutes with three digits show as they are, and at zero or
                    // below the text keeps its last value.
                    int seconds = (int) (total - currentPosition);
                    if (seconds > 0) {
                        long minutes = seconds / 60;
                        long sec = seconds % 60;
                        String seconds1 = sec + "";
                        String minutes1 = minutes + "";
                        if (seconds1.length() == 1) {
                            seconds1 = "0" + seconds1;
                        }
                        if (minutes1.length() == 1) {
                            minutes1 = "0" + minutes1;
                        }
                        txt_timer.setText(minutes1 + ":" + seconds1);

                    }
                }

            }else{
                player_layout.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three receivers are registered once and stay registered until onDestroy, so
        // broadcasts still reach the fragment while it is stopped.
        mContext.registerReceiver(downloadReceiver, new IntentFilter("DOWNLOAD_RECEIVER"));
        mContext.registerReceiver(refreshReceiver, new IntentFilter("REFRESH_VIDEO"));
        mContext.registerReceiver(receiver, new IntentFilter("AUDIO_RECEIVER"));

    }

    /**
     * Unregisters the three receivers from onCreate; unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, so registration and this
     * list must stay paired.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext.unregisterReceiver(refreshReceiver);
        mContext.unregisterReceiver(downloadReceiver);
        mContext.unregisterReceiver(receiver);
    }

    /**
     * Turns the spinner on; every success and failure path of the load turns it off again.
     */
    @Override
    public void onRefresh() {
        setRefresh(true);
        getTabData();
    }

    /**
     * Three states: loading, empty and list. showNoData is ignored while showProgress is true.
     */
    private void showProgress(boolean showProgress, boolean showNoData) {
        if (showProgress) {
            recycler_view.setVisibility(View.GONE);
            txt_no_data.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
        } else {
            if (showNoData) {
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


    /**
     * Shows the loading state and requests the topic's "video" content without a progress dialog.
     */
    private void getTabData() {
        showProgress(true, false);
        CmdFactory cmdFactory = new CmdFactory(mActivity);
        sendDataOnServer(cmdFactory.getHeader(), cmdFactory.getContentBySubject(modal.getTopicId(), "video"), 1, AppUrl.GET_TOPIC_CONTENT, false, VIDEO_REQ);
    }

    /**
     * Without a connection, no request is made: loading ends and a no-internet snackbar shows
     * instead.
     */
    private void sendDataOnServer(HashMap<String, String> headers, HashMap<String, String> params, int methodType, String serviceName, boolean isProgressVisible, final int reqType) {
        if (ConnectionDetector.isConnected(mActivity)) {
            WebServiceExecutor webRequest = new WebServiceExecutor(mActivity);
            webRequest.setRequestParam(params);
            webRequest.setHeader(headers);
            webRequest.isProgressDialogShow(isProgressVisible);
            webRequest.setUrl(serviceName);
            webRequest.setRequestMethod(methodType);
            webRequest.setRequestCode(reqType);
            webRequest.setResponseListener(new ResponseListener() {
                @Override
                public void onResponse(int requestcode, int responseCode, String response) {
                    // A response is parsed only after the activity accepts it as authenticated.
                    if (mActivity.checkResponseAuthenticate(response, responseCode)) {
                        // Responses with any other request code are dropped.
                        if (requestcode == VIDEO_REQ)
                            manageResponse(response);
                    }
                }

                @Override
                public void onFailed(int code) {
                    // The failure path leaves the list state visible, so an earlier list stays on
                    // screen.
                    showProgress(false, false);
                    setRefresh(false);
                    mActivity.showSnackBar(mActivity.getString(R.string.something_went_wrong));
                }
            });
            webRequest.execute();
        } else {
            showProgress(false, false);
            setRefresh(false);
            mActivity.showSnackBar(getString(R.string.no_internet_connection));
        }
    }

    private void manageResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Success means the string "1". A missing "status", "message" or "data" throws, and
            // the catch ends the loading and shows "UNKNOWN_ERROR".
            boolean status = jsonObject.getString("status").equals("1");
            String message = jsonObject.getString("message");
            if (status) {
                JSONArray data = jsonObject.getJSONArray("data");
                Gson gson = new Gson();
                // The data array is parsed into a JsonArray first, then mapped to VideoModal items
                // through the TypeToken.
                List<VideoModal> list = gson.fromJson(gson.fromJson(data.toString(), JsonArray.class), new TypeToken<List<VideoModal>>() {
                }.getType());


                // Every item gets the subject's category and purchase status, plus its own track
                // list.
                for (VideoModal videoModal : list) {
                    videoModal.setCat_id(modal.getCat_id());
                    videoModal.setUser_purchase_status(modal.getUser_purchase_status());

                    List<VideoTrack> videoTracks = new ArrayList<>();

                    // For external-link items, links 1 and 2 become tracks labelled 240p and 360p,
                    // and null or empty links are skipped. Every other item gets an empty list,
                    // and onClick fetches its tracks from Vimeo instead.
                    if (videoModal.getExternal_link_status() == 1) {
                        if (videoModal.getExternal_link_1() != null && !videoModal.getExternal_link_1().isEmpty()) {
                            VideoTrack track1 = new VideoTrack(videoModal.getExternal_link_1(), "240p");
                            videoTracks.add(track1);
                        }
                        if (videoModal.getExternal_link_2() != null && !videoModal.getExternal_link_2().isEmpty()) {
                            VideoTrack track2 = new VideoTrack(videoModal.getExternal_link_2(), "360p");
                            videoTracks.add(track2);
                        }
                    }
                    videoModal.setVideoTracks(videoTracks);
                }
                // An empty result shows the no-data state and does not replace the adapter.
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

    /**
     * Changes the items in place and returns the same list. The stored paths are looked up by the
     * video URL and the audio link. A state becomes COMPLETED only when the file exists; otherwise
     * the item keeps its state.
     */
    private List<VideoModal> syncWithOfflineFile(List<VideoModal> list) {
        for (VideoModal modal : list) {
            String videoFilePath = OfflineVideoDatabase.getVideoUrlById(mContext, modal.getVideo());
            String audioFilePath=OfflineVideoDatabase.getVideoUrlById(mContext, modal.getAudio_link());
            if (videoFilePath != null && new File(videoFilePath).exists()) {
                modal.setLocalVideoPath(videoFilePath);
                modal.setVideoState(DownloadState.COMPLETED);

            }
            if (audioFilePath != null && new File(audioFilePath).exists()) {
                modal.setLocalAudioPath(audioFilePath);
                modal.setAudioState(DownloadState.COMPLETED);

            }
        }

        return list;
    }

    /**
     * Creates a new adapter on each call, replacing the old one, and stores the list for position
     * lookups.
     */
    private void setAdapter(List<VideoModal> list) {


        syncWithOfflineFile(list);

        this.list = list;
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VideoTabAdapter(mContext, list, false);

        adapter.downloadClick(this);
        adapter.audioClicked(this);

        // Only the string "1" counts as purchased: "1" gives true, while "0" or null give false.
        boolean isPurchase = (modal.getUser_purchase_status() == null) ? false : modal.getUser_purchase_status().equals("1");
        adapter.setPurchasedStatus(isPurchase);

        recycler_view.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        updateBadge();
    }

    /**
     * Keeps the current adapter and gives it the resynced list. onResume calls it only with a
     * non-empty list, which only setAdapter stores, so adapter is already set.
     */
    private void refreshAdapter() {

        list = syncWithOfflineFile(list);
        adapter.addData(list);
        adapter.notifyDataSetChanged();
        updateBadge();
    }

    private void updateBadge() {
    }

    /**
     * The destination is the activity's download label, so the fragment's view is not searched.
     */
    private void makeFlyAnimation(View targetView) {
        txt_download = mActivity.findViewById(R.id.txt_download);
        // An INVISIBLE view is still laid out, unlike a GONE one, so the animation has a position
        // to fly to.
        if (txt_download.getVisibility() != View.VISIBLE)
            txt_download.setVisibility(View.INVISIBLE);
        targetView.setVisibility(View.VISIBLE);
        new CircleAnimationUtil()
                .attachActivity(mActivity)
                .setTargetView(targetView)
                .setMoveDuration(800)
                .setDestView(txt_download)
                .setAnimationListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // When the 800 ms flight ends, the moving view is hidden and the
                        // destination label is shown.
                        flyImageView.setVisibility(View.INVISIBLE);
                        txt_download.setVisibility(View.VISIBLE);
                        updateBadge();

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).startAnimation();

    }

    /**
     * Fetches Vimeo progressive tracks for the item at position, then recurses to position + 1 on
     * a successful response. The chain ends at the list's end, at the first failed or unsuccessful
     * call, or at a URL that does not split into exactly two parts.
     */
    private void setVideoTracks(int position, List<VideoModal> list) {
        if (position < list.size()) {
            VideoModal modal = list.get(position);
            String url = modal.getVideo();
            String videoId = "";
            // String.split treats VIMEO_URL as a regular expression. The id is whatever follows
            // it.
            String[] array = url.split(AppUrl.VIMEO_URL);
            if (array.length == 2) {
                videoId = array[1];

                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl(AppUrl.VIMEO_PLAYER_URL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                ApiInterface apiInterface = retrofit.create(ApiInterface.class);
                apiInterface.getVideoInfo(CmdFactory.getVimeoHeader(), videoId).enqueue(new Callback<VideoInfo>() {
                    @Override
                    public void onResponse(Call<VideoInfo> call, Response<VideoInfo> response) {
                        if (response.isSuccessful()) {
                            List<VideoTrack> tracks = null;
                            try {
                                Files files = response.body().getRequest().getFiles();
                                if (files.getProgressive() != null) {
                                    List<Progressive> progressives = files.getProgressive();
                                    tracks = new ArrayList<>();
                                    for (int i = 0; i < progressives.size(); i++) {
                                        tracks.add(new VideoTrack(progressives.get(i).getUrl(), progressives.get(i).getQuality()));
                                    }
                                }

                            } catch (Exception e) {
                                Toast.makeText(mActivity, "Unable to play video!", Toast.LENGTH_SHORT).show();
                            }

                            // If parsing threw, a toast shows, the item stores null tracks and the
                            // chain still goes on.
                            modal.setList(tracks);
                            list.set(position, modal);
                            adapter.addData(list);
                            adapter.notifyDataSetChanged();
                            setVideoTracks(position + 1, list);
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

    /**
     * Resyncs on return, so files downloaded in the meantime show as completed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (list != null && list.size() > 0)
            refreshAdapter();
    }

    /**
     * External-link items use the tracks built in manageResponse. The others are fetched from
     * Vimeo; their tracks stay null when there are no progressive entries or parsing throws, and
     * then no dialog opens.
     */
    @Override
    public void onClick(int position) {
        VideoModal modal = list.get(position);
        if (modal.getExternal_link_status() == 1) {
            showVideoPopup(modal.getVideoTracks(), modal);
        } else {
            VimeoApiUtil.getVimeoResponse(mActivity, true, modal.getVideo(), new VimeoResponse() {
                @Override
                public void onResponse(VideoInfo videoInfo) {
                    List<VideoTrack> tracks = null;
                    try {
                        Files files = videoInfo.getRequest().getFiles();
                        if (files.getProgressive() != null) {
                            List<Progressive> progressives = files.getProgressive();
                            tracks = new ArrayList<>();
                            for (int i = 0; i < progressives.size(); i++) {
                                tracks.add(new VideoTrack(progressives.get(i).getUrl(), progressives.get(i).getQuality()));
                            }
                        }

                    } catch (Exception e) {
                        Toast.makeText(mContext, "Unable to play video!", Toast.LENGTH_SHORT).show();
                    }
                    showVideoPopup(tracks, modal);
                }

                @Override
                public void onError(String error) {
                    Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Maps quality to URL, so a repeated quality keeps its last URL. The dialog follows HashMap
     * key order, not track order. Null tracks show nothing, and an empty list shows a dialog with
     * only a title.
     */
    private void showVideoPopup(List<VideoTrack> tracks, VideoModal modal) {
        if (tracks != null) {
            HashMap<String, String> map = new HashMap<>();
            for (VideoTrack track : tracks) {
                map.put(track.getQuality(), track.getUrl());
            }
            String arr[] = map.keySet().toArray(new String[]{});
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("Select Quality");
            builder.setItems(arr, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choosing 240p looks up the 360p entry instead; without one, map.get returns
                    // null.
                    if (arr[which].equals("240p")) {
                        arr[which] = "360p";
                    }
                    String url = map.get(arr[which]);


                }
            });
            builder.show();
        }
    }

    @Override
    public void pauseResumeListener(int position) {
        VideoModal modal = list.get(position);
        if (modal.getVideoState() != DownloadState.PROGRESS) {
            modal.getVideoState();
        }
    }

    /**
     * With an existing local audio file, only the player flags and icon reset. Otherwise the first
     * download asks for confirmation; a yes saves FIRST_DOWNLOAD, so later taps go straight to the
     * animation, and a no does nothing.
     */
    @Override
    public void playAudio(int position) {
        VideoModal modal = list.get(position);
        if (modal.getLocalAudioPath() != null && new File(modal.getLocalAudioPath()).exists()) {
            isPlaying = true;
            updateUi();
            isSeekBarTouching = false;
        } else {

            boolean isFirstDownload = AppData.getBoolean(mContext, "FIRST_DOWNLOAD");
            if (!isFirstDownload) {
                String message = modal.getP_title() + "\n" + "Audio will be downloaded in local storage. " + "\n" + " You may lost data on logout.";
                BaseActivity.showConfirmDownload(mContext, "Download Audio?", message, false, new YesNoCallback() {
                    @Override
                    public void onYesClicked() {
                        AppData.save(mContext, "FIRST_DOWNLOAD", true);
                        makeFlyAnimation(flyImageView);
                    }

                    @Override
                    public void onNoClicked() {
                    }
                });
            } else
                makeFlyAnimation(flyImageView);
        }
    }
}
