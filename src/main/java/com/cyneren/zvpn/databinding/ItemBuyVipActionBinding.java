/*
 * Binds one purchase option from item_buy_vip_action: a MaterialCardView with duration and price
 * texts, plus a Group, a plain View line and another price text. inflate builds the view from the
 * layout and hands its root to bind. bind requires seven child ids in order and either builds the
 * binding or throws naming the first missing id; content_layout is checked but not kept.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemBuyVipActionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView buyVipActionBtn;

  @NonNull
  public final TextView durVipTv;

  @NonNull
  public final TextView priVipTv;

  /**
   * A ConstraintLayout Group; setting its visibility applies to every view it references at once.
   */
  @NonNull
  public final Group priceTxtGroup;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View priceTxtLine;

  @NonNull
  public final TextView priceTxtTv;

  /**
   * contentLayout is accepted so that bind can require content_layout, but no field keeps it.
   */
  private ItemBuyVipActionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialCardView buyVipActionBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView durVipTv, @NonNull TextView priVipTv, @NonNull Group priceTxtGroup,
      @NonNull View priceTxtLine, @NonNull TextView priceTxtTv) {
    this.rootView = rootView;
    this.buyVipActionBtn = buyVipActionBtn;
    this.durVipTv = durVipTv;
    this.priVipTv = priVipTv;
    this.priceTxtGroup = priceTxtGroup;
    this.priceTxtLine = priceTxtLine;
    this.priceTxtTv = priceTxtTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation; addView below runs only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_buy_vip_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBuyVipActionBinding bind(@NonNull View rootView) {
    int id;
    // Example: if price_txt_group is missing, the four earlier checks pass and the break leaves id
    // at R.id.price_txt_group for the message.
    missingId: {
      id = R.id.buy_vip_action_btn;
      MaterialCardView buyVipActionBtn = rootView.findViewById(R.id.buy_vip_action_btn);
      if (buyVipActionBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = rootView.findViewById(R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.dur_vip_tv;
      TextView durVipTv = rootView.findViewById(R.id.dur_vip_tv);
      if (durVipTv == null) {
        break missingId;
      }

      id = R.id.pri_vip_tv;
      TextView priVipTv = rootView.findViewById(R.id.pri_vip_tv);
      if (priVipTv == null) {
        break missingId;
      }

      id = R.id.price_txt_group;
      Group priceTxtGroup = rootView.findViewById(R.id.price_txt_group);
      if (priceTxtGroup == null) {
        break missingId;
      }

      id = R.id.price_txt_line;
      View priceTxtLine = rootView.findViewById(R.id.price_txt_line);
      if (priceTxtLine == null) {
        break missingId;
      }

      id = R.id.price_txt_tv;
      TextView priceTxtTv = rootView.findViewById(R.id.price_txt_tv);
      if (priceTxtTv == null) {
        break missingId;
      }

      // The item's root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemBuyVipActionBinding((FrameLayout) rootView, buyVipActionBtn, contentLayout,
          durVipTv, priVipTv, priceTxtGroup, priceTxtLine, priceTxtTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
