/*
 * Binds the chat help screen's message box and list to the activity's fields, and routes taps on
 * the send image to the activity's onClick. Unbind reverses both and may run only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class ChatHelpActivity_ViewBinding implements Unbinder {
  private ChatHelpActivity target;

  private View imgSendMsgView;

  @UiThread
  public ChatHelpActivity_ViewBinding(ChatHelpActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the layout must already
    // be set by setContentView before this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatHelpActivity_ViewBinding(final ChatHelpActivity target, View source) {
    this.target = target;

    View view;
    target.ed_msg = Utils.findRequiredViewAsType(source, R.id.ed_msg, "field 'ed_msg'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The send image is not stored in the activity, only here, so that unbind can later reach it
    // and detach its listener.
    view = Utils.findRequiredView(source, R.id.img_send_msg, "method 'onClick'");
    imgSendMsgView = view;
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
    ChatHelpActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_msg = null;
    target.recyclerView = null;

    imgSendMsgView.setOnClickListener(null);
    imgSendMsgView = null;
  }
}
