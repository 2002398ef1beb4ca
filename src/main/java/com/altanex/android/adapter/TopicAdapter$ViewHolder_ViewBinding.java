/*
 * Binds the topic row's views into a TopicAdapter.ViewHolder and releases them again. The
 * constructor looks up six views by id in the row view and stores them in the holder's fields.
 * unbind clears those fields and can run once per binding.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class TopicAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.ViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is absent from source or its view has another
   * type, so a layout without any of these six ids fails when the holder is built.
   */
  public TopicAdapter$ViewHolder_ViewBinding(TopicAdapter.ViewHolder target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_item_title, "field 'txt_title'", TextView.class);
    target.txt_purchase = Utils.findRequiredViewAsType(source, R.id.txt_purchase, "field 'txt_purchase'", TextView.class);
    target.txt_test = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txt_test'", TextView.class);
    target.txt_video = Utils.findRequiredViewAsType(source, R.id.txt_video, "field 'txt_video'", TextView.class);
    target.txt_pdf = Utils.findRequiredViewAsType(source, R.id.txt_pdf, "field 'txt_pdf'", TextView.class);
  }

  @Override
  public void unbind() {
    TopicAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txt_title = null;
    target.txt_purchase = null;
    target.txt_test = null;
    target.txt_video = null;
    target.txt_pdf = null;
  }
}
