/*
 * Binds one row of the item_apps layout, made of an app icon, a name text and a switch, so callers
 * can fill a row without searching its tree again. inflate builds a row from item_apps and gives
 * its root to bind. bind requires app_icon_iv, app_name_tv and switch_btn, and throws naming the
 * first one that is absent.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemAppsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appNameTv;

  /**
   * A platform android.widget.Switch, so callers use that class's checked-state methods on it.
   */
  @NonNull
  public final Switch switchBtn;

  /**
   * Field names are the ones the callers use; only appIcon drops the Iv ending of its view id.
   */
  private ItemAppsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIconIv,
      @NonNull TextView appNameTv, @NonNull Switch switchBtn) {
    this.rootView = rootView;
    this.appIcon = appIconIv;
    this.appNameTv = appNameTv;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise the row is returned unattached,
    // with params taken from parent when one is given.
    View root = inflater.inflate(R.layout.item_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still set to the view it was seeking, and skips
    // the constructor.
    missingId: {
      id = R.id.app_icon_iv;
      ImageView appIconIv = rootView.findViewById(R.id.app_icon_iv);
      if (appIconIv == null) {
        break missingId;
      }

      id = R.id.app_name_tv;
      TextView appNameTv = rootView.findViewById(R.id.app_name_tv);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      Switch switchBtn = rootView.findViewById(R.id.switch_btn);
      if (switchBtn == null) {
        break missingId;
      }

      // The row's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAppsBinding((ConstraintLayout) rootView, appIconIv, appNameTv, switchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
