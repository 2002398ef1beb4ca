/*
 * Connects CategoryListActivity's annotated view fields to views found under a source view, with
 * no click handlers. unbind sets them back to null and throws if called a second time.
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

public class CategoryListActivity_ViewBinding implements Unbinder {
  private CategoryListActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public CategoryListActivity_ViewBinding(CategoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or the view is of another type.
    target.cat_recyclerView = Utils.findRequiredViewAsType(source, R.id.cat_recyclerView, "field 'cat_recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cat_recyclerView = null;
    target.toolbar = null;
    target.txt_header = null;
    target.progress_bar = null;
    target.txt_no_data = null;
  }
}
