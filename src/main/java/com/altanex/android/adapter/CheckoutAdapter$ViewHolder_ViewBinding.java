/*
 * Looks up six checkout-cell views by resource id and stores each, cast to its expected type, in
 * the matching field of a CheckoutAdapter.ViewHolder. unbind nulls those fields and clears the
 * target, so it can succeed only once after construction.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class CheckoutAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CheckoutAdapter.ViewHolder target;

  public CheckoutAdapter$ViewHolder_ViewBinding(CheckoutAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view is
    // of another type.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
    // The view under cb_title must be a CheckBox, because CheckoutAdapter hangs its selection
    // listener on it.
    target.cb_title = Utils.findRequiredViewAsType(source, R.id.cb_title, "field 'cb_title'", CheckBox.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_subject_list = Utils.findRequiredViewAsType(source, R.id.txt_subject_list, "field 'txt_subject_list'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.parent_layout = null;
    target.cb_title = null;
    target.txt_price = null;
    target.txt_desc = null;
    target.txt_subject_list = null;
  }
}
