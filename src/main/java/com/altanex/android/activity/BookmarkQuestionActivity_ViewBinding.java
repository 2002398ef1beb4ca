/*
 * Connects BookmarkQuestionActivity's toolbar, header and view pager fields to views found under
 * the activity's decor view or a given root, and clears them on unbind. Each required lookup
 * throws if its id is missing or has the wrong type. Unbinding twice throws IllegalStateException
 * because the target is cleared on the first call.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class BookmarkQuestionActivity_ViewBinding implements Unbinder {
  private BookmarkQuestionActivity target;

  public BookmarkQuestionActivity_ViewBinding(BookmarkQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every field must be found before the activity uses it in onCreate, which runs ButterKnife.bind
   * first.
   */
  public BookmarkQuestionActivity_ViewBinding(BookmarkQuestionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookmarkQuestionActivity target = this.target;
    // Guards against a second unbind, since target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.view_pager = null;
  }
}
