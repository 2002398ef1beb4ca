/*
 * Connects the layout views of OrderDetailActivity to its fields and disconnects them again. The
 * constructor looks up each view by id in a source view and stores it in the matching field.
 * unbind clears those fields and can run only once per instance.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it becomes null after unbind, which is how a second unbind
   * is detected.
   */
  private OrderDetailActivity target;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the activity's decor view as the root, so views are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message, so a layout change fails at bind time rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_order_no = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txt_order_no'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_subtotal = Utils.findRequiredViewAsType(source, R.id.txt_subtotal, "field 'txt_subtotal'", TextView.class);
    target.txt_discount = Utils.findRequiredViewAsType(source, R.id.txt_discount, "field 'txt_discount'", TextView.class);
    target.txt_final = Utils.findRequiredViewAsType(source, R.id.txt_final, "field 'txt_final'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_expire_date = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'txt_expire_date'", TextView.class);
    target.txt_discount_label = Utils.findRequiredViewAsType(source, R.id.txt_discount_label, "field 'txt_discount_label'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.toolbar = null;
    target.txt_header = null;
    target.txt_status = null;
    target.txt_order_no = null;
    target.txt_title = null;
    target.txt_desc = null;
    target.img_cover = null;
    target.txt_subtotal = null;
    target.txt_discount = null;
    target.txt_final = null;
    target.txt_date = null;
    target.txt_expire_date = null;
    target.txt_discount_label = null;
  }
}
