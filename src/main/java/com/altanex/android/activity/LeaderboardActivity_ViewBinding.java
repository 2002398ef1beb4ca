package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds the activity's toolbar and header fields; unbind() clears them.
 */
public class LeaderboardActivity_ViewBinding implements Unbinder {
  private LeaderboardActivity target;

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LeaderboardActivity_ViewBinding(LeaderboardActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
  }

  @Override
  public void unbind() {
    LeaderboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
  }
}
