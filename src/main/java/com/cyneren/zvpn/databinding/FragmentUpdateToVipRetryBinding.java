package com.cyneren.zvpn.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the root, pay list and close button in fields that are not final, unlike the inflated
 * bindings.
 */
public final class FragmentUpdateToVipRetryBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public RecyclerView payRecyclerView;

  @NonNull
  public ImageView closeButton;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
