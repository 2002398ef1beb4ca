/*
 * Fills three view fields of an EBookFreeFragment from its inflated view and nulls them when the
 * view goes away. The constructor writes straight into the fragment's fields, so those fields
 * cannot be private; each lookup throws if the id is missing or the view has another type. unbind
 * undoes the constructor on the same fragment.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds EBookFreeFragment's recycler view, swipe layout and progress bar from the inflated
 * fragment_ebook view.
 */
public class EBookFreeFragment_ViewBinding implements Unbinder {
  private EBookFreeFragment target;

  @UiThread
  public EBookFreeFragment_ViewBinding(EBookFreeFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is set to null.
    EBookFreeFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.swipe_layout = null;
    target.progress_bar = null;
  }
}
