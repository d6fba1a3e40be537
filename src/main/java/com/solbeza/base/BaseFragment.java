/*
 * Exposes getActivity under another name. The result is null while the fragment is not attached,
 * so callers must check it.
 */
package com.solbeza.base;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's fragments. Java, so Kotlin callers reach the host both as getLifecycleActivity() and as
 * lifecycleActivity.
 */
public class BaseFragment extends Fragment {
    @Nullable
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
