/*
 * Fills the four view fields that MyCourseCategoryFragment reads, taking them from its inflated
 * view, and clears them again in unbind. No clicks are bound here. If any of the four ids is
 * missing from the view, or belongs to a view of another class, construction throws
 * IllegalStateException.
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

public class MyCourseCategoryFragment_ViewBinding implements Unbinder {
  private MyCourseCategoryFragment target;

  public MyCourseCategoryFragment_ViewBinding(MyCourseCategoryFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseCategoryFragment target = this.target;
    // target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress_bar = null;
    target.swipe_layout = null;
    target.txt_no_data = null;
  }
}
