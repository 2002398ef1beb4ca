/*
 * Connects BookDetailActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument
 * constructor searches a given root. Each lookup finds a view by id and assigns it, cast to the
 * field's type, to the matching field. unbind nulls every field and the stored target, so a second
 * call throws IllegalStateException. The fields set here must match the @BindView fields declared
 * in the activity.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private BookDetailActivity target;

  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.txt_buy = Utils.findRequiredViewAsType(source, R.id.txt_buy, "field 'txt_buy'", TextView.class);
    target.txt_desc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txt_desc'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_read = Utils.findRequiredViewAsType(source, R.id.txt_read, "field 'txt_read'", TextView.class);
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.txt_purchase = Utils.findRequiredViewAsType(source, R.id.txt_purchase, "field 'txt_purchase'", TextView.class);
    target.pdf_recyclerView = Utils.findRequiredViewAsType(source, R.id.pdf_recyclerView, "field 'pdf_recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookDetailActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.toolbar = null;
    target.txt_header = null;
    target.txt_buy = null;
    target.txt_desc = null;
    target.txt_title = null;
    target.txt_read = null;
    target.img_cover = null;
    target.txt_purchase = null;
    target.pdf_recyclerView = null;
  }
}
