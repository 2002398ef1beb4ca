/*
 * Connects each view field of MyBookmarkActivity to the view with the matching id, and clears
 * those fields again on unbind. The one-argument constructor looks the views up under the activity
 * window's decor view, so it must run after the content view is set. unbind may run only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyBookmarkActivity_ViewBinding implements Unbinder {
  private MyBookmarkActivity target;

  public MyBookmarkActivity_ViewBinding(MyBookmarkActivity target) {
    // Delegates to the two-argument constructor with the window's decor view as the root to
    // search.
    this(target, target.getWindow().getDecorView());
  }

  public MyBookmarkActivity_ViewBinding(MyBookmarkActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyBookmarkActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so this binding no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.recycler_view = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
  }
}
