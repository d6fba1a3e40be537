/*
 * Binds the fragment_update_to_vip layout to its close icon and its pay list. inflate takes only
 * the inflater and delegates to inflateWithParent with no parent. inflateWithParent inflates the
 * tree and passes its root to bind. bind looks up close_btn and then pay_recyclerview, and throws
 * if either is absent.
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

public final class FragmentUpdateToVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView payRecyclerView;

  private FragmentUpdateToVipBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeButton, @NonNull RecyclerView payRecyclerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.payRecyclerView = payRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateToVipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build params from, and the
    // caller must attach the returned view itself.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateToVipBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_update_to_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateToVipBinding bind(@NonNull View rootView) {
    int id;
    // close_btn is looked up first, so if both views are missing the exception names close_btn.
    missingId: {
      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(R.id.close_btn);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.pay_recyclerview;
      RecyclerView payRecyclerView = rootView.findViewById(R.id.pay_recyclerview);
      if (payRecyclerView == null) {
        break missingId;
      }

      return new FragmentUpdateToVipBinding((FrameLayout) rootView, closeButton, payRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
