/*
 * Binds the five views of an e-book row to the fields of EBookAdapter.ViewHolder and clears them
 * again later; ButterKnife.bind in the holder's constructor creates this binder, and unbind may
 * run only once.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class EBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EBookAdapter.ViewHolder target;

  @UiThread
  public EBookAdapter$ViewHolder_ViewBinding(EBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id inside source and casts it to the given type; a missing
    // view fails with an exception that names the field string passed here.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_expire_date = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'txt_expire_date'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
  }

  @Override
  public void unbind() {
    EBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind call hits the check above.
    this.target = null;

    target.txt_title = null;
    target.txt_expire_date = null;
    target.cardView = null;
    target.img_cover = null;
    target.txt_price = null;
  }
}
