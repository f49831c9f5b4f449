/*
 * Binds the about screen's layout to typed fields: a NestedScrollView root, exposed again as
 * llMain, and twelve TextViews. Both inflate overloads inflate without attaching, add the view to
 * a parent when asked, and pass the root to bind. bind casts the root, then looks up the twelve
 * text views in a fixed order. The first one not found stops the lookups, and the method throws a
 * NullPointerException with that view's resource name. Once built, the binding holds only final
 * references, so callers read the views directly.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

public final class FragmentAboutBinding implements ViewBinding {
	@NonNull
	private final NestedScrollView rootView;

	/**
	 * This is the same object as rootView: bind casts the root once and passes it for both
	 * parameters.
	 */
	@NonNull
	public final NestedScrollView llMain;

	@NonNull
	public final TextView tv1;

	@NonNull
	public final TextView tv2;

	@NonNull
	public final TextView tv3;

	@NonNull
	public final TextView tv4;

	@NonNull
	public final TextView tv5;

	@NonNull
	public final TextView tvAboutWorkId;

	@NonNull
	public final TextView tvApp;

	@NonNull
	public final TextView tvAppVersion;

	@NonNull
	public final TextView tvHardware;

	@NonNull
	public final TextView tvSoftware;

	@NonNull
	public final TextView tvVehicleMan;

	@NonNull
	public final TextView tvVehicleModel;

	/**
	 * The constructor is private, so bind is the only way to build a binding; it does no checks of
	 * its own and relies on bind having found every view.
	 */
	private FragmentAboutBinding(@NonNull NestedScrollView rootView,
			@NonNull NestedScrollView llMain, @NonNull TextView tv1, @NonNull TextView tv2,
			@NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5,
			@NonNull TextView tvAboutWorkId, @NonNull TextView tvApp,
			@NonNull TextView tvAppVersion, @NonNull TextView tvHardware,
			@NonNull TextView tvSoftware, @NonNull TextView tvVehicleMan,
			@NonNull TextView tvVehicleModel) {
		this.rootView = rootView;
		this.llMain = llMain;
		this.tv1 = tv1;
		this.tv2 = tv2;
		this.tv3 = tv3;
		this.tv4 = tv4;
		this.tv5 = tv5;
		this.tvAboutWorkId = tvAboutWorkId;
		this.tvApp = tvApp;
		this.tvAppVersion = tvAppVersion;
		this.tvHardware = tvHardware;
		this.tvSoftware = tvSoftware;
		this.tvVehicleMan = tvVehicleMan;
		this.tvVehicleModel = tvVehicleModel;
	}

	@NonNull
	public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the result is the NestedScrollView root; with attachToParent
		// true and a null parent, addView fails with a NullPointerException.
		View root = inflater.inflate(R.layout.fragment_about, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static FragmentAboutBinding bind(@NonNull View rootView) {
		// Look up each required child view; a missing one is reported by its resource name.
		int id;
		missingId: {
			// The cast happens before any lookup, so a layout whose root is not a NestedScrollView
			// fails with a ClassCastException rather than the missing-view error.
			NestedScrollView llMain = (NestedScrollView) rootView;

			// Lookups run tv1 through tv5 first, then the named views; if several are missing,
			// only the earliest in this order is reported.
			id = R.id.tv1;
			TextView tv1 = ViewBindings.findChildViewById(rootView, id);
			if (tv1 == null) {
				break missingId;
			}

			id = R.id.tv2;
			TextView tv2 = ViewBindings.findChildViewById(rootView, id);
			if (tv2 == null) {
				break missingId;
			}

			id = R.id.tv3;
			TextView tv3 = ViewBindings.findChildViewById(rootView, id);
			if (tv3 == null) {
				break missingId;
			}

			id = R.id.tv4;
			TextView tv4 = ViewBindings.findChildViewById(rootView, id);
			if (tv4 == null) {
				break missingId;
			}

			id = R.id.tv5;
			TextView tv5 = ViewBindings.findChildViewById(rootView, id);
			if (tv5 == null) {
				break missingId;
			}

			id = R.id.tv_about_work_id;
			TextView tvAboutWorkId = ViewBindings.findChildViewById(rootView, id);
			if (tvAboutWorkId == null) {
				break missingId;
			}

			id = R.id.tv_app;
			TextView tvApp = ViewBindings.findChildViewById(rootView, id);
			if (tvApp == null) {
				break missingId;
			}

			id = R.id.tv_app_version;
			TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
			if (tvAppVersion == null) {
				break missingId;
			}

			id = R.id.tv_hardware;
			TextView tvHardware = ViewBindings.findChildViewById(rootView, id);
			if (tvHardware == null) {
				break missingId;
			}

			id = R.id.tv_software;
			TextView tvSoftware = ViewBindings.findChildViewById(rootView, id);
			if (tvSoftware == null) {
				break missingId;
			}

			id = R.id.tv_vehicle_man;
			TextView tvVehicleMan = ViewBindings.findChildViewById(rootView, id);
			if (tvVehicleMan == null) {
				break missingId;
			}

			id = R.id.tv_vehicle_model;
			TextView tvVehicleModel = ViewBindings.findChildViewById(rootView, id);
			if (tvVehicleModel == null) {
				break missingId;
			}

			return new FragmentAboutBinding((NestedScrollView) rootView, llMain, tv1, tv2, tv3, tv4,
					tv5, tvAboutWorkId, tvApp, tvAppVersion, tvHardware, tvSoftware, tvVehicleMan,
					tvVehicleModel);
		}
		// This line is reached only through a break, so id holds the id of the first view that was
		// not found.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public NestedScrollView getRoot() {
		return rootView;
	}
}
