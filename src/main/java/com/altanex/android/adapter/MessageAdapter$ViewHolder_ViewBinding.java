/*
 * Connects a MessageAdapter row holder's four view fields to views in the inflated row and clears
 * them on unbind, which may run only once.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    // MessageAdapter runs these same lookups for both its sender and admin layouts, so each layout
    // must contain all four ids with these types, or the lookup throws.
    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
    target.txt_sender = Utils.findRequiredViewAsType(source, R.id.txt_sender, "field 'txt_sender'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_msg = null;
    target.txt_sender = null;
    target.txt_date = null;
    target.cardView = null;
  }
}
