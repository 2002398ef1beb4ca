/*
 * Fills MyExamActivity's five view fields from a layout root and clears them on unbind. The
 * one-argument constructor uses the window's decor view as the root. A missing id or wrong view
 * type makes the lookup fail, naming the field.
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

public class MyExamActivity_ViewBinding implements Unbinder {
  private MyExamActivity target;

  public MyExamActivity_ViewBinding(MyExamActivity target) {
    // Used when binding an activity: views are searched under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MyExamActivity_ViewBinding(MyExamActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    MyExamActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.recycler_view = null;
    target.progress_bar = null;
    target.txt_no_data = null;
  }
}
