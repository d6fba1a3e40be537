/*
 * Binds a fragment_connected view tree with a LinearLayout root, giving callers typed access to
 * its ad recycler view, country name, city and image views, toolbar and head_connect_temp view.
 * inflate creates the tree detached from the parent, adds it only when asked, and passes the root
 * to bind. bind makes thirteen findViewById lookups in a fixed order and builds the binding only
 * if every one succeeds. Otherwise it converts the first missing id into its resource name and
 * throws NullPointerException carrying that name, so a layout edit that drops or renames a listed
 * id fails at bind time rather than later.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class FragmentConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView connectedAdGroup;

  @NonNull
  public final TextView countryCityText;

  @NonNull
  public final AppCompatImageView countryImage;

  @NonNull
  public final TextView countryNameText;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final View headConnectTemp;

  /**
   * Field names differ from the layout ids (connectedAdGroupV becomes connectedAdGroup,
   * connectedCountryCityTv becomes countryCityText, connectedToolbar becomes toolbar), so search
   * by the id string when tracing a view.
   */
  private FragmentConnectedBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier2,
      @NonNull RecyclerView connectedAdGroupV, @NonNull TextView connectedCountryCityTv,
      @NonNull AppCompatImageView connectedCountryImgIv,
      @NonNull MaterialCardView connectedCountryImgLayout, @NonNull TextView connectedCountryNameTv,
      @NonNull TextView connectedDesTv, @NonNull RelativeLayout connectedNativeAdVg,
      @NonNull TextView connectedStateTv, @NonNull ToolbarLayout connectedToolbar,
      @NonNull View headConnectTemp, @NonNull ConstraintLayout scrollviewContentLayout,
      @NonNull LinearLayout txtLayout) {
    this.rootView = rootView;
    this.connectedAdGroup = connectedAdGroupV;
    this.countryCityText = connectedCountryCityTv;
    this.countryImage = connectedCountryImgIv;
    this.countryNameText = connectedCountryNameTv;
    this.toolbar = connectedToolbar;
    this.headConnectTemp = headConnectTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the returned view, the object bind casts to
    // LinearLayout; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_connected, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    missingId: {
      // Unlike the later steps, id is assigned only inside the failing branch; the result is the
      // same, because id is read only after a break.
      Barrier barrier2 = rootView.findViewById(R.id.barrier2);
      if (barrier2 == null) {
        id = R.id.barrier2;
        break missingId;
      }

      // findViewById searches rootView and all its descendants and returns the first match, so if
      // an id appears twice in the layout, the binding gets whichever one the traversal reaches
      // first.
      id = R.id.connected_ad_group_v;
      RecyclerView connectedAdGroupV = rootView.findViewById(id);
      if (connectedAdGroupV == null) {
        break missingId;
      }

      id = R.id.connected_country_city_tv;
      TextView connectedCountryCityTv = rootView.findViewById(id);
      if (connectedCountryCityTv == null) {
        break missingId;
      }

      id = R.id.connected_country_img_iv;
      // The generic findViewById result is cast on assignment, so a view with this id that is not
      // an AppCompatImageView throws ClassCastException here instead of the missing-view error.
      AppCompatImageView connectedCountryImgIv = rootView.findViewById(id);
      if (connectedCountryImgIv == null) {
        break missingId;
      }

      id = R.id.connected_country_img_layout;
      MaterialCardView connectedCountryImgLayout = rootView.findViewById(id);
      if (connectedCountryImgLayout == null) {
        break missingId;
      }

      id = R.id.connected_country_name_tv;
      TextView connectedCountryNameTv = rootView.findViewById(id);
      if (connectedCountryNameTv == null) {
        break missingId;
      }

      id = R.id.connected_des_tv;
      TextView connectedDesTv = rootView.findViewById(id);
      if (connectedDesTv == null) {
        break missingId;
      }

      id = R.id.connected_native_ad_vg;
      RelativeLayout connectedNativeAdVg = rootView.findViewById(id);
      if (connectedNativeAdVg == null) {
        break missingId;
      }

      id = R.id.connected_state_tv;
      TextView connectedStateTv = rootView.findViewById(id);
      if (connectedStateTv == null) {
        break missingId;
      }

      id = R.id.connected_toolbar;
      ToolbarLayout connectedToolbar = rootView.findViewById(id);
      if (connectedToolbar == null) {
        break missingId;
      }

      id = R.id.head_connect_temp;
      View headConnectTemp = rootView.findViewById(id);
      if (headConnectTemp == null) {
        break missingId;
      }

      id = R.id.scrollview_content_layout;
      ConstraintLayout scrollviewContentLayout = rootView.findViewById(id);
      if (scrollviewContentLayout == null) {
        break missingId;
      }

      id = R.id.txt_layout;
      LinearLayout txtLayout = rootView.findViewById(id);
      if (txtLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view exception.
      return new FragmentConnectedBinding((LinearLayout) rootView, barrier2, connectedAdGroupV,
          connectedCountryCityTv, connectedCountryImgIv, connectedCountryImgLayout,
          connectedCountryNameTv, connectedDesTv, connectedNativeAdVg, connectedStateTv,
          connectedToolbar, headConnectTemp, scrollviewContentLayout, txtLayout);
    }
    // getResourceName yields a name of the form package:id/entry, so a missing connected_toolbar
    // produces a message ending in id/connected_toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
