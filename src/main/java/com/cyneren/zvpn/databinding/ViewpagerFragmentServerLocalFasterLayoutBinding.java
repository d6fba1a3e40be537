/*
 * Gives callers a typed handle on the already inflated faster-server page view whose root is a
 * FrameLayout. No child views are looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewpagerFragmentServerLocalFasterLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ViewpagerFragmentServerLocalFasterLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerFragmentServerLocalFasterLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed in is not a FrameLayout, so only
    // this page's root may be passed.
    return new ViewpagerFragmentServerLocalFasterLayoutBinding((FrameLayout) rootView);
  }
}
