/*
 * Wraps a view inflated elsewhere whose root is a LinearLayout; no children are looked up, so bind
 * succeeds for any LinearLayout and throws ClassCastException for any other view type.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FragmentServerLocalBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private FragmentServerLocalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServerLocalBinding bind(@NonNull View rootView) {
    return new FragmentServerLocalBinding((LinearLayout) rootView);
  }
}
