/*
 * Fills TestSeriesActivity's six view fields by id from a view tree and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches a given root.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class TestSeriesActivity_ViewBinding implements Unbinder {
  private TestSeriesActivity target;

  public TestSeriesActivity_ViewBinding(TestSeriesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TestSeriesActivity_ViewBinding(TestSeriesActivity target, View source) {
    this.target = target;

    // Each lookup requires a view of the stated type under that id. A layout lacking one makes
    // binding fail rather than leaving a null field.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    TestSeriesActivity target = this.target;
    // Unbinding is allowed once; a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code that touches them must not run
    // afterwards.
    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
    target.txt_no_data = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
