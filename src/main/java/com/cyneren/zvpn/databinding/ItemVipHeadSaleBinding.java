/*
 * Holds typed references to the three text views of the VIP sale header, whose root is a
 * LinearLayout. inflate builds the tree from R.layout.item_vip_head_sale and hands it to bind.
 * bind finds the description, tip and title views in that order and fails at the first one that is
 * absent.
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

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemVipHeadSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView saleDesTv;

  @NonNull
  public final TextView saleTipTv;

  @NonNull
  public final TextView saleTitleTv;

  private ItemVipHeadSaleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.saleDesTv = descriptionText;
    this.saleTipTv = tipText;
    this.saleTitleTv = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipHeadSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The view joins parent below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vip_head_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipHeadSaleBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so the code after the block can name
    // whichever view was missing.
    int id;
    missingId: {
      id = R.id.sale_des_tv;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.sale_tip_tv;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.sale_title_tv;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a LinearLayout.
      return new ItemVipHeadSaleBinding((LinearLayout) rootView, descriptionText, tipText,
          titleText);
    }
    // For example, if sale_tip_tv is absent, the description lookup passes, id holds
    // R.id.sale_tip_tv, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
