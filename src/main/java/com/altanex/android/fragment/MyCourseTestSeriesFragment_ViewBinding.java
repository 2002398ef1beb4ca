/*
 * Binds MyCourseTestSeriesFragment's four view fields to the views with matching ids in a given
 * root view, and clears them again on unbind.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyCourseTestSeriesFragment_ViewBinding implements Unbinder {
  private MyCourseTestSeriesFragment target;

  /**
   * All four ids are required, and each view must match its field's type; otherwise the lookup
   * throws an exception naming the field. These are the same ids as in the e-book layout this
   * fragment inflates.
   */
  public MyCourseTestSeriesFragment_ViewBinding(MyCourseTestSeriesFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseTestSeriesFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the four view references keeps the fragment from holding views of a layout it no
    // longer shows.
    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
    target.txt_no_data = null;
  }
}
