/*
 * Connects the contact screen's views to the activity. Five fields get their views, and six views
 * (phone, email and the four links) send taps to the activity's onClick. The binding keeps its own
 * reference to each clickable view so that unbind can detach every listener. Unbind also clears
 * the fields, and a second unbind throws.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class ContactActivity_ViewBinding implements Unbinder {
  private ContactActivity target;

  private View mobileNumberView;

  private View emailAddressView;

  private View facebookLinkView;

  private View instagramLinkView;

  private View twitterLinkView;

  private View youtubeLinkView;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Searching the decor view needs the layout already set, so binding has to follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    // The phone view is both a field and a click target. It is found once as a plain View, kept
    // for unbind, and cast to TextView for the field; a wrong type fails at bind time with the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.mobile_Number, "field 'mobile_Number' and method 'onClick'");
    target.mobile_Number = Utils.castView(view, R.id.mobile_Number, "field 'mobile_Number'", TextView.class);
    mobileNumberView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // does not open the dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_Address, "field 'email_Address' and method 'onClick'");
    target.email_Address = Utils.castView(view, R.id.email_Address, "field 'email_Address'", TextView.class);
    emailAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The version text is only a field and has no click handler, so it needs no kept reference.
    target.txt_version = Utils.findRequiredViewAsType(source, R.id.txt_version, "field 'txt_version'", TextView.class);
    // The four link views are click targets only, and the activity has no fields for them, so
    // these kept references are the only way unbind can reach them.
    view = Utils.findRequiredView(source, R.id.facebookLink, "method 'onClick'");
    facebookLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.instagramLink, "method 'onClick'");
    instagramLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.twitterLink, "method 'onClick'");
    twitterLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.youtubeLink, "method 'onClick'");
    youtubeLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.mobile_Number = null;
    target.email_Address = null;
    target.txt_version = null;

    // Listeners are removed through the kept views rather than through the activity, since the
    // activity fields were just nulled and the link views were never fields.
    mobileNumberView.setOnClickListener(null);
    mobileNumberView = null;
    emailAddressView.setOnClickListener(null);
    emailAddressView = null;
    facebookLinkView.setOnClickListener(null);
    facebookLinkView = null;
    instagramLinkView.setOnClickListener(null);
    instagramLinkView = null;
    twitterLinkView.setOnClickListener(null);
    twitterLinkView = null;
    youtubeLinkView.setOnClickListener(null);
    youtubeLinkView = null;
  }
}
