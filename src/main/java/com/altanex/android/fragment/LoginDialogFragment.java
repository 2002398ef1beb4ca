/*
 * Shows a bottom sheet with close, login, mobile login and sign-up options. Each of the three
 * navigation options dismisses the sheet, starts its screen as the root of a new task and finishes
 * the host activity. The view and its listeners are built once and returned again whenever
 * onCreateView runs on the same instance. context and baseActivity are set in onAttach, and
 * setInstance can also set baseActivity.
 */
package com.altanex.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.altanex.android.R;
import com.altanex.android.activity.LoginActivity;
import com.altanex.android.activity.LoginWithMobileActivity;
import com.altanex.android.activity.SignupActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class LoginDialogFragment extends BottomSheetDialogFragment {

    public static final String TAG = "ActionBottomDialog";
    View view;
    Context context;
    AppCompatActivity baseActivity;


    /**
     * Sets the activity that each option finishes. onAttach sets it to the host again, so a sheet
     * that the system restored finishes its new host.
     */
    public void setInstance(AppCompatActivity baseActivity) {
        this.baseActivity = baseActivity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call. Later calls return the same view, which keeps its
        // listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.bottomsheet_login, container, false);

            view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            view.findViewById(R.id.txt_login_here).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Intent login = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK clears the existing task, so the started
                    // screen becomes its only activity.
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(login);
                    baseActivity.finish();
                }
            });
            view.findViewById(R.id.txt_login_fb).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Intent login = new Intent(context, LoginWithMobileActivity.class);
                    login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(login);
                    baseActivity.finish();
                }
            });
            view.findViewById(R.id.txt_signup).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    Intent signup = new Intent(context, SignupActivity.class);
                    signup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(signup);
                    baseActivity.finish();
                }
            });
        }

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for building the launch intents, and the host is the activity that an option
        // finishes.
        this.context = context;
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        this.baseActivity = (AppCompatActivity) context;
    }
}
