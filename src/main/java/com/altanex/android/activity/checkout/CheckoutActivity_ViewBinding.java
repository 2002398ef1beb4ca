/*
 * Connects a CheckoutActivity to the views of its layout. The constructor looks up thirteen views
 * by id, stores each in the matching activity field, and puts a debouncing click listener on the
 * pay, apply-coupon and remove-coupon views. Those three views are also kept here so that unbind
 * can remove their listeners later. unbind clears every field the constructor set and may run only
 * once for each binding.
 */
package com.altanex.android.activity.checkout;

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

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  /**
   * Held only so that unbind can detach this view's click listener; the other two click-view
   * fields exist for the same reason.
   */
  private View txtPayClickView;

  private View txtApplyCouponClickView;

  private View txtRemoveCouponClickView;

  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // Searches the window's whole decor view, so it finds views only after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    // Throws an exception that names the field, using the quoted text, if the id is missing from
    // the layout or its view has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.payment_layout = Utils.findRequiredViewAsType(source, R.id.payment_layout, "field 'payment_layout'", LinearLayout.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_item_count = Utils.findRequiredViewAsType(source, R.id.txt_item_count, "field 'txt_item_count'", TextView.class);
    View view;
    // The pay view is found once and then used twice, both as a typed field and as the click
    // source, so the lookup and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.txt_pay, "field 'txt_pay' and method 'onClick'");
    target.txt_pay = Utils.castView(view, R.id.txt_pay, "field 'txt_pay'", TextView.class);
    txtPayClickView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click has
    // been reset on the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All three clickable views call the same target.onClick and pass in the clicked view
        // itself.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_apply_coupon, "field 'txt_apply_coupon' and method 'onClick'");
    target.txt_apply_coupon = Utils.castView(view, R.id.txt_apply_coupon, "field 'txt_apply_coupon'", TextView.class);
    txtApplyCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.txt_discount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txt_discount'", TextView.class);
    target.txt_final_price = Utils.findRequiredViewAsType(source, R.id.txt_final_price, "field 'txt_final_price'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_remove_coupon, "field 'txt_remove_coupon' and method 'onClick'");
    target.txt_remove_coupon = Utils.castView(view, R.id.txt_remove_coupon, "field 'txt_remove_coupon'", TextView.class);
    txtRemoveCouponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // The target is cleared before the view fields, so a second call to unbind always hits this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.recycler_view = null;
    target.txt_no_data = null;
    target.progress_bar = null;
    target.payment_layout = null;
    target.txt_amount = null;
    target.txt_item_count = null;
    target.txt_pay = null;
    target.txt_apply_coupon = null;
    target.txt_discount = null;
    target.txt_final_price = null;
    target.txt_remove_coupon = null;

    // Removing the listeners breaks the links from the views back to the activity through the
    // anonymous classes.
    txtPayClickView.setOnClickListener(null);
    txtPayClickView = null;
    txtApplyCouponClickView.setOnClickListener(null);
    txtApplyCouponClickView = null;
    txtRemoveCouponClickView.setOnClickListener(null);
    txtRemoveCouponClickView = null;
  }
}
