/*
 * Butterknife binding for CategorySubjectDetailActivity, which ButterKnife.bind finds by this
 * class name. It looks up four views by id in a source view and assigns them to the activity's
 * fields, and unbind clears them.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.google.android.material.tabs.TabLayout;

public class CategorySubjectDetailActivity_ViewBinding implements Unbinder {
  private CategorySubjectDetailActivity target;

  public CategorySubjectDetailActivity_ViewBinding(CategorySubjectDetailActivity target) {
    // With no source view given, it searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CategorySubjectDetailActivity_ViewBinding(CategorySubjectDetailActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has a
    // different type, so the layout must contain all four ids.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    CategorySubjectDetailActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
