/*
 * Binds BlogFragment's four view fields from a root view and releases them. The constructor looks
 * up each id in source, and the lookup fails if a view is missing or of the wrong type. unbind
 * sets those fields back to null and can succeed only once per binding.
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

public class BlogFragment_ViewBinding implements Unbinder {
  private BlogFragment target;

  public BlogFragment_ViewBinding(BlogFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message when the lookup fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BlogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so the binding no longer holds the
    // fragment.
    this.target = null;

    target.recyclerView = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
  }
}
