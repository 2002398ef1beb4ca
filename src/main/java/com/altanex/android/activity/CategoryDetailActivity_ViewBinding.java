/*
 * Connects CategoryDetailActivity's annotated fields to views found under a source view and routes
 * clicks on txt_buy to the activity's onClick. unbind clears all of that again and may be called
 * only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class CategoryDetailActivity_ViewBinding implements Unbinder {
  private CategoryDetailActivity target;

  /**
   * Kept so that unbind can remove the click listener from the buy view.
   */
  private View view7f0a0304;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public CategoryDetailActivity_ViewBinding(CategoryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CategoryDetailActivity_ViewBinding(final CategoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", LinearLayout.class);
    target.txt_purchase = Utils.findRequiredViewAsType(source, R.id.txt_purchase, "field 'txt_purchase'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_buy, "field 'txt_buy' and method 'onClick'");
    target.txt_buy = Utils.castView(view, R.id.txt_buy, "field 'txt_buy'", TextView.class);
    view7f0a0304 = view;
    // The debouncing listener ignores a click that follows too closely on another, so quick
    // repeated taps do not each open checkout.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryDetailActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.progress_bar = null;
    target.toolbar = null;
    target.txt_header = null;
    target.txt_no_data = null;
    target.txt_purchase = null;
    target.txt_buy = null;
    target.layout = null;

    // The listener is removed too, since it holds a reference to the activity.
    view7f0a0304.setOnClickListener(null);
    view7f0a0304 = null;
  }
}
