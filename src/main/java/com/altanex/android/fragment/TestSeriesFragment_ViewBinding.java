/*
 * Fills TestSeriesFragment's four view fields from a given root view and sets them back to null on
 * unbind.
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

public class TestSeriesFragment_ViewBinding implements Unbinder {
  private TestSeriesFragment target;

  public TestSeriesFragment_ViewBinding(TestSeriesFragment target, View source) {
    this.target = target;

    // Each view must exist under its id with the stated type; otherwise binding fails rather than
    // leaving the field null.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    TestSeriesFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its methods that use them must not run
    // until it is bound again.
    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
    target.txt_no_data = null;
  }
}
