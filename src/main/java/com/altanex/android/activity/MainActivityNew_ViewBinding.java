/*
 * Looks up the four @BindView fields of MainActivityNew by id and assigns them, then sets them
 * back to null on unbind.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MainActivityNew_ViewBinding implements Unbinder {
  private MainActivityNew target;

  @UiThread
  public MainActivityNew_ViewBinding(MainActivityNew target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivityNew_ViewBinding(MainActivityNew target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has
    // another type.
    target.list_slidermenu = Utils.findRequiredViewAsType(source, R.id.list_slidermenu, "field 'list_slidermenu'", ListView.class);
    target.header_layout = Utils.findRequiredViewAsType(source, R.id.header_layout, "field 'header_layout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivityNew target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_slidermenu = null;
    target.header_layout = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
