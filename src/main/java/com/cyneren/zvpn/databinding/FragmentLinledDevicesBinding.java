/*
 * Binds a fragment_linled_devices view tree with a LinearLayout root, exposing its devices
 * recycler view and toolbar. inflate creates the tree detached, attaches it only when asked, and
 * hands the root to bind. bind looks up both children in order and throws NullPointerException
 * naming the first one missing.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class FragmentLinledDevicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView devicesRecyclerView;

  @NonNull
  public final ToolbarLayout linkedDevicesToolbar;

  private FragmentLinledDevicesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView devicesRecycleview, @NonNull ToolbarLayout linkedDevicesToolbar) {
    this.rootView = rootView;
    // The recycler field is spelled devicesRecyclerView while its id is devices_recycleview;
    // search by the id when tracing the view.
    this.devicesRecyclerView = devicesRecycleview;
    this.linkedDevicesToolbar = linkedDevicesToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinledDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the returned view for bind to cast. Callers passing
    // attachToParent true must supply a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_linled_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinledDevicesBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    missingId: {
      // If both ids are absent, the message names devices_recycleview, because the block exits at
      // the first failed lookup.
      id = R.id.devices_recycleview;
      RecyclerView devicesRecycleview = rootView.findViewById(id);
      if (devicesRecycleview == null) {
        break missingId;
      }

      id = R.id.linked_devices_toolbar;
      ToolbarLayout linkedDevicesToolbar = rootView.findViewById(id);
      if (linkedDevicesToolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new FragmentLinledDevicesBinding((LinearLayout) rootView, devicesRecycleview,
          linkedDevicesToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
