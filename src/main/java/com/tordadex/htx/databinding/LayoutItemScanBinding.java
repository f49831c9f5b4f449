/*
 * Holds typed references to the views of the scan-list row layout, so callers read fields instead
 * of repeating id lookups. Either inflate overload creates the row view and hands it to bind,
 * which finds each child by id and builds the instance; bind can also be called directly on a view
 * inflated elsewhere. An instance is built only when every child is found, otherwise bind throws,
 * so every public field is non-null once construction succeeds.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

public final class LayoutItemScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final ConstraintLayout itemScanRoot;

  @NonNull
  public final ImageView ivDevice;

  @NonNull
  public final TextView tvMac;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRssi;

  private LayoutItemScanBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConnect,
      @NonNull ConstraintLayout itemScanRoot, @NonNull ImageView ivDevice,
      @NonNull TextView tvMac, @NonNull TextView tvName, @NonNull TextView tvRssi) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.itemScanRoot = itemScanRoot;
    this.ivDevice = ivDevice;
    this.tvMac = tvMac;
    this.tvName = tvName;
    this.tvRssi = tvRssi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params while the returned
    // view stays the layout root, which is what bind expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.layout_item_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      // The root is the row's ConstraintLayout itself, so itemScanRoot and rootView are the same
      // view; no lookup is needed, and the cast throws ClassCastException if another kind of view
      // is passed.
      ConstraintLayout itemScanRoot = (ConstraintLayout) rootView;

      id = R.id.iv_device;
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      id = R.id.tv_mac;
      TextView tvMac = ViewBindings.findChildViewById(rootView, id);
      if (tvMac == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_rssi;
      TextView tvRssi = ViewBindings.findChildViewById(rootView, id);
      if (tvRssi == null) {
        break missingId;
      }

      return new LayoutItemScanBinding((ConstraintLayout) rootView, btnConnect, itemScanRoot,
          ivDevice, tvMac, tvName, tvRssi);
    }
    // Reached only through a break, with id still holding the id whose lookup failed; for example,
    // a row without tv_rssi gives a message ending in that id's resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
