/*
 * Binds the main screen's layout, whose root is a RelativeLayout, to typed fields: the root itself
 * as container and a BottomNavigationView as navView. Both inflate overloads route through bind,
 * which throws a NullPointerException naming the resource if navView is absent.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityMainBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout container;

	@NonNull
	public final BottomNavigationView navView;

	private ActivityMainBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout container, @NonNull BottomNavigationView navView) {
		this.rootView = rootView;
		this.container = container;
		this.navView = navView;
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot is false so the layout root, not the parent, is returned and bound; passing
		// true with a null parent fails at addView.
		View root = inflater.inflate(R.layout.activity_main, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ActivityMainBinding bind(@NonNull View rootView) {
		// Look up each required child view; a missing one is reported by its resource name.
		int id;
		missingId: {
			// container is the root view itself, cast once, so container and getRoot refer to the
			// same object.
			RelativeLayout container = (RelativeLayout) rootView;

			id = R.id.nav_view;
			BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
			if (navView == null) {
				break missingId;
			}

			return new ActivityMainBinding((RelativeLayout) rootView, container, navView);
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
