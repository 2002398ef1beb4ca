/*
 * Binds the video row's views into a VideoTabAdapter.ViewHolder and releases them again. The
 * constructor looks up eleven views by id in the row view: nine are cast to their declared types
 * and two are kept as plain View. unbind nulls every field and clears its own target, so it can
 * run only once.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class VideoTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoTabAdapter.ViewHolder target;

  public VideoTabAdapter$ViewHolder_ViewBinding(VideoTabAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // img_lock is a LinearLayout, even though its id is named like an image, and the cast is
    // checked against LinearLayout.
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", LinearLayout.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    // The txt_download field is bound to the txt_download_video id.
    target.txt_download = Utils.findRequiredViewAsType(source, R.id.txt_download_video, "field 'txt_download'", TextView.class);
    target.txt_download_audio = Utils.findRequiredViewAsType(source, R.id.txt_download_audio, "field 'txt_download_audio'", TextView.class);
    target.action_layout = Utils.findRequiredViewAsType(source, R.id.action_layout, "field 'action_layout'", RelativeLayout.class);
    // findRequiredView performs no type check, so any view type under these two ids is accepted.
    target.video_circle_view = Utils.findRequiredView(source, R.id.video_circle_view, "field 'video_circle_view'");
    target.audio_circle_view = Utils.findRequiredView(source, R.id.audio_circle_view, "field 'audio_circle_view'");
  }

  @Override
  public void unbind() {
    VideoTabAdapter.ViewHolder target = this.target;
    // A second unbind throws here, because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_lock = null;
    target.txt_desc = null;
    target.cardView = null;
    target.img_cover = null;
    target.img_delete = null;
    target.txt_download = null;
    target.txt_download_audio = null;
    target.action_layout = null;
    target.video_circle_view = null;
    target.audio_circle_view = null;
  }
}
