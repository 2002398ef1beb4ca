/*
 * Binds MyCourseFragment's tab strip and pager fields to the views with ids tabLayout and pager in
 * a given root view, and clears both on unbind.
 */
package com.altanex.android.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.google.android.material.tabs.TabLayout;

public class MyCourseFragment_ViewBinding implements Unbinder {
  private MyCourseFragment target;

  public MyCourseFragment_ViewBinding(MyCourseFragment target, View source) {
    this.target = target;

    // Both views are required. A missing id, or a view of a different type, throws an exception
    // naming the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyCourseFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
