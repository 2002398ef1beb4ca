/*
 * Fills and clears LiveTestActivity's six view fields by id for ButterKnife. The constructor looks
 * up each required view in a source view and casts it to the field's type, and unbind sets every
 * field back to null.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LiveTestActivity_ViewBinding implements Unbinder {
  private LiveTestActivity target;

  @UiThread
  public LiveTestActivity_ViewBinding(LiveTestActivity target) {
    // Uses the window's decor view as the source, so it must run after setContentView has set the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveTestActivity_ViewBinding(LiveTestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view, so the layout must
    // contain all six ids.
    target.live_recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'live_recyclerview'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveTestActivity target = this.target;
    // unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_recyclerview = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
