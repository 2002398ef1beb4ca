/*
 * Fills ResultActivity's view fields from a root view by id, and each lookup throws if its view is
 * missing or of the wrong type. Taps on the results and solution text are sent to the activity's
 * onClick through debounced listeners. The one-argument constructor uses the window's decor view
 * as root, so setContentView must run first. unbind clears every field and both listeners, and it
 * can be called only once.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;
import com.lwb.piechart.PieChartView;

public class ResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private ResultActivity target;

  /**
   * Kept so unbind can remove this view's click listener.
   */
  private View txtResultsView;

  private View txtSolutionView;

  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", ScrollView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.txt_no_data = Utils.findRequiredViewAsType(source, R.id.txt_no_data, "field 'txt_no_data'", TextView.class);
    // Found as a plain View first, so the same view both fills the field and gets the listener.
    view = Utils.findRequiredView(source, R.id.txt_results, "field 'txt_results' and method 'onClick'");
    target.txt_results = Utils.castView(view, R.id.txt_results, "field 'txt_results'", TextView.class);
    txtResultsView = view;
    // The debouncing listener ignores taps that follow one another too closely, so a quick double
    // tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtView_marks = Utils.findRequiredViewAsType(source, R.id.txtView_marks, "field 'txtView_marks'", TextView.class);
    target.leader_board_layout = Utils.findRequiredViewAsType(source, R.id.leader_board_layout, "field 'leader_board_layout'", LinearLayout.class);
    target.pie_chart_view = Utils.findRequiredViewAsType(source, R.id.pie_chart_view, "field 'pie_chart_view'", PieChartView.class);
    target.leader_container = Utils.findRequiredViewAsType(source, R.id.leader_container, "field 'leader_container'", LinearLayout.class);
    target.bottom_buttons = Utils.findRequiredViewAsType(source, R.id.bottom_buttons, "field 'bottom_buttons'", LinearLayout.class);
    target.time_left_layout = Utils.findRequiredViewAsType(source, R.id.time_left_layout, "field 'time_left_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_solution, "field 'txt_solution' and method 'onClick'");
    target.txt_solution = Utils.castView(view, R.id.txt_solution, "field 'txt_solution'", TextView.class);
    txtSolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txt_time_left = Utils.findRequiredViewAsType(source, R.id.txt_time_left, "field 'txt_time_left'", TextView.class);
  }

  @Override
  public void unbind() {
    ResultActivity target = this.target;
    // A second call throws here instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content_layout = null;
    target.progress_bar = null;
    target.txt_no_data = null;
    target.txt_results = null;
    target.txtView_marks = null;
    target.leader_board_layout = null;
    target.pie_chart_view = null;
    target.leader_container = null;
    target.bottom_buttons = null;
    target.time_left_layout = null;
    target.txt_solution = null;
    target.txt_time_left = null;

    // Removing the listeners drops their references to the activity.
    txtResultsView.setOnClickListener(null);
    txtResultsView = null;
    txtSolutionView.setOnClickListener(null);
    txtSolutionView = null;
  }
}
