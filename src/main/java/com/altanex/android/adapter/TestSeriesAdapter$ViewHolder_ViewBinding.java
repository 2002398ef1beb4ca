/*
 * Binds the seven views of a test series row (card, title, buy and purchased labels, description,
 * cover and share images) into a TestSeriesAdapter.ViewHolder and later releases them. The
 * constructor looks up each view by id under the row root and casts it to its field's type; unbind
 * nulls every field again and can run only once.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class TestSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestSeriesAdapter.ViewHolder target;

  public TestSeriesAdapter$ViewHolder_ViewBinding(TestSeriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both row layouts this holder is used with must contain all seven ids, otherwise this lookup
    // throws an exception naming the missing field.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_buy = Utils.findRequiredViewAsType(source, R.id.txt_buy, "field 'txt_buy'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_purchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txt_purchased'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestSeriesAdapter.ViewHolder target = this.target;
    // Because the target is cleared first, a repeated unbind throws here instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txt_title = null;
    target.txt_buy = null;
    target.txt_desc = null;
    target.txt_purchased = null;
    target.img_cover = null;
    target.img_share = null;
  }
}
