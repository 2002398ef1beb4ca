/*
 * Connects a coupon row holder to its views, filling the card, clickable coupon layout, title,
 * description and code fields by id, and clears all five again on unbind.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyCouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCouponAdapter.ViewHolder target;

  public MyCouponAdapter$ViewHolder_ViewBinding(MyCouponAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required, so a source layout that lacks any of these ids fails at
    // construction rather than leaving a field null.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.coupon_layout = Utils.findRequiredViewAsType(source, R.id.coupon_layout, "field 'coupon_layout'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_code = Utils.findRequiredViewAsType(source, R.id.txt_code, "field 'txt_code'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCouponAdapter.ViewHolder target = this.target;
    // unbind works once per instance; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.coupon_layout = null;
    target.txt_title = null;
    target.txt_desc = null;
    target.txt_code = null;
  }
}
