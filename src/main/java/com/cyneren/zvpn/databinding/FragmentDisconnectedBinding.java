/*
 * Binds a fragment_disconnected view tree with a LinearLayout root, exposing its ad recycler view,
 * country name, city and image views, duration text, toolbar, head_disconnect_temp and vl views.
 * This layout reuses several ids from the connected screen, including connected_ad_group_v,
 * connected_country_city_tv and connected_native_ad_vg, so those lookups match by the same ids in
 * a different layout file. inflate creates the tree detached and passes its root to bind. bind
 * makes fourteen lookups in a fixed order and either builds the binding or throws
 * NullPointerException naming the first missing id.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class FragmentDisconnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView adGroup;

  @NonNull
  public final TextView countryCityText;

  @NonNull
  public final ImageView connectedCountryImgIv;

  @NonNull
  public final TextView connectedCountryNameTv;

  @NonNull
  public final TextView disconnectedDurationTv;

  @NonNull
  public final ToolbarLayout toolbar;

  @NonNull
  public final View headDisconnectTemp;

  @NonNull
  public final View vl;

  /**
   * Field names differ from the layout ids in places (adGroupV becomes adGroup,
   * connectedCountryCityTv becomes countryCityText, disconnectedToolbar becomes toolbar), so trace
   * views by id string.
   */
  private FragmentDisconnectedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView adGroupV, @NonNull TextView connectedCountryCityTv,
      @NonNull ImageView connectedCountryImgIv, @NonNull TextView connectedCountryNameTv,
      @NonNull RelativeLayout connectedNativeAdVg,
      @NonNull MaterialCardView disconnectedCountryImgLayout,
      @NonNull TextView disconnectedDurationTitleTv, @NonNull TextView disconnectedDurationTv,
      @NonNull TextView disconnectedServerTitleTv, @NonNull ToolbarLayout disconnectedToolbar,
      @NonNull View headDisconnectTemp, @NonNull ConstraintLayout scrollviewContentLayout,
      @NonNull LinearLayout txtLayout, @NonNull View vl) {
    this.rootView = rootView;
    this.adGroup = adGroupV;
    this.countryCityText = connectedCountryCityTv;
    this.connectedCountryImgIv = connectedCountryImgIv;
    this.connectedCountryNameTv = connectedCountryNameTv;
    this.disconnectedDurationTv = disconnectedDurationTv;
    this.toolbar = disconnectedToolbar;
    this.headDisconnectTemp = headDisconnectTemp;
    this.vl = vl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the returned view for bind to cast; the parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_disconnected, parent, false);
    // A true flag with a null parent fails at addView, so callers asking to attach must supply a
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisconnectedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    missingId: {
      // Order matters for diagnostics: if connected_ad_group_v and vl are both absent, only
      // connected_ad_group_v is reported, since the block exits at the first miss.
      id = R.id.connected_ad_group_v;
      RecyclerView adGroupV = rootView.findViewById(id);
      if (adGroupV == null) {
        break missingId;
      }

      id = R.id.connected_country_city_tv;
      TextView connectedCountryCityTv = rootView.findViewById(id);
      if (connectedCountryCityTv == null) {
        break missingId;
      }

      id = R.id.connected_country_img_iv;
      // Declared as a plain ImageView, so any ImageView subclass with this id passes; a view of
      // another type throws ClassCastException at this assignment.
      ImageView connectedCountryImgIv = rootView.findViewById(id);
      if (connectedCountryImgIv == null) {
        break missingId;
      }

      id = R.id.connected_country_name_tv;
      TextView connectedCountryNameTv = rootView.findViewById(id);
      if (connectedCountryNameTv == null) {
        break missingId;
      }

      id = R.id.connected_native_ad_vg;
      RelativeLayout connectedNativeAdVg = rootView.findViewById(id);
      if (connectedNativeAdVg == null) {
        break missingId;
      }

      id = R.id.disconnected_country_img_layout;
      MaterialCardView disconnectedCountryImgLayout = rootView.findViewById(id);
      if (disconnectedCountryImgLayout == null) {
        break missingId;
      }

      id = R.id.disconnected_duration_title_tv;
      TextView disconnectedDurationTitleTv = rootView.findViewById(id);
      if (disconnectedDurationTitleTv == null) {
        break missingId;
      }

      id = R.id.disconnected_duration_tv;
      TextView disconnectedDurationTv = rootView.findViewById(id);
      if (disconnectedDurationTv == null) {
        break missingId;
      }

      id = R.id.disconnected_server_title_tv;
      TextView disconnectedServerTitleTv = rootView.findViewById(id);
      if (disconnectedServerTitleTv == null) {
        break missingId;
      }

      id = R.id.disconnected_toolbar;
      ToolbarLayout disconnectedToolbar = rootView.findViewById(id);
      if (disconnectedToolbar == null) {
        break missingId;
      }

      id = R.id.head_disconnect_temp;
      View headDisconnectTemp = rootView.findViewById(id);
      if (headDisconnectTemp == null) {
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

      id = R.id.vl;
      View vl = rootView.findViewById(id);
      if (vl == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups pass; a layout with a different
      // root type throws ClassCastException here, not the missing-view exception.
      return new FragmentDisconnectedBinding((LinearLayout) rootView, adGroupV,
          connectedCountryCityTv, connectedCountryImgIv, connectedCountryNameTv,
          connectedNativeAdVg, disconnectedCountryImgLayout, disconnectedDurationTitleTv,
          disconnectedDurationTv, disconnectedServerTitleTv, disconnectedToolbar,
          headDisconnectTemp, scrollviewContentLayout, txtLayout, vl);
    }
    // getResourceName returns a name of the form package:id/entry, which the message appends, e.g.
    // a name ending in id/disconnected_duration_tv when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
