package com.altanex.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altanex.android.R;

/**
 * Binds InstructionActivity's eleven view fields from activity_instruction, and nulls them on
 * unbind.
 */
public class InstructionActivity_ViewBinding implements Unbinder {
  private InstructionActivity target;

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target) {
    // Views are looked up from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InstructionActivity_ViewBinding(InstructionActivity target, View source) {
    this.target = target;

    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
    target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txt_instructions = Utils.findRequiredViewAsType(source, R.id.txt_instructions, "field 'txt_instructions'", WebView.class);
    target.txt_question = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'txt_question'", TextView.class);
    target.txt_total_marks = Utils.findRequiredViewAsType(source, R.id.txt_total_marks, "field 'txt_total_marks'", TextView.class);
    target.txt_time = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txt_time'", TextView.class);
    target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    target.txt_timer = Utils.findRequiredViewAsType(source, R.id.txt_timer, "field 'txt_timer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InstructionActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.txt_header = null;
    target.toolbar = null;
    target.txt_instructions = null;
    target.txt_question = null;
    target.txt_total_marks = null;
    target.txt_time = null;
    target.txt_submit = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.txt_timer = null;
  }
}
