/*
 * Lists a course's videos as cards with a cover, title, description, lock marker and download
 * actions, and routes taps to checkout, a YouTube player or download and audio callbacks. Purchase
 * status, the live flag, the test series flag and the two listeners are set on the adapter and
 * read at bind time. Each bind derives a locked state from the video's type and the purchase flag,
 * which decides the lock marker, what a card tap does and whether the action views are shown.
 * Download and audio taps store the row's circle view in VideoTabFragment.flyImageView before
 * calling the listener with the bound position. Deleting a finished download removes the file,
 * clears the video's state and its OfflineVideoDatabase entry, and rebinds that row.
 */
package com.altanex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altanex.android.R;
import com.altanex.android.activity.BaseActivity;
import com.altanex.android.activity.YoutubePlayerActivity;
import com.altanex.android.activity.checkout.CheckoutActivity;
import com.altanex.android.database.OfflineVideoDatabase;
import com.altanex.android.fragment.VideoTabFragment;
import com.altanex.android.modal.LiveSession;
import com.altanex.android.modal.VideoModal;
import com.altanex.android.util.AudioListener;
import com.altanex.android.util.DownloadListener;
import com.altanex.android.util.DownloadState;
import com.altanex.android.util.PaymentType;
import com.altanex.android.util.YesNoCallback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoTabAdapter extends RecyclerView.Adapter {

    private List<VideoModal> list;
    BaseActivity activity;
    private final Context mContext;
    /**
     * isLiveVideo and isTestSeries both hide the action row. isLiveVideo also switches the
     * description to the live stream date when one is present.
     */
    boolean isLiveVideo;
    /**
     * This flag defaults to false, so every type "1" video shows as locked until
     * setPurchasedStatus(true) is called.
     */
    boolean user_purchase;
    DownloadListener listener;
    AudioListener audioListener;
    boolean isTestSeries;

    public VideoTabAdapter(Context context, List<VideoModal> list, boolean isLive) {

        this.mContext = context;
        // The context must be a BaseActivity; it is cast here and later used for getString in the
        // delete dialog.
        this.activity = (BaseActivity) context;
        this.list = list;

        this.isLiveVideo = isLive;
    }

    /**
     * The new value affects only rows bound afterwards.
     */
    public void setPurchasedStatus(boolean user_purchase) {
        this.user_purchase = user_purchase;
    }


    public void audioClicked(AudioListener audioListener) {
        this.audioListener = audioListener;
    }

    /**
     * Both listeners must be set before the user taps, because the download and audio handlers
     * call them without a null check.
     */
    public void downloadClick(DownloadListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.cell_live_session_big, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoModal modal = list.get(position);

        boolean isLocked ;

        // Only type "1" counts as locked. getType() must not be null here.
        isLocked=modal.getType().equals("1");

        if (isLocked && !user_purchase){
            ((ViewHolder) holder).img_lock.setVisibility(View.VISIBLE);
        }
        else
            ((ViewHolder) holder).img_lock.setVisibility(View.GONE);

        ViewHolder viewHolder = (ViewHolder) holder;


        viewHolder.cardView.setOnClickListener(view -> {

            // isLocked and user_purchase are captured at bind time; user_purchase is the field, so
            // the value at the moment of the tap is used. A locked, unpaid video opens checkout
            // for the video's own cat_id.
            if (isLocked && !user_purchase) {
                //open checkout
                Intent profileIntent = new Intent(mContext, CheckoutActivity.class);
                profileIntent.putExtra("payment_type", PaymentType.category);
                profileIntent.putExtra("id", modal.getCat_id());
                mContext.startActivity(profileIntent);
            }
            else if (modal.getVideo().contains("youtube")) {
                LiveSession session = new LiveSession();
                session.setVideo_name(modal.getTitle());
                session.setDescription(modal.getPdf_description());
                session.setImage(modal.getImage());
                session.setVideo_link(modal.getVideo());

                ArrayList<LiveSession> videoList = new ArrayList<>();

                videoList.add(session);

                Intent profileIntent = new Intent(mContext, YoutubePlayerActivity.class);
                profileIntent.putExtra("data", videoList);
                profileIntent.putExtra("fromCourse", true);

                mContext.startActivity(profileIntent);
            }
            else {
                List<VideoModal> videoList = new ArrayList<>();
                videoList.add(modal);
            }



        });


        viewHolder.txt_download.setOnClickListener(v -> {
            // Only a video with no state or a FAILED state starts a download. Before the listener
            // runs, the static flyImageView is pointed at this row's video circle. The listener
            // receives the position captured at bind time, not the holder's current adapter
            // position.
            if (modal.getVideoState() == null || modal.getVideoState() == DownloadState.FAILED) {
                VideoTabFragment.flyImageView = viewHolder.video_circle_view;

                listener.onClick(position);
            } else {
                DownloadState state = modal.getVideoState();
                if (state == DownloadState.COMPLETED) {
                    // completed downloads are not handled here
                }
            }
        });

        viewHolder.txt_download_audio.setOnClickListener(v -> {
            // Audio taps skip any state check: they always set the audio circle as flyImageView
            // and then call playAudio with the bound position.
            VideoTabFragment.flyImageView = viewHolder.audio_circle_view;

            audioListener.playAudio(position);
        });


        // Locked, unpaid rows hide all download, audio and delete views, and they get no delete
        // handler.
        if (isLocked && !user_purchase) {

            viewHolder.txt_download.setVisibility(View.GONE);
            viewHolder.video_circle_view.setVisibility(View.GONE);
            viewHolder.txt_download_audio.setVisibility(View.GONE);
            viewHolder.audio_circle_view.setVisibility(View.GONE);
            viewHolder.img_delete.setVisibility(View.GONE);


        } else {
            DownloadState state = modal.getVideoState();

            // The log tag includes the position, for example "State3".
            Log.d("State" + position, state == null ? "null" : state.toString());

            // WAITING is shown exactly like no state or FAILED: the label reads "Video" with the
            // download icon, and delete is hidden.
            if (modal.getVideoState() == null || modal.getVideoState() == DownloadState.FAILED || modal.getVideoState() == DownloadState.WAITING) {
                viewHolder.txt_download.setText("Video");
                viewHolder.img_delete.setVisibility(View.GONE);
                viewHolder.txt_download.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);

            } else if (modal.getVideoState() == DownloadState.PROGRESS) {
                viewHolder.txt_download.setText("Downloading...");
                viewHolder.img_delete.setVisibility(View.GONE);
                viewHolder.txt_download.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);
            } else if (modal.getVideoState() == DownloadState.COMPLETED) {
                // A COMPLETED video with no local path keeps the text, icon and delete visibility
                // left over from its previous bind.
                if (modal.getLocalVideoPath() != null) {
                    viewHolder.txt_download.setText("Play Video");
                    viewHolder.txt_download.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_play_circle_outline, 0);

                    viewHolder.img_delete.setVisibility(View.VISIBLE);
                }
            } else if (modal.getVideoState() == DownloadState.PAUSE) {
                viewHolder.img_delete.setVisibility(View.GONE);
                viewHolder.txt_download.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);
            }

            // The audio label follows the same mapping as video. No state or FAILED reads "Audio",
            // PROGRESS reads "Downloading...", COMPLETED reads "Play Audio", and PAUSE changes
            // only the icon. WAITING is not matched, so the label keeps its previous text.
            if (modal.getAudioState() == null || modal.getAudioState() == DownloadState.FAILED) {
                viewHolder.txt_download_audio.setText("Audio");
                viewHolder.txt_download_audio.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);
            } else if (modal.getAudioState() == DownloadState.PROGRESS) {
                viewHolder.txt_download_audio.setText("Downloading...");
                viewHolder.txt_download_audio.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);
            } else if (modal.getAudioState() == DownloadState.COMPLETED) {
                viewHolder.txt_download_audio.setText("Play Audio");
                viewHolder.txt_download_audio.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_play_circle_outline, 0);
            } else if (modal.getAudioState() == DownloadState.PAUSE) {
                viewHolder.txt_download_audio.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_cloud_download, 0);
            }

            viewHolder.img_delete.setOnClickListener(view -> {

                // The delete action runs only after the user confirms; choosing No does nothing.
                BaseActivity.showConfirmDialog(mContext, activity.getString(R.string.are_you_sure_delete), true, new YesNoCallback() {
                    @Override
                    public void onYesClicked() {
                        try {
                            // If the local path is null, new File throws, and the catch leaves the
                            // state, the database entry and the row unchanged.
                            File file = new File(modal.getLocalVideoPath());
                            if (file.exists())
                                file.delete();
                            modal.setVideoState(null);
                            modal.setLocalVideoPath(null);
                            // The offline database entry is keyed by the video link and set to
                            // null. notifyItemChanged then rebinds the position captured at bind
                            // time.
                            OfflineVideoDatabase.saveToList(mContext, modal.getVideo(), null);
                            notifyItemChanged(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoClicked() {

                    }
                });
            });

            // A row with no audio link hides both the audio label and the audio circle.
            if (modal.getAudio_link() == null) {
                viewHolder.txt_download_audio.setVisibility(View.GONE);
                viewHolder.audio_circle_view.setVisibility(View.GONE);
            } else {
                viewHolder.txt_download_audio.setVisibility(View.VISIBLE);
                viewHolder.audio_circle_view.setVisibility(View.VISIBLE);
            }

            // Either flag hides the whole action row, whatever the download state.
            if (isLiveVideo || isTestSeries)
                viewHolder.action_layout.setVisibility(View.GONE);
            else
                viewHolder.action_layout.setVisibility(View.VISIBLE);

        }

        viewHolder.txt_title.setText(modal.getP_title());

        // A non-live video shows its PDF description. A live video shows its formatted stream
        // date, falling back to the description when the date is null.
        if (!isLiveVideo)
            viewHolder.txt_desc.setText(modal.getPdf_description());
        else {
            if (modal.getLive_stream_date() != null)
                viewHolder.txt_desc.setText(BaseActivity.formatDayDateTime(modal.getLive_stream_date()));
            else
                viewHolder.txt_desc.setText(modal.getPdf_description());
        }


        // The cover is resized to 500x300 px, and no_img is shown while it loads and when loading
        // fails. An empty path, which Picasso refuses, goes as none.
        Picasso.get().load(TextUtils.isEmpty(modal.getImage()) ? null : modal.getImage())
                .error(R.drawable.no_img)
                .resize(500, 300)
                .placeholder(R.drawable.no_img)
                .into(viewHolder.img_cover);


        // These lines run after every branch above, so on each bind the delete, video download,
        // video circle, audio label and audio circle all end up hidden, whatever visibility was
        // set earlier.
        viewHolder.img_delete.setVisibility(View.GONE);
        viewHolder.txt_download.setVisibility(View.GONE);
        viewHolder.video_circle_view.setVisibility(View.GONE);
        viewHolder.txt_download_audio.setVisibility(View.GONE);
        viewHolder.audio_circle_view.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        // The list must not be null, or RecyclerView's count call throws.
        return list.size();
    }


    /**
     * Only the list reference is replaced; positions already captured by listeners still index
     * into whatever list is current when they are used.
     */
    public void addData(List<VideoModal> list) {
        this.list = list;
    }

    /**
     * This flag is read only at bind time, where it hides the action row.
     */
    public void setIsTestSeries(boolean isTestSeries) {
        this.isTestSeries=isTestSeries;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_title)
        TextView txt_title;
        @BindView(R.id.img_lock)
        LinearLayout img_lock;
        @BindView(R.id.txt_desc)
        TextView txt_desc;
        @BindView(R.id.cardView)
        CardView cardView;
        @BindView(R.id.img_cover)
        ImageView img_cover;
        @BindView(R.id.img_delete)
        ImageView img_delete;
        @BindView(R.id.txt_download_video)
        TextView txt_download;
        @BindView(R.id.txt_download_audio)
        TextView txt_download_audio;
        @BindView(R.id.action_layout)
        RelativeLayout action_layout;
        @BindView(R.id.video_circle_view)
        View video_circle_view;
        @BindView(R.id.audio_circle_view)
        View audio_circle_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills all eleven annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
