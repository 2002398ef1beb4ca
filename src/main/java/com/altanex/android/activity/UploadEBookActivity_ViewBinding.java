/*
 * Binds UploadEBookActivity's view fields and routes taps on the add-PDF text and the upload
 * button to its onClick. Clicks go through DebouncingOnClickListener, which ignores a tap that
 * follows another too closely. unbind nulls the fields and detaches both listeners, and it may run
 * only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.altanex.android.custom.DrawableEditText;

public class UploadEBookActivity_ViewBinding implements Unbinder {
  private UploadEBookActivity target;

  /**
   * Kept, together with btnUploadView, so unbind can detach the click listeners.
   */
  private View txtAddPdfView;

  private View btnUploadView;

  public UploadEBookActivity_ViewBinding(UploadEBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadEBookActivity_ViewBinding(final UploadEBookActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.rb_price = Utils.findRequiredViewAsType(source, R.id.rb_price, "field 'rb_price'", RadioGroup.class);
    target.ed_price = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'ed_price'", DrawableEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_add_pdf, "method 'onClick'");
    txtAddPdfView = view;
    // Forwards the clicked view to target.onClick, which matches it by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    btnUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    UploadEBookActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.rb_price = null;
    target.ed_price = null;

    // Removing the listeners drops the references to the target that the anonymous listeners hold.
    txtAddPdfView.setOnClickListener(null);
    txtAddPdfView = null;
    btnUploadView.setOnClickListener(null);
    btnUploadView = null;
  }
}
