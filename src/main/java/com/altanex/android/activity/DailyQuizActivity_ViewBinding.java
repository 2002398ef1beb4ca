/*
 * Finds DailyQuizActivity's six view fields by id under a root view, assigns them, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup throws when its id is missing or the view has the wrong type, and names the quoted field
 * in the message.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class DailyQuizActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null marks the bindings as cleared, so a second unbind throws
   * IllegalStateException.
   */
  private DailyQuizActivity target;

  @UiThread
  public DailyQuizActivity_ViewBinding(DailyQuizActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyQuizActivity_ViewBinding(DailyQuizActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    DailyQuizActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
