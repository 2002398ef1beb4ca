/*
 * Binds the title, cover image and clickable layout of a home category cell to
 * HomeCategoryAdapter.ViewHolder, and clears them again on unbind.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class HomeCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeCategoryAdapter.ViewHolder target;

  @UiThread
  public HomeCategoryAdapter$ViewHolder_ViewBinding(HomeCategoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view absent from source, or of another type, makes this lookup throw with the quoted field
    // name.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeCategoryAdapter.ViewHolder target = this.target;
    // A binder can be cleared once; target is nulled right after this check, so a repeat call
    // fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_cover = null;
    target.category_layout = null;
  }
}
