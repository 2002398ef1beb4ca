/*
 * Connects a LiveSessionAdapter row holder's four view fields to views in the row and clears them
 * on unbind. A second unbind throws IllegalStateException because the target is already cleared.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LiveSessionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveSessionAdapter.ViewHolder target;

  public LiveSessionAdapter$ViewHolder_ViewBinding(LiveSessionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, citing the quoted field name, if the id is missing from the row
    // layout or the view is not of the given class.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
  }

  @Override
  public void unbind() {
    LiveSessionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_desc = null;
    target.cardView = null;
    target.img_cover = null;
  }
}
