/*
 * Gives dialogs their host activity under a second name and a view lookup limited to the dialog's
 * own content view.
 */
package com.solbeza.base;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's dialogs: the host activity in both Kotlin forms and a lookup in the dialog's own view.
 */
public class BaseDialogFragment extends DialogFragment {
    @Nullable
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    @Nullable
    public View findViewById(@IdRes int id) {
        // getView is null before onCreateView and after onDestroyView, so the lookup returns null
        // then instead of throwing.
        View view = getView();
        return view == null ? null : view.findViewById(id);
    }
}
