/*
 * Connects OtpVerifyFragment's four view fields to their layout views by id, and wires clicks on
 * the resend link to the fragment's onClick through a listener that drops rapid repeat clicks.
 * unbind releases those references and the listener, and may run only once.
 */
package com.altanex.android.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class OtpVerifyFragment_ViewBinding implements Unbinder {
  private OtpVerifyFragment target;

  /**
   * Kept so unbind can remove the click listener from the resend view.
   */
  private View view7f0a0353;

  @UiThread
  public OtpVerifyFragment_ViewBinding(final OtpVerifyFragment target, View source) {
    this.target = target;

    View view;
    target.txt_verify = Utils.findRequiredViewAsType(source, R.id.txt_verify, "field 'txt_verify'", TextView.class);
    target.ed_otp = Utils.findRequiredViewAsType(source, R.id.ed_otp, "field 'ed_otp'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_resend, "field 'txt_resend' and method 'onClick'");
    target.txt_resend = Utils.castView(view, R.id.txt_resend, "field 'txt_resend'", TextView.class);
    view7f0a0353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerifyFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_verify = null;
    target.ed_otp = null;
    target.txt_resend = null;
    target.txt_time = null;

    view7f0a0353.setOnClickListener(null);
    view7f0a0353 = null;
  }
}
