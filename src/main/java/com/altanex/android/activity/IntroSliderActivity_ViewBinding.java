package com.altanex.android.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds the intro pager and sends clicks on txt_get_started to onClick; unbind() clears the field
 * and the listener.
 */
public class IntroSliderActivity_ViewBinding implements Unbinder {
  private IntroSliderActivity target;

  private View getStartedView;

  public IntroSliderActivity_ViewBinding(IntroSliderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public IntroSliderActivity_ViewBinding(final IntroSliderActivity target, View source) {
    this.target = target;

    View view;
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.txt_get_started, "method 'onClick'");
    getStartedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IntroSliderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_pager = null;

    getStartedView.setOnClickListener(null);
    getStartedView = null;
  }
}
