/*
 * Wires the five views of one leaderboard row (rank, name, profile image, score and exam count)
 * into the row holder's fields by id, and nulls them again in unbind, which may be called only
 * once.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LeaderboardFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LeaderboardFragmentAdapter.ViewHolder target;

  public LeaderboardFragmentAdapter$ViewHolder_ViewBinding(LeaderboardFragmentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txt_rank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txt_rank'", TextView.class);
    target.txt_name = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txt_name'", TextView.class);
    // The txt_profile id must resolve to an ImageView; any other widget type makes this lookup
    // fail.
    target.txt_profile = Utils.findRequiredViewAsType(source, R.id.txt_profile, "field 'txt_profile'", ImageView.class);
    target.txt_score = Utils.findRequiredViewAsType(source, R.id.txt_score, "field 'txt_score'", TextView.class);
    target.txt_exam = Utils.findRequiredViewAsType(source, R.id.txt_exam, "field 'txt_exam'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardFragmentAdapter.ViewHolder target = this.target;
    // Throws on a repeat call, because the binding forgets its target before it clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_rank = null;
    target.txt_name = null;
    target.txt_profile = null;
    target.txt_score = null;
    target.txt_exam = null;
  }
}
