/*
 * Connects six view fields of WebViewContentActivity to its layout. Each required lookup throws
 * during construction if its id is absent or the view has another type, and unbind nulls the same
 * six fields in turn. No listeners are set, so clearing the fields is all unbind has to do.
 */
package com.altanex.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds the toolbar, header, title, date, web view and cover image of WebViewContentActivity, and
 * nulls them on unbind.
 */
public class WebViewContentActivity_ViewBinding implements Unbinder {
  private WebViewContentActivity target;

  @UiThread
  public WebViewContentActivity_ViewBinding(WebViewContentActivity target) {
    // Views are looked up from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewContentActivity_ViewBinding(WebViewContentActivity target, View source) {
    // target is kept so unbind can reach the activity; it is the only state this binding holds.
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_date = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txt_date'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // img_cover must be an ImageView; the type check names the field in its exception.
    target.img_cover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewContentActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's six view fields are null, so any later use of them through the
    // activity fails.
    target.toolbar = null;
    target.txt_header = null;
    target.txt_title = null;
    target.txt_date = null;
    target.webView = null;
    target.img_cover = null;
  }
}
