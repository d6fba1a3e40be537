/*
 * Binds the fragment_update_to_vip_retry layout to its pay list and its close icon. inflate builds
 * the tree and hands the root to bind. bind finds pay_recyclerview and then close_btn, and either
 * builds the binding or throws naming the id that was missing.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

/**
 * Binding for fragment_update_to_vip_retry: the pay list and the close button.
 */
public final class FragmentUpdateToVipRetryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it was given to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView payRecyclerView;

  @NonNull
  public final ImageView closeButton;

  private FragmentUpdateToVipRetryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView payRecyclerView, @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.payRecyclerView = payRecyclerView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateToVipRetryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by addView below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_to_vip_retry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateToVipRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_recyclerview;
      // Each lookup reuses id, so the value tested here is the value the exception reports if the
      // result is null.
      RecyclerView payRecyclerView = rootView.findViewById(id);
      if (payRecyclerView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException, even after both
      // views were found.
      return new FragmentUpdateToVipRetryBinding((FrameLayout) rootView, payRecyclerView,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
