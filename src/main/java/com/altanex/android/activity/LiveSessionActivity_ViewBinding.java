/*
 * Finds the five views that LiveSessionActivity declares with @BindView, assigns them to its
 * fields, and clears them again on unbind. The one-argument constructor searches the activity's
 * decor view, so the content view must already be set when binding runs.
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

public class LiveSessionActivity_ViewBinding implements Unbinder {
  private LiveSessionActivity target;

  public LiveSessionActivity_ViewBinding(LiveSessionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveSessionActivity_ViewBinding(LiveSessionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or the view has another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveSessionActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no code may touch them once unbind has
    // run.
    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
