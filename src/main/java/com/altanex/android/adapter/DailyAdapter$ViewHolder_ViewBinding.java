/*
 * Looks up four daily-quiz cell views by resource id and stores each, cast to its expected type,
 * in the matching field of a DailyAdapter.ViewHolder. unbind nulls them and clears the target, so
 * a second call throws.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class DailyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DailyAdapter.ViewHolder target;

  public DailyAdapter$ViewHolder_ViewBinding(DailyAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes this lookup fail with an error naming the
    // quoted field.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    DailyAdapter.ViewHolder target = this.target;
    // Signals a repeated unbind; the target is cleared just below on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cover = null;
    target.txt_title = null;
    target.txt_status = null;
    target.cardView = null;
  }
}
