/*
 * Connects ShortNewsActivity's no-data text, progress bar and vertical pager fields to views found
 * under a root view. It also routes clicks on the back image to the activity's onClick through a
 * debouncing listener. unbind nulls those fields, detaches the listener, and may run only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.VerticalViewPager;

public class ShortNewsActivity_ViewBinding implements Unbinder {
  private ShortNewsActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View imgBackView;

  public ShortNewsActivity_ViewBinding(ShortNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShortNewsActivity_ViewBinding(final ShortNewsActivity target, View source) {
    this.target = target;

    View view;
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.verticalViewPager = Utils.findRequiredViewAsType(source, R.id.verticalViewPager, "field 'verticalViewPager'", VerticalViewPager.class);
    // The back image has no field in the activity; only its click is bound, and it is looked up as
    // a plain View.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShortNewsActivity target = this.target;
    // A second unbind finds target already null and throws before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_no_data = null;
    target.progress_bar = null;
    target.verticalViewPager = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
