/*
 * Fills PdfViewerActivity's four view fields by id and clears them in unbind. Each lookup throws
 * if its view is missing or has the wrong type. Binding from the decor view needs setContentView
 * to have run first.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds the activity's toolbar, header, page list and progress bar fields; unbind() clears them.
 */
public class PdfViewerActivity_ViewBinding implements Unbinder {
  private PdfViewerActivity target;

  /**
   * Delegates to the two-argument form, using the whole window's view tree as the lookup root.
   */
  public PdfViewerActivity_ViewBinding(PdfViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PdfViewerActivity_ViewBinding(PdfViewerActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    PdfViewerActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.recycler_view = null;
    target.progress_bar = null;
  }
}
