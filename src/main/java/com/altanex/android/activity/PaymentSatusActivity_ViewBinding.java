/*
 * Binds PaymentSatusActivity's result views to its fields and sends taps on the orders and home
 * buttons to onClick. The activity keeps no fields for the two buttons, so this class holds them
 * itself and unbind detaches their listeners.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cunoraz.gifview.library.GifView;
import com.altanex.android.R;

public class PaymentSatusActivity_ViewBinding implements Unbinder {
  private PaymentSatusActivity target;

  private View txtOrdersView;

  private View txtHomeView;

  public PaymentSatusActivity_ViewBinding(PaymentSatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PaymentSatusActivity_ViewBinding(final PaymentSatusActivity target, View source) {
    this.target = target;

    View view;
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gifView, "field 'gifView'", GifView.class);
    target.img_failed = Utils.findRequiredViewAsType(source, R.id.img_failed, "field 'img_failed'", ImageView.class);
    target.bottom_buttons = Utils.findRequiredViewAsType(source, R.id.bottom_buttons, "field 'bottom_buttons'", LinearLayout.class);
    // Looked up only to attach a listener; a missing view still throws, with onClick named in the
    // message.
    view = Utils.findRequiredView(source, R.id.txt_orders, "method 'onClick'");
    txtOrdersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_home, "method 'onClick'");
    txtHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentSatusActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;
    target.img_failed = null;
    target.bottom_buttons = null;

    // For the buttons only the listeners and the local references are cleared, since the activity
    // holds no fields for them.
    txtOrdersView.setOnClickListener(null);
    txtOrdersView = null;
    txtHomeView.setOnClickListener(null);
    txtHomeView = null;
  }
}
