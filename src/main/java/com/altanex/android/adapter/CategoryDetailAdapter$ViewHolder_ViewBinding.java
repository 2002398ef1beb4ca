/*
 * Looks up eight views in a category cell by resource id and stores each, cast to its expected
 * type, in the matching field of a CategoryDetailAdapter.ViewHolder. The constructor fills the
 * fields and unbind nulls them again. unbind works only once, because it clears the stored target
 * on its first call and throws if called again.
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

public class CategoryDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private CategoryDetailAdapter.ViewHolder target;

  public CategoryDetailAdapter$ViewHolder_ViewBinding(CategoryDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_expire_date = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'txt_expire_date'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", ImageView.class);
    // The view under this id must be a ShimmerRibbonView, not a TextView, or this lookup fails.
    target.txt_purchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txt_purchased'", ShimmerRibbonView.class);
    target.txt_purchase_label = Utils.findRequiredViewAsType(source, R.id.txt_purchase_label, "field 'txt_purchase_label'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and throws, so each binding may be unbound at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_expire_date = null;
    target.txt_desc = null;
    target.cardView = null;
    target.imageView = null;
    target.img_lock = null;
    target.txt_purchased = null;
    target.txt_purchase_label = null;
  }
}
