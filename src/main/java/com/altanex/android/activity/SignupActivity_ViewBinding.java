/*
 * Fills SignupActivity's view fields from a root view and wires click listeners for the state
 * field, the city field and the log-in link. Each listener forwards to the activity's onClick
 * through a debouncing listener. The register button gets no listener here, because the activity
 * attaches its own. unbind nulls every field, removes the three listeners, and throws if called
 * twice.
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

public class SignupActivity_ViewBinding implements Unbinder {
  private SignupActivity target;

  /**
   * stateView, cityView and loginHereView are kept only so that unbind can detach their listeners.
   */
  private View stateView;

  private View cityView;

  private View loginHereView;

  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.ed_c_password = Utils.findRequiredViewAsType(source, R.id.ed_c_password, "field 'ed_c_password'", EditText.class);
    // The state field is both a bound field and a click target. It is found once as a plain View,
    // cast to EditText for the field, and then reused for the listener.
    view = Utils.findRequiredView(source, R.id.ed_state, "field 'ed_state' and method 'onClick'");
    target.ed_state = Utils.castView(view, R.id.ed_state, "field 'ed_state'", EditText.class);
    stateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.txt_register = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txt_register'", TextView.class);
    // The city field is handled the same way as the state field: one lookup serves both the field
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.ed_city, "field 'ed_city' and method 'onClick'");
    target.ed_city = Utils.castView(view, R.id.ed_city, "field 'ed_city'", EditText.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ed_referral = Utils.findRequiredViewAsType(source, R.id.ed_referral, "field 'ed_referral'", EditText.class);
    target.txt_err_email = Utils.findRequiredViewAsType(source, R.id.txt_err_email, "field 'txt_err_email'", TextView.class);
    target.txt_err_mobile = Utils.findRequiredViewAsType(source, R.id.txt_err_mobile, "field 'txt_err_mobile'", TextView.class);
    // The log-in link has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.txt_login_here, "method 'onClick'");
    loginHereView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of running the cleanup again.
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.ed_name = null;
    target.ed_email = null;
    target.ed_password = null;
    target.ed_c_password = null;
    target.ed_state = null;
    target.ed_mobile = null;
    target.txt_register = null;
    target.ed_city = null;
    target.ed_referral = null;
    target.txt_err_email = null;
    target.txt_err_mobile = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    stateView.setOnClickListener(null);
    stateView = null;
    cityView.setOnClickListener(null);
    cityView = null;
    loginHereView.setOnClickListener(null);
    loginHereView = null;
  }
}
