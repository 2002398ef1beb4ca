/*
 * Connects a test-series card holder to its title, card, cover image and description views by id,
 * and releases all four fields when unbind is called.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyCourseTestSeriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCourseTestSeriesAdapter.ViewHolder target;

  public MyCourseTestSeriesAdapter$ViewHolder_ViewBinding(MyCourseTestSeriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id in the inflated layout throws here, because every lookup is required.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    MyCourseTestSeriesAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.cardView = null;
    target.img_cover = null;
    target.txt_desc = null;
  }
}
