/*
 * Binds the title, expiry-date text and card of a leaderboard category cell to
 * LeaderboardAdapter.ViewHolder, and releases them on unbind.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LeaderboardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaderboardAdapter.ViewHolder target;

  @UiThread
  public LeaderboardAdapter$ViewHolder_ViewBinding(LeaderboardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type in the cell layout throws,
    // naming the field.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_expire_date = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'txt_expire_date'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    LeaderboardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind throw at the check above.
    this.target = null;

    target.txt_title = null;
    target.txt_expire_date = null;
    target.cardView = null;
  }
}
