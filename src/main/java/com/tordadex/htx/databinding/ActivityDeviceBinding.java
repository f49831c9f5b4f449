/*
 * Binds the device-list screen's layout to typed fields: two buttons, a header, a RecyclerView and
 * a SwipeRefreshLayout. Callers either inflate the layout, which always ends in bind, or hand bind
 * an already inflated root. bind resolves every child once, so later code reads the public final
 * fields instead of searching the view tree, and getRoot returns the root view.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

public final class ActivityDeviceBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final Button btnBack;

	@NonNull
	public final Button btnUpdate;

	@NonNull
	public final RecyclerView recycleviewDevice;

	@NonNull
	public final RelativeLayout scanHeader;

	@NonNull
	public final SwipeRefreshLayout srlDevice;

	private ActivityDeviceBinding(@NonNull RelativeLayout rootView,
			@NonNull Button btnBack, @NonNull Button btnUpdate,
			@NonNull RecyclerView recycleviewDevice,
			@NonNull RelativeLayout scanHeader,
			@NonNull SwipeRefreshLayout srlDevice) {
		this.rootView = rootView;
		this.btnBack = btnBack;
		this.btnUpdate = btnUpdate;
		this.recycleviewDevice = recycleviewDevice;
		this.scanHeader = scanHeader;
		this.srlDevice = srlDevice;
	}

	@NonNull
	public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater is called with attachToRoot false so it returns the layout's own root
		// rather than the parent; attaching is done by hand below. If attachToParent is true,
		// parent must not be null.
		View root = inflater.inflate(R.layout.activity_device, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityDeviceBinding bind(@NonNull View rootView) {
		// Look up each required child view; a missing one is reported by its resource name.
		int id;
		// Each failed lookup breaks out of this block with id still holding that view's id, so
		// only the first missing view in this order is named.
		missingId: {
			id = R.id.btn_back;
			Button btnBack = ViewBindings.findChildViewById(rootView, id);
			if (btnBack == null) {
				break missingId;
			}

			id = R.id.btn_update;
			Button btnUpdate = ViewBindings.findChildViewById(rootView, id);
			if (btnUpdate == null) {
				break missingId;
			}

			id = R.id.recycleview_device;
			RecyclerView recycleviewDevice = ViewBindings.findChildViewById(rootView, id);
			if (recycleviewDevice == null) {
				break missingId;
			}

			id = R.id.scan_header;
			RelativeLayout scanHeader = ViewBindings.findChildViewById(rootView, id);
			if (scanHeader == null) {
				break missingId;
			}

			id = R.id.srl_device;
			SwipeRefreshLayout srlDevice = ViewBindings.findChildViewById(rootView, id);
			if (srlDevice == null) {
				break missingId;
			}

			// The root is cast to RelativeLayout, so a layout with a different root type fails
			// here with a ClassCastException.
			return new ActivityDeviceBinding((RelativeLayout) rootView, btnBack, btnUpdate,
					recycleviewDevice, scanHeader, srlDevice);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public RelativeLayout getRoot() {
		return rootView;
	}
}
