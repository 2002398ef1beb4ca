/*
 * Connects EditProfileActivity's annotated fields to views found under a source view, and routes
 * clicks on ed_state, ed_city and change_layout to its onClick. Each lookup throws if the id is
 * missing or the view has the wrong type, and the quoted description appears in the error message.
 * unbind clears the fields and listeners, and a second call throws IllegalStateException.
 */
package com.altanex.android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altanex.android.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
    /**
     * Held so that unbind can clear the activity's fields; it becomes null once unbound.
     */
    private EditProfileActivity target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners. change_layout
     * has no field of its own in the activity.
     */
    private View viewEdState;
    private View viewEdCity;
    private View viewChangeLayout;

    @UiThread
    public EditProfileActivity_ViewBinding(EditProfileActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
        target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
        target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
        target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
        target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
        // Looked up as a plain View first and then cast, because the same object is needed both
        // for the typed field and for the click listener.
        view = Utils.findRequiredView(source, R.id.ed_state, "field 'ed_state' and method 'onClick'");
        target.ed_state = Utils.castView(view, R.id.ed_state, "field 'ed_state'", EditText.class);
        viewEdState = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap does not open the
        // chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ed_city, "field 'ed_city' and method 'onClick'");
        target.ed_city = Utils.castView(view, R.id.ed_city, "field 'ed_city'", EditText.class);
        viewEdCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.img_profile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'img_profile'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.change_layout, "method 'onClick'");
        viewChangeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditProfileActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so unbind cannot run twice even if a later step
        // throws.
        this.target = null;

        target.toolbar = null;
        target.txt_header = null;
        target.txt_submit = null;
        target.ed_name = null;
        target.ed_email = null;
        target.ed_mobile = null;
        target.ed_state = null;
        target.ed_city = null;
        target.img_profile = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        viewEdState.setOnClickListener(null);
        viewEdState = null;
        viewEdCity.setOnClickListener(null);
        viewEdCity = null;
        viewChangeLayout.setOnClickListener(null);
        viewChangeLayout = null;
    }
}
