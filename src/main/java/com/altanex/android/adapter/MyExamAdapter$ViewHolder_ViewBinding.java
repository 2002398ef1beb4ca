/*
 * Connects an exam row holder to its title, type, date and card views by id, and nulls those four
 * fields when unbind runs.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyExamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyExamAdapter.ViewHolder target;

  public MyExamAdapter$ViewHolder_ViewBinding(MyExamAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required, so the layout given as source must contain all four ids or
    // construction fails.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_type = Utils.findRequiredViewAsType(source, R.id.txt_type, "field 'txt_type'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    MyExamAdapter.ViewHolder target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.txt_type = null;
    target.txt_date = null;
    target.cardView = null;
  }
}
