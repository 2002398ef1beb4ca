/*
 * Caches the attaching Context in onAttach, and the same object cast to BaseActivity, for
 * subclasses to use after attach. A host that is not a BaseActivity makes the cast throw
 * ClassCastException.
 */
package com.altanex.android.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.altanex.android.activity.BaseActivity;

public class BaseFragment extends Fragment {

    Context mContext;
    BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.mContext = context;
        this.mActivity = (BaseActivity) context;
    }

    /**
     * Empty hook that subclasses may override; the base class does nothing when it is called.
     */
    public void onServiceBounded() {
        /* no-op */
    }
}
