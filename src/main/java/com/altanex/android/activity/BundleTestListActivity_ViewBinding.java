/*
 * Connects BundleTestListActivity's list, progress bar, no-data text, toolbar and header fields to
 * views found under the activity's decor view or a given root. Each lookup throws if its id is
 * missing or the view is not of the field's type. unbind clears every field and the stored target,
 * and a second unbind throws IllegalStateException. The bound fields must be in place before
 * onCreate configures the toolbar and header, and showProgress depends on the three content views.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class BundleTestListActivity_ViewBinding implements Unbinder {
  private BundleTestListActivity target;

  public BundleTestListActivity_ViewBinding(BundleTestListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BundleTestListActivity_ViewBinding(BundleTestListActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and the first missing id stops binding with an exception, leaving
    // the later fields unset.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleTestListActivity target = this.target;
    // The target is set to null after the first unbind, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
