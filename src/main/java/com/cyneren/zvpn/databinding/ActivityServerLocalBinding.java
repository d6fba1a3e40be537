/*
 * Wraps an inflated view whose root must be a FrameLayout and exposes it through getRoot. bind
 * casts without checking and looks up no children, so another root type throws ClassCastException.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityServerLocalBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ActivityServerLocalBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerLocalBinding bind(@NonNull View rootView) {
    return new ActivityServerLocalBinding((FrameLayout) rootView);
  }
}
