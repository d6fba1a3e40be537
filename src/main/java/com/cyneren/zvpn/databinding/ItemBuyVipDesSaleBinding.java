/*
 * Binds one sale-description row from item_buy_vip_des_sale, an icon and a text under a
 * LinearLayout root. inflate builds the row and passes its root to bind. bind requires
 * sale_vip_des_iv and then sale_vip_des_tv, and throws NullPointerException naming the first one
 * not found.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemBuyVipDesSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView saleVipDesIv;

  @NonNull
  public final TextView saleVipDesTv;

  /**
   * sale_vip_des_iv and sale_vip_des_tv are exposed as saleVipDesIv and saleVipDesTv.
   */
  private ItemBuyVipDesSaleBinding(@NonNull LinearLayout rootView, @NonNull ImageView saleVipDesIv,
      @NonNull TextView saleVipDesTv) {
    this.rootView = rootView;
    this.saleVipDesIv = saleVipDesIv;
    this.saleVipDesTv = saleVipDesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipDesSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_buy_vip_des_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipDesSaleBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break here reports exactly which of the two views the
    // layout lacks.
    missingId: {
      id = R.id.sale_vip_des_iv;
      ImageView saleVipDesIv = rootView.findViewById(R.id.sale_vip_des_iv);
      if (saleVipDesIv == null) {
        break missingId;
      }

      id = R.id.sale_vip_des_tv;
      TextView saleVipDesTv = rootView.findViewById(R.id.sale_vip_des_tv);
      if (saleVipDesTv == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBuyVipDesSaleBinding((LinearLayout) rootView, saleVipDesIv, saleVipDesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
