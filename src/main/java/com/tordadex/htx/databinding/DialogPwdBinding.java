/*
 * Binds the dialog_pwd layout, a LinearLayout root holding a cancel button, a confirm button and
 * an EditText, to public final fields. inflate builds the view without attaching, adds it to the
 * parent if asked, then calls bind. bind resolves the three children in order and builds the
 * binding only when all are found; otherwise it throws, naming the first missing resource.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

public final class DialogPwdBinding implements ViewBinding {
	@NonNull
	private final LinearLayout rootView;

	@NonNull
	public final Button buttonCancal;

	@NonNull
	public final Button buttonConfirm;

	@NonNull
	public final EditText editPwd;

	private DialogPwdBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCancal,
			@NonNull Button buttonConfirm, @NonNull EditText editPwd) {
		this.rootView = rootView;
		this.buttonCancal = buttonCancal;
		this.buttonConfirm = buttonConfirm;
		this.editPwd = editPwd;
	}

	@NonNull
	public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogPwdBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// attachToRoot false keeps the returned view the dialog's own root, which bind and the
		// LinearLayout cast need.
		View root = inflater.inflate(R.layout.dialog_pwd, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogPwdBinding bind(@NonNull View rootView) {
		// Look up each required child view; a missing one is reported by its resource name.
		int id;
		missingId: {
			// The field name buttonCancal mirrors the id button_cancal, so code using it must keep
			// that spelling.
			id = R.id.button_cancal;
			Button buttonCancal = ViewBindings.findChildViewById(rootView, id);
			if (buttonCancal == null) {
				break missingId;
			}

			id = R.id.button_confirm;
			Button buttonConfirm = ViewBindings.findChildViewById(rootView, id);
			if (buttonConfirm == null) {
				break missingId;
			}

			id = R.id.edit_pwd;
			EditText editPwd = ViewBindings.findChildViewById(rootView, id);
			if (editPwd == null) {
				break missingId;
			}

			// The root is cast to LinearLayout only here, so another root type fails with a
			// ClassCastException after all lookups succeed.
			return new DialogPwdBinding((LinearLayout) rootView, buttonCancal, buttonConfirm,
					editPwd);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@NonNull
	@Override
	public LinearLayout getRoot() {
		return rootView;
	}
}
