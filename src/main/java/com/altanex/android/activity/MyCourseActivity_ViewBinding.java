/*
 * Fills MyCourseActivity's four view fields from a layout root and clears them again on unbind.
 * The one-argument constructor uses the window's decor view as the root. Each lookup fails if the
 * id is missing or the view has the wrong type, and the error names the field.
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

public class MyCourseActivity_ViewBinding implements Unbinder {
  private MyCourseActivity target;

  public MyCourseActivity_ViewBinding(MyCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCourseActivity_ViewBinding(MyCourseActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.txt_header = null;
  }
}
