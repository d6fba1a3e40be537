/*
 * Wraps an already inflated view whose root must be a ConstraintLayout and returns it from
 * getRoot. bind only casts, so any other root type throws ClassCastException, and no child lookups
 * are made.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AdLayoutCommonBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private AdLayoutCommonBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutCommonBinding bind(@NonNull View rootView) {
    return new AdLayoutCommonBinding((ConstraintLayout) rootView);
  }
}
