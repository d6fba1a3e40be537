/*
 * Binds a fragment_sale_vip_fragment view tree with a FrameLayout root, exposing its background
 * image, close button image and pay recycler view. inflate creates the tree detached, attaches it
 * only when asked, and passes the root to bind. bind looks up the three children in order and
 * either builds the binding or throws NullPointerException naming the first missing id.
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

public final class FragmentSaleVipFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RecyclerView payRecyclerView;

  /**
   * The layout ids close_btn_sale and pay_recyclerview_sale map to the fields closeButton and
   * payRecyclerView.
   */
  private FragmentSaleVipFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgIv,
      @NonNull ImageView closeBtnSale, @NonNull RecyclerView payRecyclerviewSale) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.closeButton = closeBtnSale;
    this.payRecyclerView = payRecyclerviewSale;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSaleVipFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the FrameLayout root as the returned view for bind to cast. When attachToParent
    // is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sale_vip_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSaleVipFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    missingId: {
      // With bg_iv and pay_recyclerview_sale both missing, only bg_iv is reported, as the block
      // exits at the first miss.
      id = R.id.bg_iv;
      ImageView bgIv = rootView.findViewById(id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.close_btn_sale;
      ImageView closeBtnSale = rootView.findViewById(id);
      if (closeBtnSale == null) {
        break missingId;
      }

      id = R.id.pay_recyclerview_sale;
      RecyclerView payRecyclerviewSale = rootView.findViewById(id);
      if (payRecyclerviewSale == null) {
        break missingId;
      }

      // A non-FrameLayout root throws ClassCastException here instead of the missing-view
      // exception.
      return new FragmentSaleVipFragmentBinding((FrameLayout) rootView, bgIv, closeBtnSale,
          payRecyclerviewSale);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
