/*
 * Binds the title, description, lock, arrow, cover and card views of a PDF row into a
 * PdfAdapter.ViewHolder, whose constructor calls ButterKnife.bind, and releases them on unbind.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class PdfAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PdfAdapter.ViewHolder target;

  @UiThread
  public PdfAdapter$ViewHolder_ViewBinding(PdfAdapter.ViewHolder target, View source) {
    this.target = target;

    // Any id missing from the row, or bound to a different view class, makes this throw with the
    // field name given here.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", ImageView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_arrow = Utils.findRequiredViewAsType(source, R.id.img_arrow, "field 'img_arrow'", ImageView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws instead of clearing twice.
    this.target = null;

    // Dropping the view references lets the holder outlive its views without keeping them
    // reachable.
    target.txt_title = null;
    target.img_lock = null;
    target.img_cover = null;
    target.img_arrow = null;
    target.txt_desc = null;
    target.cardView = null;
  }
}
