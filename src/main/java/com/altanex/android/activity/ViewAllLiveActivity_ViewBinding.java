/*
 * Links ViewAllLiveActivity's view fields to its layout and clears them again. The constructors
 * fail when a required view is missing or has the wrong type, and unbind may run only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class ViewAllLiveActivity_ViewBinding implements Unbinder {
  private ViewAllLiveActivity target;

  public ViewAllLiveActivity_ViewBinding(ViewAllLiveActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ViewAllLiveActivity_ViewBinding(ViewAllLiveActivity target, View source) {
    this.target = target;

    // The layout id recycler_view fills the field live_recyclerview, and a failed lookup names
    // that field.
    target.live_recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'live_recyclerview'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewAllLiveActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_recyclerview = null;
    target.toolbar = null;
    target.txt_header = null;
    target.progress_bar = null;
    target.txt_no_data = null;
  }
}
