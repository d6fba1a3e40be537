/*
 * Binds the item_buy_vip_free row, a price text and a MaterialButton under a LinearLayout root.
 * inflate builds the row and hands its root to bind. bind requires free_price_txt_tv and then
 * try_free_btn, and throws NullPointerException naming the first one that is missing.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemBuyVipFreeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView freePriceText;

  @NonNull
  public final MaterialButton tryFreeBtn;

  /**
   * free_price_txt_tv and try_free_btn are exposed as freePriceText and tryFreeBtn.
   */
  private ItemBuyVipFreeBinding(@NonNull LinearLayout rootView, @NonNull TextView freePriceTxtTv,
      @NonNull MaterialButton tryFreeBtn) {
    this.rootView = rootView;
    this.freePriceText = freePriceTxtTv;
    this.tryFreeBtn = tryFreeBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below when requested, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.item_buy_vip_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipFreeBinding bind(@NonNull View rootView) {
    int id;
    // Example: a row without try_free_btn passes the price check, then breaks with id set to
    // R.id.try_free_btn.
    missingId: {
      id = R.id.free_price_txt_tv;
      TextView freePriceTxtTv = rootView.findViewById(R.id.free_price_txt_tv);
      if (freePriceTxtTv == null) {
        break missingId;
      }

      id = R.id.try_free_btn;
      MaterialButton tryFreeBtn = rootView.findViewById(R.id.try_free_btn);
      if (tryFreeBtn == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemBuyVipFreeBinding((LinearLayout) rootView, freePriceTxtTv, tryFreeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
