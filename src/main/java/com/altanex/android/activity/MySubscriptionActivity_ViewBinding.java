/*
 * Looks up the eight views the subscription screen uses by id and stores them in its fields, then
 * nulls them all on unbind. Without a source view, lookups start from the activity window's decor
 * view. A missing id, or a view of the wrong type, makes the constructor throw, so the layout must
 * define each one.
 */
package com.altanex.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class MySubscriptionActivity_ViewBinding implements Unbinder {
  private MySubscriptionActivity target;

  public MySubscriptionActivity_ViewBinding(MySubscriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in a fixed order; if one lookup throws, the fields before it are already
   * set.
   */
  public MySubscriptionActivity_ViewBinding(MySubscriptionActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.txt_price = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'txt_price'", TextView.class);
    target.txt_validity = Utils.findRequiredViewAsType(source, R.id.txt_validity, "field 'txt_validity'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.txt_buy = Utils.findRequiredViewAsType(source, R.id.txt_buy, "field 'txt_buy'", TextView.class);
    target.txt_purchased = Utils.findRequiredViewAsType(source, R.id.txt_purchased, "field 'txt_purchased'", TextView.class);
    target.txt_buy_sub = Utils.findRequiredViewAsType(source, R.id.txt_buy_sub, "field 'txt_buy_sub'", TextView.class);
  }

  @Override
  public void unbind() {
    MySubscriptionActivity target = this.target;
    // Unbinding twice throws. Clearing target before the fields means this binding drops its hold
    // on the activity even though the fields are reset afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txt_header = null;
    target.txt_price = null;
    target.txt_validity = null;
    target.webView = null;
    target.txt_buy = null;
    target.txt_purchased = null;
    target.txt_buy_sub = null;
  }
}
