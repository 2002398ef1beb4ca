/*
 * Assigns each view field of MyCouponActivity, including the referral code view, from the view
 * with the matching id, and nulls them again on unbind. The one-argument constructor searches the
 * activity window's decor view, so the content view must be set first. The bindings can be cleared
 * only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.DrawableTextView;

public class MyCouponActivity_ViewBinding implements Unbinder {
  private MyCouponActivity target;

  public MyCouponActivity_ViewBinding(MyCouponActivity target) {
    // Uses the decor view as the root to search from.
    this(target, target.getWindow().getDecorView());
  }

  public MyCouponActivity_ViewBinding(MyCouponActivity target, View source) {
    this.target = target;

    // A lookup throws, naming the field, when the id is missing or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeRefreshLayout.class);
    // Must be a DrawableTextView because the activity sets its right-drawable click listener.
    target.txt_unique_code = Utils.findRequiredViewAsType(source, R.id.txt_unique_code, "field 'txt_unique_code'", DrawableTextView.class);
  }

  @Override
  public void unbind() {
    MyCouponActivity target = this.target;
    // Clearing twice throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first so the binding stops referencing the activity.
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.recycler_view = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.swipe_layout = null;
    target.txt_unique_code = null;
  }
}
