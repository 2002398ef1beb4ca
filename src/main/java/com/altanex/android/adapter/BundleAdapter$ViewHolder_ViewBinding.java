/*
 * Binds one BundleAdapter row: the constructor finds seven views by id in the row's view and
 * stores them in the holder's fields. unbind sets those fields back to null and refuses to run
 * twice. The row layout must contain every id, with the declared type, or the constructor throws.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.skydoves.androidribbon.ShimmerRibbonView;

public class BundleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BundleAdapter.ViewHolder target;

  public BundleAdapter$ViewHolder_ViewBinding(BundleAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once, with the quoted field name, if its view is missing, so a layout
    // mismatch shows up when the row is created rather than later as a null.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", ImageView.class);
    target.txt_purchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txt_purchased'", ShimmerRibbonView.class);
    target.txt_purchase_label = Utils.findRequiredViewAsType(source, R.id.txt_purchase_label, "field 'txt_purchase_label'", TextView.class);
  }

  @Override
  public void unbind() {
    BundleAdapter.ViewHolder target = this.target;
    // The target doubles as the "still bound" flag: it is null only after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_desc = null;
    target.cardView = null;
    target.imageView = null;
    target.img_lock = null;
    target.txt_purchased = null;
    target.txt_purchase_label = null;
  }
}
