/*
 * Binds LoginActivity's five @BindView fields, sends clicks on the forgot-password and sign-up
 * links to its onClick method, and undoes all of this on unbind. The one-argument constructor
 * searches the activity's decor view, so the content view must already be set. The login button
 * gets no listener here, because the activity wires it itself.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View view7f0a0324;

  private View view7f0a035c;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    // Each lookup throws an exception naming the field if the view is missing or has the wrong
    // type, so a layout without these ids fails at bind time.
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.txt_login_here = Utils.findRequiredViewAsType(source, R.id.txt_login_here, "field 'txt_login_here'", CircularProgressButton.class);
    view = Utils.findRequiredView(source, R.id.txt_forgot_pwd, "method 'onClick'");
    view7f0a0324 = view;
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread, so
    // a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_signup, "method 'onClick'");
    view7f0a035c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.ed_email = null;
    target.ed_password = null;
    target.txt_login_here = null;

    // Removing the listeners drops the views' references to the activity, and both fields are
    // nulled after use.
    view7f0a0324.setOnClickListener(null);
    view7f0a0324 = null;
    view7f0a035c.setOnClickListener(null);
    view7f0a035c = null;
  }
}
