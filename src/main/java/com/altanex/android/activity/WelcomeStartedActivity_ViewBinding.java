/*
 * Wires the welcome screen's three text links to one click handler and later removes that wiring.
 * The constructor looks up each required view in source, keeps it in a field and gives it a
 * debouncing listener that passes the tapped view to target.onClick, which tells them apart by id;
 * unbind clears the listeners held in the same three fields.
 */
package com.altanex.android.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Sends clicks on txt_login, txt_signup and txt_skip to onClick; unbind() removes the listeners.
 */
public class WelcomeStartedActivity_ViewBinding implements Unbinder {
  private WelcomeStartedActivity target;

  private View loginView;

  private View signupView;

  private View skipView;

  public WelcomeStartedActivity_ViewBinding(WelcomeStartedActivity target) {
    // With no source given, the activity's decor view is searched, so setContentView must already
    // have run or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public WelcomeStartedActivity_ViewBinding(final WelcomeStartedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_login, "method 'onClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_signup, "method 'onClick'");
    signupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    signupView.setOnClickListener(null);
    signupView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}
