/*
 * Binds a fragment_home view tree rooted at a DrawerLayout, exposing its ad and drawer recycler
 * views, banner container, toolbar, power and toggle views, sale and state texts, upgrade button,
 * vipGroup and progress wheel as typed fields. inflate builds the tree detached from any parent,
 * attaches it only when asked, and passes the root to bind. bind makes fourteen findViewById
 * lookups in a fixed order, casts the root itself for the drawer, and builds the binding only when
 * every lookup succeeds. The first missing id ends the block, and its resource name goes into a
 * NullPointerException.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.valtavo.widget.NoProgressWheel;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

/**
 * Binds fragment_home, whose root is a DrawerLayout. drawerLayout and rootView hold the same object.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView adGroup;

  @NonNull
  public final FrameLayout bannerMrceAdLayout;

  @NonNull
  public final RecyclerView drawerRecyclerView;

  @NonNull
  public final ToolbarLayout homeToolbar;

  @NonNull
  public final ImageView powerIcon;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView saleFlagText;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final FrameLayout toggleButton;

  @NonNull
  public final ImageView toggleImage;

  @NonNull
  public final ConstraintLayout toggleLayout;

  @NonNull
  public final MaterialButton upgradeButton;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so one
   * call shows or hides that whole set.
   */
  @NonNull
  public final Group vipGroup;

  @NonNull
  public final NoProgressWheel wheelProgress;

  /**
   * Several field names differ from the layout ids (drawerRecycleview becomes drawerRecyclerView,
   * iconPowerIv becomes powerIcon, toggleBtn becomes toggleButton, upgradeToVipBtn becomes
   * upgradeButton, wheelprogress becomes wheelProgress), so trace views by id string.
   */
  private FragmentHomeBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView adGroupV,
      @NonNull FrameLayout bannerMrceAdLayout, @NonNull RecyclerView drawerRecycleview,
      @NonNull RelativeLayout fixRcHeightL, @NonNull ToolbarLayout homeToolbar,
      @NonNull ImageView iconPowerIv, @NonNull DrawerLayout rootLayout,
      @NonNull TextView saleFlagTv, @NonNull TextView stateTv, @NonNull FrameLayout toggleBtn,
      @NonNull ImageView toggleImgIv, @NonNull ConstraintLayout toggleLayout,
      @NonNull MaterialButton upgradeToVipBtn, @NonNull Group vipGroup,
      @NonNull NoProgressWheel wheelprogress) {
    this.rootView = rootView;
    this.adGroup = adGroupV;
    this.bannerMrceAdLayout = bannerMrceAdLayout;
    this.drawerRecyclerView = drawerRecycleview;
    this.homeToolbar = homeToolbar;
    this.powerIcon = iconPowerIv;
    this.drawerLayout = rootLayout;
    this.saleFlagText = saleFlagTv;
    this.stateText = stateTv;
    this.toggleButton = toggleBtn;
    this.toggleImage = toggleImgIv;
    this.toggleLayout = toggleLayout;
    this.upgradeButton = upgradeToVipBtn;
    this.vipGroup = vipGroup;
    this.wheelProgress = wheelprogress;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the DrawerLayout itself as the returned view, which bind needs because it casts
    // the root; inflating with true would return the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    missingId: {
      // findViewById searches the root and every descendant, returning the first match, so
      // duplicate ids resolve to whichever view the traversal reaches first.
      id = R.id.ad_group_v;
      RecyclerView adGroupV = rootView.findViewById(id);
      if (adGroupV == null) {
        break missingId;
      }

      id = R.id.banner_mrce_ad_layout;
      FrameLayout bannerMrceAdLayout = rootView.findViewById(id);
      if (bannerMrceAdLayout == null) {
        break missingId;
      }

      id = R.id.drawer_recycleview;
      RecyclerView drawerRecycleview = rootView.findViewById(id);
      if (drawerRecycleview == null) {
        break missingId;
      }

      id = R.id.fix_rc_height_l;
      RelativeLayout fixRcHeightL = rootView.findViewById(id);
      if (fixRcHeightL == null) {
        break missingId;
      }

      id = R.id.home_toolbar;
      ToolbarLayout homeToolbar = rootView.findViewById(id);
      if (homeToolbar == null) {
        break missingId;
      }

      id = R.id.icon_power_iv;
      ImageView iconPowerIv = rootView.findViewById(id);
      if (iconPowerIv == null) {
        break missingId;
      }

      // The drawer needs no lookup because it is the root itself. If the root is not a
      // DrawerLayout, this cast throws ClassCastException after the first six lookups succeed and
      // before the rest run.
      DrawerLayout rootLayout = (DrawerLayout) rootView;

      id = R.id.sale_flag_tv;
      TextView saleFlagTv = rootView.findViewById(id);
      if (saleFlagTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      TextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      id = R.id.toggle_btn;
      FrameLayout toggleBtn = rootView.findViewById(id);
      if (toggleBtn == null) {
        break missingId;
      }

      id = R.id.toggle_img_iv;
      ImageView toggleImgIv = rootView.findViewById(id);
      if (toggleImgIv == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      ConstraintLayout toggleLayout = rootView.findViewById(id);
      if (toggleLayout == null) {
        break missingId;
      }

      id = R.id.upgrade_to_vip_btn;
      MaterialButton upgradeToVipBtn = rootView.findViewById(id);
      if (upgradeToVipBtn == null) {
        break missingId;
      }

      id = R.id.vip_group;
      Group vipGroup = rootView.findViewById(id);
      if (vipGroup == null) {
        break missingId;
      }

      // The generic result is cast on assignment, so a view with this id that is not a
      // NoProgressWheel throws ClassCastException here rather than reaching the null test.
      id = R.id.wheelprogress;
      NoProgressWheel wheelprogress = rootView.findViewById(id);
      if (wheelprogress == null) {
        break missingId;
      }

      return new FragmentHomeBinding((DrawerLayout) rootView, adGroupV, bannerMrceAdLayout,
          drawerRecycleview, fixRcHeightL, homeToolbar, iconPowerIv, rootLayout, saleFlagTv,
          stateTv, toggleBtn, toggleImgIv, toggleLayout, upgradeToVipBtn, vipGroup, wheelprogress);
    }
    // The message appends a name of the form package:id/entry; for example, a missing state_tv
    // gives a name ending in id/state_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
