/*
 * Finds EBookActivity's tab layout, pager, toolbar, header text and upload button by id under a
 * root view, and sends the button's clicks to the activity's onClick. The button view is kept in
 * view7f0a012b so unbind can detach the listener. unbind clears the target first, nulls the five
 * fields and removes the listener; a second call throws IllegalStateException.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class EBookActivity_ViewBinding implements Unbinder {
  private EBookActivity target;

  private View view7f0a012b;

  @UiThread
  public EBookActivity_ViewBinding(EBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EBookActivity_ViewBinding(final EBookActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    // fab_add is fetched as a plain View first, so the same reference can be cast into the field
    // and also given the click listener.
    view = Utils.findRequiredView(source, R.id.fab_add, "field 'fab_add' and method 'onClick'");
    target.fab_add = Utils.castView(view, R.id.fab_add, "field 'fab_add'", FloatingActionButton.class);
    view7f0a012b = view;
    // DebouncingOnClickListener ignores rapid repeat clicks and passes the rest to doClick, which
    // forwards them to target.onClick. target is final so the listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    EBookActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.txt_header = null;
    target.fab_add = null;

    // Removing the listener drops the reference to the activity that the listener captured.
    view7f0a012b.setOnClickListener(null);
    view7f0a012b = null;
  }
}
