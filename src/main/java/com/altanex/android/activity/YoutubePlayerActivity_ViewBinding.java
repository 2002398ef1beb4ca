/*
 * Binds three views of the YoutubePlayerActivity layout to the activity's fields. Each one is
 * looked up by id under a root view and must exist with the expected type. unbind clears those
 * fields so the activity no longer holds the views.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.DrawableTextView;

public class YoutubePlayerActivity_ViewBinding implements Unbinder {
  private YoutubePlayerActivity target;

  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target) {
    // With no root given, the window's decor view is searched, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public YoutubePlayerActivity_ViewBinding(YoutubePlayerActivity target, View source) {
    this.target = target;

    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", DrawableTextView.class);
    target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", LinearLayout.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    YoutubePlayerActivity target = this.target;
    // Target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_desc = null;
    target.video_container = null;
    target.txt_header = null;
  }
}
