/*
 * Connects a MoreFragment to its inflated view. The constructor copies three required views into
 * the fragment's fields and routes clicks on five icon views to the fragment's single onClick, and
 * unbind undoes both steps. Each icon view is kept in its own field only so that unbind can remove
 * its listener later. The constructor must run before unbind, and unbind works only once.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MoreFragment_ViewBinding implements Unbinder {
  private MoreFragment target;

  private View view6a6;

  private View view6ac;

  private View view6a4;

  private View view6a5;

  private View view6a7;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted text in its message when
    // the id is not found under source or the view has another class, so a layout that does not
    // match fails at bind time.
    target.page_container = Utils.findRequiredViewAsType(source, R.id.page_container, "field 'page_container'", LinearLayout.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_youtube, "method 'onClick'");
    view6a6 = view;
    // The debouncing listener drops a click that arrives before its posted re-enable runs, so a
    // quick double tap reaches onClick once. All five icons share that method, which has to tell
    // them apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_linkedin, "method 'onClick'");
    view6ac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_instagram, "method 'onClick'");
    view6a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_facebook, "method 'onClick'");
    view6a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_twitter, "method 'onClick'");
    view6a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.page_container = null;
    target.progress_bar = null;
    target.content_layout = null;

    // Removing each listener drops the anonymous class's hold on target, so a view that outlives
    // the fragment does not keep it reachable.
    view6a6.setOnClickListener(null);
    view6a6 = null;
    view6ac.setOnClickListener(null);
    view6ac = null;
    view6a4.setOnClickListener(null);
    view6a4 = null;
    view6a5.setOnClickListener(null);
    view6a5 = null;
    view6a7.setOnClickListener(null);
    view6a7 = null;
  }
}
