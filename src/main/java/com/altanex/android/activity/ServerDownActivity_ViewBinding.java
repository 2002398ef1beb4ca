/*
 * Binds the txt_msg text view of a ServerDownActivity, found under the window's decor view or a
 * given root view, and clears that field on unbind.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class ServerDownActivity_ViewBinding implements Unbinder {
  private ServerDownActivity target;

  public ServerDownActivity_ViewBinding(ServerDownActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServerDownActivity_ViewBinding(ServerDownActivity target, View source) {
    this.target = target;

    target.txt_msg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'txt_msg'", TextView.class);
  }

  @Override
  public void unbind() {
    ServerDownActivity target = this.target;
    // Clearing target on the first unbind makes any later call throw here, so unbind must run
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_msg = null;
  }
}
