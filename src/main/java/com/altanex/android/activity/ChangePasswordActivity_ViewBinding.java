/*
 * Butterknife binding for ChangePasswordActivity, found by ButterKnife.bind through this class
 * name. The constructor looks up the toolbar, header, three password fields and the submit button
 * by id and stores them in the activity's fields. unbind nulls those same six fields, and it can
 * run only once per binding.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type. The
    // layout must therefore supply all six ids.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.ed_old_pwd = Utils.findRequiredViewAsType(source, R.id.ed_old_pwd, "field 'ed_old_pwd'", EditText.class);
    target.ed_new_pwd = Utils.findRequiredViewAsType(source, R.id.ed_new_pwd, "field 'ed_new_pwd'", EditText.class);
    target.ed_confirm_pwd = Utils.findRequiredViewAsType(source, R.id.ed_confirm_pwd, "field 'ed_confirm_pwd'", EditText.class);
    target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields so that a repeated unbind throws
    // IllegalStateException and cannot clear the activity twice.
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.ed_old_pwd = null;
    target.ed_new_pwd = null;
    target.ed_confirm_pwd = null;
    target.txt_submit = null;
  }
}
