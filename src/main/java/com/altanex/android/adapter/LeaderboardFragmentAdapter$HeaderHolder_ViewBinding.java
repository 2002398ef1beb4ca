/*
 * Binds each of the twelve podium views of a leaderboard header holder to that holder's fields by
 * resource id, and clears them again on unbind. The constructor looks up every id inside the given
 * source view and stores the result straight into the target's package-visible fields, so the
 * holder can use them as soon as it is built. unbind may run once per binding object: it drops its
 * own reference first, then nulls the fields, so a second call fails.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LeaderboardFragmentAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private LeaderboardFragmentAdapter.HeaderHolder target;

  public LeaderboardFragmentAdapter$HeaderHolder_ViewBinding(LeaderboardFragmentAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from source or the view is not of the given
    // class; the quoted field text only labels that error.
    target.leader_3_layout = Utils.findRequiredViewAsType(source, R.id.leader_3_layout, "field 'leader_3_layout'", LinearLayout.class);
    target.leader_2_layout = Utils.findRequiredViewAsType(source, R.id.leader_2_layout, "field 'leader_2_layout'", LinearLayout.class);
    target.leader_1_layout = Utils.findRequiredViewAsType(source, R.id.leader_1_layout, "field 'leader_1_layout'", LinearLayout.class);
    target.txt_leader_3_name = Utils.findRequiredViewAsType(source, R.id.txt_leader_3_name, "field 'txt_leader_3_name'", TextView.class);
    target.txt_leader_2_name = Utils.findRequiredViewAsType(source, R.id.txt_leader_2_name, "field 'txt_leader_2_name'", TextView.class);
    target.txt_leader_1_name = Utils.findRequiredViewAsType(source, R.id.txt_leader_1_name, "field 'txt_leader_1_name'", TextView.class);
    target.txt_score_1 = Utils.findRequiredViewAsType(source, R.id.txt_score_1, "field 'txt_score_1'", TextView.class);
    target.txt_score_2 = Utils.findRequiredViewAsType(source, R.id.txt_score_2, "field 'txt_score_2'", TextView.class);
    target.txt_score_3 = Utils.findRequiredViewAsType(source, R.id.txt_score_3, "field 'txt_score_3'", TextView.class);
    target.img_profile_1 = Utils.findRequiredViewAsType(source, R.id.img_profile_1, "field 'img_profile_1'", ImageView.class);
    target.img_profile_2 = Utils.findRequiredViewAsType(source, R.id.img_profile_2, "field 'img_profile_2'", ImageView.class);
    target.img_profile_3 = Utils.findRequiredViewAsType(source, R.id.img_profile_3, "field 'img_profile_3'", ImageView.class);
  }

  @Override
  public void unbind() {
    LeaderboardFragmentAdapter.HeaderHolder target = this.target;
    // Guards against a second unbind, because target is set to null below and there would be
    // nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leader_3_layout = null;
    target.leader_2_layout = null;
    target.leader_1_layout = null;
    target.txt_leader_3_name = null;
    target.txt_leader_2_name = null;
    target.txt_leader_1_name = null;
    target.txt_score_1 = null;
    target.txt_score_2 = null;
    target.txt_score_3 = null;
    target.img_profile_1 = null;
    target.img_profile_2 = null;
    target.img_profile_3 = null;
  }
}
