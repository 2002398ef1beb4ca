/*
 * Binds PaymentActivity's views and routes clicks on its home and orders buttons to onClick. The
 * constructor looks up each view, assigns the fields and keeps the two clickable views. unbind
 * uses them to remove the listeners after clearing every field.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.altanex.android.R;

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  /**
   * Kept only so unbind can detach the listener; the matching field on the activity is nulled
   * separately.
   */
  private View txtHomeView;

  private View txtOrdersView;

  public PaymentActivity_ViewBinding(PaymentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, so the same instance serves as both the field and
    // the click source.
    view = Utils.findRequiredView(source, R.id.txt_home, "field 'txt_home' and method 'onClick'");
    target.txt_home = Utils.castView(view, R.id.txt_home, "field 'txt_home'", TextView.class);
    txtHomeView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one is handled,
    // so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_orders, "field 'txt_orders' and method 'onClick'");
    target.txt_orders = Utils.castView(view, R.id.txt_orders, "field 'txt_orders'", TextView.class);
    txtOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", GifView.class);
    target.img_failed = Utils.findRequiredViewAsType(source, R.id.img_failed, "field 'img_failed'", ImageView.class);
    target.bottom_buttons = Utils.findRequiredViewAsType(source, R.id.bottom_buttons, "field 'bottom_buttons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PaymentActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_home = null;
    target.txt_orders = null;
    target.gifView = null;
    target.img_failed = null;
    target.bottom_buttons = null;

    // Removing the listeners releases the anonymous listener objects, which hold the activity.
    txtHomeView.setOnClickListener(null);
    txtHomeView = null;
    txtOrdersView.setOnClickListener(null);
    txtOrdersView = null;
  }
}
