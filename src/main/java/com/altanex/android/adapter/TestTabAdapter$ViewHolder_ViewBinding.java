/*
 * Binds the seven views of a test row (title, lock icon, question count, date, duration, status
 * label and card) into a TestTabAdapter.ViewHolder and later releases them. The constructor looks
 * up each id under the row root and casts it to the field's widget type; unbind clears the target
 * reference and then every field.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class TestTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TestTabAdapter.ViewHolder target;

  public TestTabAdapter$ViewHolder_ViewBinding(TestTabAdapter.ViewHolder target, View source) {
    this.target = target;

    // The cell_test_tab layout must contain each of these ids with the matching widget type, or
    // the lookup throws an exception naming the field.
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
    TestTabAdapter.ViewHolder target = this.target;
    // A second unbind hits this check, because the first one already set the target to null.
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
