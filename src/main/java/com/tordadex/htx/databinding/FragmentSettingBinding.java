/*
 * Holds references to views that are looked up by ID in the fragment_setting layout, so callers
 * read fields instead of repeating lookups. A caller can inflate the layout through either inflate
 * method, which passes the new tree to bind, or it can hand an already inflated tree straight to
 * bind. bind checks each required ID below the root in a fixed order and stops at the first one
 * that is absent, throwing an exception that names it. Only when every lookup succeeds does bind
 * call the private constructor, which just stores the views. An instance holds no state other than
 * these references.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;

/**
 * Instances are built only through bind, and bind checks every view it passes in. So every view
 * field of an existing instance is non-null and points into the tree returned by getRoot.
 */
public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Top of the bound tree. bind casts whatever view it is given to NestedScrollView, so a tree
   * with another root type fails at that cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Buttons are stored without any listener attached, so click handling is left to whoever holds
   * the binding.
   */
  @NonNull
  public final Button btnCcMdSet;

  @NonNull
  public final Button btnFindSubBox;

  @NonNull
  public final Button btnFindSubBox2;

  @NonNull
  public final Button btnMainBoxOta;

  @NonNull
  public final Button btnMatchSubBox;

  @NonNull
  public final Button btnReFc;

  @NonNull
  public final Button btnSetBd;

  @NonNull
  public final Button btnSetCcCp;

  @NonNull
  public final Button btnSetFd;

  @NonNull
  public final Button btnSetMd;

  @NonNull
  public final Button btnSubBoxOta;

  /**
   * Text inputs are exposed as views only; the binding never reads or checks their text.
   */
  @NonNull
  public final AppCompatEditText etBd;

  @NonNull
  public final AppCompatEditText etCcCp;

  @NonNull
  public final AppCompatEditText etCcMd;

  @NonNull
  public final AppCompatEditText etFd;

  @NonNull
  public final AppCompatEditText etMd;

  /**
   * This container is found among the root's descendants like every other field, not taken from
   * the root itself.
   */
  @NonNull
  public final LinearLayout llMain;

  /**
   * Radio buttons are only stored; the binding sets no checked state and tracks no selection.
   */
  @NonNull
  public final RadioButton rbBd1;

  @NonNull
  public final RadioButton rbBd2;

  @NonNull
  public final RadioButton rbCcCp1;

  @NonNull
  public final RadioButton rbCcCp2;

  @NonNull
  public final RadioButton rbCcMd1;

  @NonNull
  public final RadioButton rbCcMd2;

  @NonNull
  public final RadioButton rbFd1;

  @NonNull
  public final RadioButton rbFd2;

  @NonNull
  public final RadioButton rbMd1;

  @NonNull
  public final RadioButton rbMd2;

  @NonNull
  public final RadioButton rbRbd1;

  @NonNull
  public final RadioButton rbRbd2;

  @NonNull
  public final RadioButton rbRfd1;

  @NonNull
  public final RadioButton rbRfd2;

  @NonNull
  public final RadioButton rbRmd1;

  @NonNull
  public final RadioButton rbRmd2;

  /**
   * Selection changes in these groups are not observed here, so callers attach their own
   * listeners.
   */
  @NonNull
  public final RadioGroup rgBd;

  @NonNull
  public final RadioGroup rgCcCp;

  @NonNull
  public final RadioGroup rgCcMd;

  @NonNull
  public final RadioGroup rgFd;

  @NonNull
  public final RadioGroup rgMd;

  @NonNull
  public final RadioGroup rgRbd;

  @NonNull
  public final RadioGroup rgRfd;

  @NonNull
  public final RadioGroup rgRmd;

  /**
   * These are the same objects that live inside the root's tree, so text set on them shows in that
   * tree without any copying.
   */
  @NonNull
  public final TextView tvAiCode;

  @NonNull
  public final TextView tvBd;

  @NonNull
  public final TextView tvCcCp;

  @NonNull
  public final TextView tvCcMain;

  @NonNull
  public final TextView tvFd;

  @NonNull
  public final TextView tvLightSet;

  @NonNull
  public final TextView tvMd;

  @NonNull
  public final TextView tvOtaStatus;

  @NonNull
  public final TextView tvReState;

  @NonNull
  public final TextView tvStep1;

  /**
   * Private, so the only path to an instance is bind, which has already found each argument. The
   * constructor itself performs no checks and only stores references.
   */
  private FragmentSettingBinding(@NonNull NestedScrollView rootView, @NonNull Button btnCcMdSet,
      @NonNull Button btnFindSubBox, @NonNull Button btnFindSubBox2,
      @NonNull Button btnMainBoxOta, @NonNull Button btnMatchSubBox, @NonNull Button btnReFc,
       Button btnSetBd, @NonNull Button btnSetCcCp, @NonNull Button btnSetFd,
       Button btnSetMd, @NonNull Button btnSubBoxOta, @NonNull AppCompatEditText etBd,
      @NonNull AppCompatEditText etCcCp, @NonNull AppCompatEditText etCcMd,
      @NonNull AppCompatEditText etFd, @NonNull AppCompatEditText etMd,
      @NonNull LinearLayout llMain, @NonNull RadioButton rbBd1, @NonNull RadioButton rbBd2,
      @NonNull RadioButton rbCcCp1, @NonNull RadioButton rbCcCp2, @NonNull RadioButton rbCcMd1,
      @NonNull RadioButton rbCcMd2, @NonNull RadioButton rbFd1, @NonNull RadioButton rbFd2,
      @NonNull RadioButton rbMd1, @NonNull RadioButton rbMd2, @NonNull RadioButton rbRbd1,
      @NonNull RadioButton rbRbd2, @NonNull RadioButton rbRfd1, @NonNull RadioButton rbRfd2,
      @NonNull RadioButton rbRmd1, @NonNull RadioButton rbRmd2, @NonNull RadioGroup rgBd,
      @NonNull RadioGroup rgCcCp, @NonNull RadioGroup rgCcMd, @NonNull RadioGroup rgFd,
      @NonNull RadioGroup rgMd, @NonNull RadioGroup rgRbd, @NonNull RadioGroup rgRfd,
      @NonNull RadioGroup rgRmd, @NonNull TextView tvAiCode, @NonNull TextView tvBd,
      @NonNull TextView tvCcCp, @NonNull TextView tvCcMain, @NonNull TextView tvFd,
      @NonNull TextView tvLightSet, @NonNull TextView tvMd, @NonNull TextView tvOtaStatus,
      @NonNull TextView tvReState, @NonNull TextView tvStep1) {
    this.rootView = rootView;
    this.btnCcMdSet = btnCcMdSet;
    this.btnFindSubBox = btnFindSubBox;
    this.btnFindSubBox2 = btnFindSubBox2;
    this.btnMainBoxOta = btnMainBoxOta;
    this.btnMatchSubBox = btnMatchSubBox;
    this.btnReFc = btnReFc;
    this.btnSetBd = btnSetBd;
    this.btnSetCcCp = btnSetCcCp;
    this.btnSetFd = btnSetFd;
    this.btnSetMd = btnSetMd;
    this.btnSubBoxOta = btnSubBoxOta;
    this.etBd = etBd;
    this.etCcCp = etCcCp;
    this.etCcMd = etCcMd;
    this.etFd = etFd;
    this.etMd = etMd;
    this.llMain = llMain;
    this.rbBd1 = rbBd1;
    this.rbBd2 = rbBd2;
    this.rbCcCp1 = rbCcCp1;
    this.rbCcCp2 = rbCcCp2;
    this.rbCcMd1 = rbCcMd1;
    this.rbCcMd2 = rbCcMd2;
    this.rbFd1 = rbFd1;
    this.rbFd2 = rbFd2;
    this.rbMd1 = rbMd1;
    this.rbMd2 = rbMd2;
    this.rbRbd1 = rbRbd1;
    this.rbRbd2 = rbRbd2;
    this.rbRfd1 = rbRfd1;
    this.rbRfd2 = rbRfd2;
    this.rbRmd1 = rbRmd1;
    this.rbRmd2 = rbRmd2;
    this.rgBd = rgBd;
    this.rgCcCp = rgCcCp;
    this.rgCcMd = rgCcMd;
    this.rgFd = rgFd;
    this.rgMd = rgMd;
    this.rgRbd = rgRbd;
    this.rgRfd = rgRfd;
    this.rgRmd = rgRmd;
    this.tvAiCode = tvAiCode;
    this.tvBd = tvBd;
    this.tvCcCp = tvCcCp;
    this.tvCcMain = tvCcMain;
    this.tvFd = tvFd;
    this.tvLightSet = tvLightSet;
    this.tvMd = tvMd;
    this.tvOtaStatus = tvOtaStatus;
    this.tvReState = tvReState;
    this.tvStep1 = tvStep1;
  }

  /**
   * Returns the exact view that was passed to bind, so callers attach or return it as the
   * hierarchy for these fields.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the inflated root itself; passing true would
    // return parent, and bind would then search and cast the wrong view. parent is still supplied
    // so that the root's layout parameters are built against it.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    // Attaching by hand after inflation keeps the inflated root in hand, so it can be bound below.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here even though the root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any tree that contains these IDs below its root, not only one inflated by this class;
   * it neither inflates nor attaches anything.
   */
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out of it and skips the return. Control therefore
    // reaches the code after the block only when a view is missing, and id still holds that view's
    // ID.
    missingId: {
      // Lookups run in declaration order, so when several views are missing only the earliest one
      // checked is reported.
      id = R.id.btn_cc_md_set;
      // findChildViewById searches the descendants of rootView rather than rootView itself, and it
      // yields null when no view carries the ID.
      Button btnCcMdSet = ViewBindings.findChildViewById(rootView, id);
      if (btnCcMdSet == null) {
        break missingId;
      }

      id = R.id.btn_find_sub_box;
      Button btnFindSubBox = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSubBox == null) {
        break missingId;
      }

      id = R.id.btn_find_sub_box2;
      Button btnFindSubBox2 = ViewBindings.findChildViewById(rootView, id);
      if (btnFindSubBox2 == null) {
        break missingId;
      }

      id = R.id.btn_main_box_ota;
      Button btnMainBoxOta = ViewBindings.findChildViewById(rootView, id);
      if (btnMainBoxOta == null) {
        break missingId;
      }

      id = R.id.btn_match_sub_box;
      Button btnMatchSubBox = ViewBindings.findChildViewById(rootView, id);
      if (btnMatchSubBox == null) {
        break missingId;
      }

      id = R.id.btn_re_fc;
      Button btnReFc = ViewBindings.findChildViewById(rootView, id);
      if (btnReFc == null) {
        break missingId;
      }

      id = R.id.btn_set_bd;
      Button btnSetBd = ViewBindings.findChildViewById(rootView, id);
      if (btnSetBd == null) {
        break missingId;
      }

      id = R.id.btn_set_cc_cp;
      Button btnSetCcCp = ViewBindings.findChildViewById(rootView, id);
      if (btnSetCcCp == null) {
        break missingId;
      }

      id = R.id.btn_set_fd;
      Button btnSetFd = ViewBindings.findChildViewById(rootView, id);
      if (btnSetFd == null) {
        break missingId;
      }

      id = R.id.btn_set_md;
      Button btnSetMd = ViewBindings.findChildViewById(rootView, id);
      if (btnSetMd == null) {
        break missingId;
      }

      id = R.id.btn_sub_box_ota;
      Button btnSubBoxOta = ViewBindings.findChildViewById(rootView, id);
      if (btnSubBoxOta == null) {
        break missingId;
      }

      id = R.id.et_bd;
      AppCompatEditText etBd = ViewBindings.findChildViewById(rootView, id);
      if (etBd == null) {
        break missingId;
      }

      id = R.id.et_cc_cp;
      AppCompatEditText etCcCp = ViewBindings.findChildViewById(rootView, id);
      if (etCcCp == null) {
        break missingId;
      }

      id = R.id.et_cc_md;
      AppCompatEditText etCcMd = ViewBindings.findChildViewById(rootView, id);
      if (etCcMd == null) {
        break missingId;
      }

      id = R.id.et_fd;
      AppCompatEditText etFd = ViewBindings.findChildViewById(rootView, id);
      if (etFd == null) {
        break missingId;
      }

      id = R.id.et_md;
      AppCompatEditText etMd = ViewBindings.findChildViewById(rootView, id);
      if (etMd == null) {
        break missingId;
      }

      // Because rootView itself is not searched, a tree whose root carried this ID instead of a
      // child would fail this lookup.
      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.rb_bd1;
      RadioButton rbBd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbBd1 == null) {
        break missingId;
      }

      id = R.id.rb_bd2;
      RadioButton rbBd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbBd2 == null) {
        break missingId;
      }

      id = R.id.rb_cc_cp1;
      RadioButton rbCcCp1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCcCp1 == null) {
        break missingId;
      }

      id = R.id.rb_cc_cp2;
      RadioButton rbCcCp2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCcCp2 == null) {
        break missingId;
      }

      id = R.id.rb_cc_md1;
      RadioButton rbCcMd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCcMd1 == null) {
        break missingId;
      }

      id = R.id.rb_cc_md2;
      RadioButton rbCcMd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCcMd2 == null) {
        break missingId;
      }

      id = R.id.rb_fd1;
      RadioButton rbFd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbFd1 == null) {
        break missingId;
      }

      id = R.id.rb_fd2;
      RadioButton rbFd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbFd2 == null) {
        break missingId;
      }

      id = R.id.rb_md1;
      RadioButton rbMd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbMd1 == null) {
        break missingId;
      }

      id = R.id.rb_md2;
      RadioButton rbMd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbMd2 == null) {
        break missingId;
      }

      id = R.id.rb_rbd1;
      RadioButton rbRbd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbRbd1 == null) {
        break missingId;
      }

      id = R.id.rb_rbd2;
      RadioButton rbRbd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbRbd2 == null) {
        break missingId;
      }

      id = R.id.rb_rfd1;
      RadioButton rbRfd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbRfd1 == null) {
        break missingId;
      }

      id = R.id.rb_rfd2;
      RadioButton rbRfd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbRfd2 == null) {
        break missingId;
      }

      id = R.id.rb_rmd1;
      RadioButton rbRmd1 = ViewBindings.findChildViewById(rootView, id);
      if (rbRmd1 == null) {
        break missingId;
      }

      id = R.id.rb_rmd2;
      RadioButton rbRmd2 = ViewBindings.findChildViewById(rootView, id);
      if (rbRmd2 == null) {
        break missingId;
      }

      id = R.id.rg_bd;
      RadioGroup rgBd = ViewBindings.findChildViewById(rootView, id);
      if (rgBd == null) {
        break missingId;
      }

      id = R.id.rg_cc_cp;
      RadioGroup rgCcCp = ViewBindings.findChildViewById(rootView, id);
      if (rgCcCp == null) {
        break missingId;
      }

      id = R.id.rg_cc_md;
      RadioGroup rgCcMd = ViewBindings.findChildViewById(rootView, id);
      if (rgCcMd == null) {
        break missingId;
      }

      id = R.id.rg_fd;
      RadioGroup rgFd = ViewBindings.findChildViewById(rootView, id);
      if (rgFd == null) {
        break missingId;
      }

      id = R.id.rg_md;
      RadioGroup rgMd = ViewBindings.findChildViewById(rootView, id);
      if (rgMd == null) {
        break missingId;
      }

      id = R.id.rg_rbd;
      RadioGroup rgRbd = ViewBindings.findChildViewById(rootView, id);
      if (rgRbd == null) {
        break missingId;
      }

      id = R.id.rg_rfd;
      RadioGroup rgRfd = ViewBindings.findChildViewById(rootView, id);
      if (rgRfd == null) {
        break missingId;
      }

      id = R.id.rg_rmd;
      RadioGroup rgRmd = ViewBindings.findChildViewById(rootView, id);
      if (rgRmd == null) {
        break missingId;
      }

      id = R.id.tv_ai_code;
      TextView tvAiCode = ViewBindings.findChildViewById(rootView, id);
      if (tvAiCode == null) {
        break missingId;
      }

      id = R.id.tv_bd;
      TextView tvBd = ViewBindings.findChildViewById(rootView, id);
      if (tvBd == null) {
        break missingId;
      }

      id = R.id.tv_cc_cp;
      TextView tvCcCp = ViewBindings.findChildViewById(rootView, id);
      if (tvCcCp == null) {
        break missingId;
      }

      id = R.id.tv_cc_main;
      TextView tvCcMain = ViewBindings.findChildViewById(rootView, id);
      if (tvCcMain == null) {
        break missingId;
      }

      id = R.id.tv_fd;
      TextView tvFd = ViewBindings.findChildViewById(rootView, id);
      if (tvFd == null) {
        break missingId;
      }

      id = R.id.tv_light_set;
      TextView tvLightSet = ViewBindings.findChildViewById(rootView, id);
      if (tvLightSet == null) {
        break missingId;
      }

      id = R.id.tv_md;
      TextView tvMd = ViewBindings.findChildViewById(rootView, id);
      if (tvMd == null) {
        break missingId;
      }

      id = R.id.tv_ota_status;
      TextView tvOtaStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOtaStatus == null) {
        break missingId;
      }

      id = R.id.tv_re_state;
      TextView tvReState = ViewBindings.findChildViewById(rootView, id);
      if (tvReState == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      // Reached only after all 51 lookups succeed. The cast of rootView comes last, so a missing
      // view is reported before a wrong root type would be.
      return new FragmentSettingBinding((NestedScrollView) rootView, btnCcMdSet, btnFindSubBox,
          btnFindSubBox2, btnMainBoxOta, btnMatchSubBox, btnReFc, btnSetBd, btnSetCcCp, btnSetFd,
          btnSetMd, btnSubBoxOta, etBd, etCcCp, etCcMd, etFd, etMd, llMain, rbBd1, rbBd2, rbCcCp1,
          rbCcCp2, rbCcMd1, rbCcMd2, rbFd1, rbFd2, rbMd1, rbMd2, rbRbd1, rbRbd2, rbRfd1, rbRfd2,
          rbRmd1, rbRmd2, rgBd, rgCcCp, rgCcMd, rgFd, rgMd, rgRbd, rgRfd, rgRmd, tvAiCode, tvBd,
          tvCcCp, tvCcMain, tvFd, tvLightSet, tvMd, tvOtaStatus, tvReState, tvStep1);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name. For example, if
    // every view before et_bd is found and et_bd is absent, id equals R.id.et_bd and the message
    // ends in id/et_bd.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
