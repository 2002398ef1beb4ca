/*
 * Connects an order row holder to its seven views, title, type, order number, amount, date, status
 * and card, each found by id in the row layout. The constructor fills the holder's fields, and
 * unbind sets them all back to null and forgets the holder.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyOrderAdapter.ViewHolder target;

  public MyOrderAdapter$ViewHolder_ViewBinding(MyOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so a layout without any one of these ids makes construction throw
    // instead of leaving a null field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    target.txt_order_no = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txt_order_no'", TextView.class);
    target.txt_amount = Utils.findRequiredViewAsType(source, R.id.txt_amount, "field 'txt_amount'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MyOrderAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_type = null;
    target.txt_order_no = null;
    target.txt_amount = null;
    target.txt_date = null;
    target.txt_status = null;
    target.cardView = null;
  }
}
