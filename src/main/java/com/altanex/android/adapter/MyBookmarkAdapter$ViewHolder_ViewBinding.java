/*
 * Connects a bookmark row holder to its views: the constructor looks up the card and title by id
 * and stores them in the holder's fields, and unbind nulls those fields and drops the holder
 * reference.
 */
package com.altanex.android.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MyBookmarkAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBookmarkAdapter.ViewHolder target;

  public MyBookmarkAdapter$ViewHolder_ViewBinding(MyBookmarkAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
  }

  @Override
  public void unbind() {
    MyBookmarkAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds; it leaves target null, so any repeat call throws instead of
    // clearing an already released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.txt_title = null;
  }
}
