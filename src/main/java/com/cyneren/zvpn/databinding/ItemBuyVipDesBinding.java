/*
 * Binds one description row from item_buy_vip_des, an icon and a text inside a LinearLayout root.
 * inflate builds the row and passes its root to bind. bind requires vip_des_iv and then
 * vip_des_tv, and throws NullPointerException naming the first one not found.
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

public final class ItemBuyVipDesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView vipDesIv;

  @NonNull
  public final TextView vipDesTv;

  /**
   * vip_des_iv and vip_des_tv are exposed as vipDesIv and vipDesTv.
   */
  private ItemBuyVipDesBinding(@NonNull LinearLayout rootView, @NonNull ImageView vipDesIv,
      @NonNull TextView vipDesTv) {
    this.rootView = rootView;
    this.vipDesIv = vipDesIv;
    this.vipDesTv = vipDesTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipDesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_buy_vip_des, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipDesBinding bind(@NonNull View rootView) {
    int id;
    // If both children are missing, the exception names vip_des_iv, since it is checked first.
    missingId: {
      id = R.id.vip_des_iv;
      ImageView vipDesIv = rootView.findViewById(R.id.vip_des_iv);
      if (vipDesIv == null) {
        break missingId;
      }

      id = R.id.vip_des_tv;
      TextView vipDesTv = rootView.findViewById(R.id.vip_des_tv);
      if (vipDesTv == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBuyVipDesBinding((LinearLayout) rootView, vipDesIv, vipDesTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
