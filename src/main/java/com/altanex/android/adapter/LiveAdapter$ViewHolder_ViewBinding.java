/*
 * Wires each view field of a LiveAdapter row holder to the matching view in the inflated row, and
 * later clears those references. The constructor does every lookup at once, which ties the holder
 * to one row view. unbind detaches it and may run only once, because a second call finds target
 * already null and throws IllegalStateException.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.romainpiel.shimmer.ShimmerTextView;

public class LiveAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveAdapter.ViewHolder target;

  public LiveAdapter$ViewHolder_ViewBinding(LiveAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the result to the named class. ButterKnife's
    // required lookup throws, naming the field from the quoted text, when the id is absent or the
    // view has another type. A row layout that lacks any of these ten ids therefore fails as soon
    // as the holder is built.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_live = Utils.findRequiredViewAsType(source, R.id.txt_live, "field 'txt_live'", ShimmerTextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_enroll = Utils.findRequiredViewAsType(source, R.id.txt_enroll, "field 'txt_enroll'", TextView.class);
    target.txt_upcoming = Utils.findRequiredViewAsType(source, R.id.txt_upcoming, "field 'txt_upcoming'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    LiveAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cover = null;
    target.txt_live = null;
    target.txt_title = null;
    target.txt_date = null;
    target.txt_timer = null;
    target.txt_question = null;
    target.txt_time = null;
    target.txt_enroll = null;
    target.txt_upcoming = null;
    target.cardView = null;
  }
}
