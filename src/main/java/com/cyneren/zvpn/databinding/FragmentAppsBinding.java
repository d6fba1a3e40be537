/*
 * Wraps an inflated fragment_apps view tree, whose root must be a LinearLayout, and exposes its
 * recycler view, title text and toolbar as typed fields. inflate builds the tree detached from any
 * parent and hands it to bind. bind looks up each required child by id and either returns a
 * binding holding all three or throws, naming the first child it could not find.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class FragmentAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView appsRecyclerView;

  @NonNull
  public final TextView appsTitle;

  @NonNull
  public final ToolbarLayout appsToolbar;

  private FragmentAppsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appsRecyclerview, @NonNull TextView appsTitileTv,
      @NonNull ToolbarLayout appsToolbar) {
    this.rootView = rootView;
    // The field names differ from the layout ids (appsRecyclerview becomes appsRecyclerView,
    // appsTitileTv becomes appsTitle), so trace a view by its id string, not by the field name.
    this.appsRecyclerView = appsRecyclerview;
    this.appsTitle = appsTitileTv;
    this.appsToolbar = appsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind casts; inflating
    // with true would return the parent instead. parent still supplies layout params, and must be
    // non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so if both apps_titile_tv and
    // apps_toolbar are absent, the message names apps_titile_tv.
    missingId: {
      id = R.id.apps_recyclerview;
      RecyclerView appsRecyclerview = rootView.findViewById(id);
      if (appsRecyclerview == null) {
        break missingId;
      }

      id = R.id.apps_titile_tv;
      TextView appsTitileTv = rootView.findViewById(id);
      if (appsTitileTv == null) {
        break missingId;
      }

      id = R.id.apps_toolbar;
      ToolbarLayout appsToolbar = rootView.findViewById(id);
      if (appsToolbar == null) {
        break missingId;
      }

      return new FragmentAppsBinding((LinearLayout) rootView, appsRecyclerview, appsTitileTv,
          appsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
