/*
 * Binds one BundleTestAdapter row by finding seven views by id in the row's view and storing them
 * in the holder's fields. unbind sets them back to null. The binding throws if any id is missing
 * or has the wrong type, and it also throws if unbind is called a second time.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class BundleTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BundleTestAdapter.ViewHolder target;

  public BundleTestAdapter$ViewHolder_ViewBinding(BundleTestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup names its field in the exception it throws, which points straight at
    // the layout id that doesn't match.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.img_lock = Utils.findRequiredViewAsType(source, R.id.img_lock, "field 'img_lock'", ImageView.class);
    target.txt_total_questions = Utils.findRequiredViewAsType(source, R.id.txt_total_questions, "field 'txt_total_questions'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.txt_duration = Utils.findRequiredViewAsType(source, R.id.txt_duration, "field 'txt_duration'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  public void unbind() {
    BundleTestAdapter.ViewHolder target = this.target;
    // Nulling the target first makes a repeated unbind throw here instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.img_lock = null;
    target.txt_total_questions = null;
    target.txt_date = null;
    target.txt_duration = null;
    target.txt_status = null;
    target.cardView = null;
  }
}
