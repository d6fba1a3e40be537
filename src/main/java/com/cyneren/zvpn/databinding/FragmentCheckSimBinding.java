/*
 * Wraps a view inflated elsewhere whose root is a FrameLayout; it looks up no children, so bind
 * succeeds for any FrameLayout and throws ClassCastException for other views.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentCheckSimBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private FragmentCheckSimBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCheckSimBinding bind(@NonNull View rootView) {
    return new FragmentCheckSimBinding((FrameLayout) rootView);
  }
}
