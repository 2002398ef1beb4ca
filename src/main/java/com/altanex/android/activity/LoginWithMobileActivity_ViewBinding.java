/*
 * Connects LoginWithMobileActivity to its layout. Three required lookups fill the activity's
 * fields, and a debounced click listener on the send-OTP view calls the activity's onClick, which
 * validates the number. unbind may be called only once; it nulls the fields and detaches the
 * listener so the view no longer points back at the activity.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds the toolbar, header and mobile field, and sends clicks on txt_send_otp to onClick;
 * unbind() clears the fields and the listener.
 */
public class LoginWithMobileActivity_ViewBinding implements Unbinder {
  private LoginWithMobileActivity target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View sendOtpView;

  public LoginWithMobileActivity_ViewBinding(LoginWithMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginWithMobileActivity_ViewBinding(final LoginWithMobileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    // findRequiredView throws if the layout lacks txt_send_otp and names the method in its
    // message. The view is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.txt_send_otp, "method 'onClick'");
    sendOtpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginWithMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.ed_mobile = null;

    sendOtpView.setOnClickListener(null);
    sendOtpView = null;
  }
}
