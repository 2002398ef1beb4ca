/*
 * Binds the title text and the clickable card of one category cell to the holder's fields by id,
 * and clears both in unbind, which throws if it is called a second time.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LeaderboardTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaderboardTypeAdapter.ViewHolder target;

  public LeaderboardTypeAdapter$ViewHolder_ViewBinding(LeaderboardTypeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    // cardView must be a CardView in the inflated layout, or the lookup fails when the holder is
    // built.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    LeaderboardTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.cardView = null;
  }
}
