/*
 * Finds DashboardActivity's toolbar, header text, slider menu list and header layout by id under a
 * root view, and assigns them to its fields. The one-argument constructor takes the window's decor
 * view as the root. unbind nulls the stored target and then the four fields, so a second call
 * throws IllegalStateException.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the named class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.list_slidermenu = Utils.findRequiredViewAsType(source, R.id.list_slidermenu, "field 'list_slidermenu'", ListView.class);
    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DashboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.list_slidermenu = null;
    target.header_layout = null;
  }
}
