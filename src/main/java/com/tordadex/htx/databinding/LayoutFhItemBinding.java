/*
 * Binds the four looked-up views of the layout_fh_item layout in the same way: inflate passes a
 * freshly inflated tree to bind. bind then checks each ID in order and either builds the binding
 * or throws an exception naming the first absent view.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

/**
 * Instances come only from bind, so every view field is non-null and points into the tree returned
 * by getRoot.
 */
public final class LayoutFhItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final AppCompatButton btnPair;

  @NonNull
  public final AppCompatEditText etItemId;

  @NonNull
  public final TextView tvItemName;

  private LayoutFhItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnConnect, @NonNull AppCompatButton btnPair,
      @NonNull AppCompatEditText etItemId, @NonNull TextView tvItemName) {
    this.rootView = rootView;
    this.btnConnect = btnConnect;
    this.btnPair = btnPair;
    this.etItemId = etItemId;
    this.tvItemName = tvItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFhItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFhItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the returned view the layout root itself, while a given parent
    // still supplies its layout parameters.
    View root = inflater.inflate(R.layout.layout_fh_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFhItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the missing view's ID. For example, if only
    // tv_item_name is absent, the first three lookups pass and the thrown message names
    // id/tv_item_name.
    missingId: {
      id = R.id.btn_connect;
      AppCompatButton btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_pair;
      AppCompatButton btnPair = ViewBindings.findChildViewById(rootView, id);
      if (btnPair == null) {
        break missingId;
      }

      id = R.id.et_item_id;
      AppCompatEditText etItemId = ViewBindings.findChildViewById(rootView, id);
      if (etItemId == null) {
        break missingId;
      }

      id = R.id.tv_item_name;
      TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four views have been found.
      return new LayoutFhItemBinding((ConstraintLayout) rootView, btnConnect, btnPair, etItemId,
          tvItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
