/*
 * Wires TestSeriesVideoTabFragment's four bound view fields to the views of a given layout and
 * releases them. The constructor assigns each field from its id with a type check. unbind drops
 * the target reference and then nulls each field.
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

public class TestSeriesVideoTabFragment_ViewBinding implements Unbinder {
  private TestSeriesVideoTabFragment target;

  /**
   * Each lookup throws if its id is absent from source or the view is not of the requested class,
   * and the message names the field.
   */
  public TestSeriesVideoTabFragment_ViewBinding(TestSeriesVideoTabFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TestSeriesVideoTabFragment target = this.target;
    // Guards against a repeat call: the first unbind clears target, so the next one throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
  }
}
