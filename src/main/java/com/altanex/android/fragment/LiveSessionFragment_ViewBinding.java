/*
 * Binds three views of a LiveSessionFragment layout to that fragment's fields when built from the
 * root view, and sets those fields back to null on unbind. Each lookup uses
 * findRequiredViewAsType, which fails if the id is absent or the view has a different type. unbind
 * works only once: it clears the stored target first, so a second call finds null and throws
 * IllegalStateException.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LiveSessionFragment_ViewBinding implements Unbinder {
  private LiveSessionFragment target;

  public LiveSessionFragment_ViewBinding(LiveSessionFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    LiveSessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
  }
}
