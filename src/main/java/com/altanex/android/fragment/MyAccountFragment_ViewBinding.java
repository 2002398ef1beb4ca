/*
 * Connects a MyAccountFragment to its inflated view. Seven required views go into the fragment's
 * fields, and clicks on layout_edit_profile, txt_change_pwd, total_point_card and fav_card all go
 * to its one onClick. The four clickable views are kept in fields only so that unbind can remove
 * their listeners. unbind clears everything the constructor set and can run only once.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  private MyAccountFragment target;

  private View view6a9;

  private View view6aa;

  private View view6ab;

  private View view6ac;

  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // belongs to a view of another class. Binding therefore fails at once rather than at first
    // use.
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    target.txt_dob = Utils.findRequiredViewAsType(source, R.id.txt_dob, "field 'txt_dob'", TextView.class);
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", TextView.class);
    target.txt_country = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txt_country'", TextView.class);
    target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.layout_edit_profile, "method 'onClick'");
    view6a9 = view;
    // Debounced: a second click before the listener re-enables itself is dropped, so a quick
    // double tap runs onClick once. All four views share onClick, so it has to branch on p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_change_pwd, "method 'onClick'");
    view6aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.total_point_card, "method 'onClick'");
    view6ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fav_card, "method 'onClick'");
    view6ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_name = null;
    target.txt_dob = null;
    target.txt_email = null;
    target.txt_country = null;
    target.img_profile = null;
    target.content_layout = null;
    target.progress_bar = null;

    // Detaching each listener ends its reference to the fragment, and nulling the field ends this
    // object's reference to the view.
    view6a9.setOnClickListener(null);
    view6a9 = null;
    view6aa.setOnClickListener(null);
    view6aa = null;
    view6ab.setOnClickListener(null);
    view6ab = null;
    view6ac.setOnClickListener(null);
    view6ac = null;
  }
}
