/*
 * Binds the title, icon and card of a home menu cell to HomeMenuAdapter.ViewHolder and clears
 * those fields when unbound.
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

public class HomeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeMenuAdapter.ViewHolder target;

  @UiThread
  public HomeMenuAdapter$ViewHolder_ViewBinding(HomeMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    // The card is looked up as a CardView, so the layout's category_layout id must be a CardView
    // or the lookup throws.
    target.category_layout = Utils.findRequiredViewAsType(source, R.id.category_layout, "field 'category_layout'", CardView.class);
  }

  @Override
  public void unbind() {
    HomeMenuAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target is nulled after the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_icon = null;
    target.category_layout = null;
  }
}
