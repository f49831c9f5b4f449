/*
 * Binds the button_color layout to typed fields: the RelativeLayout root as container, an
 * ImageButton named hook, an ImageView and a TextView for a tip. Both inflate overloads end in
 * bind, which looks up the three children in order and throws a NullPointerException naming the
 * first missing id. getRoot and container return the same root object.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

public final class ButtonColorBinding implements ViewBinding {
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final RelativeLayout container;

	@NonNull
	public final ImageButton hook;

	@NonNull
	public final ImageView imageview;

	@NonNull
	public final TextView textTip;

	private ButtonColorBinding(@NonNull RelativeLayout rootView,
			@NonNull RelativeLayout container, @NonNull ImageButton hook,
			@NonNull ImageView imageview, @NonNull TextView textTip) {
		this.rootView = rootView;
		this.container = container;
		this.hook = hook;
		this.imageview = imageview;
		this.textTip = textTip;
	}

	@NonNull
	public static ButtonColorBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ButtonColorBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// The inflater never attaches, so bind always receives this layout's root; the optional
		// attach to the parent happens afterwards.
		View root = inflater.inflate(R.layout.button_color, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ButtonColorBinding bind(@NonNull View rootView) {
		// Look up each required child view; a missing one is reported by its resource name.
		int id;
		missingId: {
			// container is taken from the root before any lookup, so it needs no id of its own and
			// can never be reported missing.
			RelativeLayout container = (RelativeLayout) rootView;

			id = R.id.hook;
			ImageButton hook = ViewBindings.findChildViewById(rootView, id);
			if (hook == null) {
				break missingId;
			}

			id = R.id.imageview;
			ImageView imageview = ViewBindings.findChildViewById(rootView, id);
			if (imageview == null) {
				break missingId;
			}

			id = R.id.text_tip;
			TextView textTip = ViewBindings.findChildViewById(rootView, id);
			if (textTip == null) {
				break missingId;
			}

			// A root that is not a RelativeLayout has already failed at the cast on container
			// above, before any child lookup.
			return new ButtonColorBinding((RelativeLayout) rootView, container, hook, imageview,
					textTip);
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
