/*
 * Binds the four views of a syllabus row into a SyllabusAdapter.ViewHolder and later releases
 * them. The constructor looks each view up by id under the row's root view and casts it to the
 * widget type the holder field expects; unbind sets the same fields back to null.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class SyllabusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SyllabusAdapter.ViewHolder target;

  public SyllabusAdapter$ViewHolder_ViewBinding(SyllabusAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the inflated layout, or its view is of another type, the lookup
    // throws an exception naming the field, so the row layout must contain all four ids.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    SyllabusAdapter.ViewHolder target = this.target;
    // The target reference is cleared before the fields, so a second unbind finds it null and
    // throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_desc = null;
    target.cardView = null;
    target.img_cover = null;
  }
}
