/*
 * Connects ForgotPasswordActivity's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view and assigns it to the activity's fields, failing if a
 * view is absent or of the wrong type. It also wires txt_login_here to the activity's onClick
 * through a debouncing listener. unbind reverses all of this and may run only once.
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

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;

    private View view7f0a0335;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
        // Without an explicit root, views are searched from the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.txt_header = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txt_header'", TextView.class);
        target.txt_submit = Utils.findRequiredViewAsType(source, R.id.txt_submit, "field 'txt_submit'", TextView.class);
        target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
        view = Utils.findRequiredView(source, R.id.txt_login_here, "method 'onClick'");
        // Kept so unbind can later remove the click listener.
        view7f0a0335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        // A second call fails here because the first cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.txt_header = null;
        target.txt_submit = null;
        target.ed_email = null;

        view7f0a0335.setOnClickListener(null);
        view7f0a0335 = null;
    }
}
