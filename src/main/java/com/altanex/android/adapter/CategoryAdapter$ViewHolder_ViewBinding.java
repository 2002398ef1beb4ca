/*
 * Binds one CategoryAdapter row by finding the title, cover image and clickable layout by id in
 * the row's view and storing them in the holder. unbind clears those three fields and throws if it
 * is called again.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.ViewHolder target;

  public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    // A missing category_layout id, or one that isn't a LinearLayout, throws here, because the
    // adapter's click handler relies on this field.
    target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind fails at the null check above.
    this.target = null;

    target.txt_title = null;
    target.img_cover = null;
    target.category_layout = null;
  }
}
