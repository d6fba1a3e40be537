/*
 * Wraps an already inflated view whose root must be a ConstraintLayout and returns it from
 * getRoot. bind casts without checking, so a different root type throws ClassCastException, and no
 * children are inspected.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdLayoutSmallBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private AdLayoutSmallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutSmallBinding bind(@NonNull View rootView) {
    return new AdLayoutSmallBinding((ConstraintLayout) rootView);
  }
}
