/*
 * Resolves the views of the fragment_mode layout into typed, final fields so callers can reach
 * each widget directly. Either inflate overload builds the view tree from R.layout.fragment_mode
 * and passes its root to bind. bind looks up each required child id in a fixed order and, only
 * when all are found, calls the private constructor to store them. If any lookup comes back null,
 * bind stops and throws with the resource name of that id, so no half-filled object is returned.
 * The root must be a NestedScrollView; it is held privately for getRoot and is also the public
 * field sv.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;
import com.tordadex.htx.ui.widget.ColorStripe;
import com.tordadex.htx.ui.widget.MultiLineRadioGroup;

/**
 * Instances come only from bind, directly or through inflate, so every public field below refers
 * to a view that existed under the root when binding ran. No field changes after construction.
 */
public final class FragmentModeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clAob;

    @NonNull
    public final ConstraintLayout clLedCount;

    @NonNull
    public final ConstraintLayout clWelcome;

    /**
     * Typed as the project's ColorStripe widget, not a framework class. The view with id cs_wc
     * must be that class or a subclass, or the assignment in bind fails with a ClassCastException.
     */
    @NonNull
    public final ColorStripe csWc;

    @NonNull
    public final LinearLayout llMode3;

    @NonNull
    public final LinearLayout llMode4;

    /**
     * Each RadioButton is bound on its own by id. Which RadioGroup or MultiLineRadioGroup contains
     * it is settled by the layout, not expressed here, so moving a button between groups needs no
     * change in this class.
     */
    @NonNull
    public final RadioButton rbDirection1;

    @NonNull
    public final RadioButton rbDirection2;

    @NonNull
    public final RadioButton rbEffect1;

    @NonNull
    public final RadioButton rbEffect2;

    @NonNull
    public final RadioButton rbEffect3;

    @NonNull
    public final RadioButton rbEffect4;

    @NonNull
    public final RadioButton rbEffect5;

    @NonNull
    public final RadioButton rbEffect6;

    @NonNull
    public final RadioButton rbForward;

    @NonNull
    public final RadioButton rbM1;

    @NonNull
    public final RadioButton rbM10;

    @NonNull
    public final RadioButton rbM11;

    @NonNull
    public final RadioButton rbM12;

    @NonNull
    public final RadioButton rbM2;

    @NonNull
    public final RadioButton rbM3;

    @NonNull
    public final RadioButton rbM4;

    @NonNull
    public final RadioButton rbM5;

    @NonNull
    public final RadioButton rbM6;

    @NonNull
    public final RadioButton rbM7;

    @NonNull
    public final RadioButton rbM8;

    @NonNull
    public final RadioButton rbM9;

    @NonNull
    public final RadioButton rbReverse;

    @NonNull
    public final RadioButton rbWelcome1;

    @NonNull
    public final RadioButton rbWelcome2;

    @NonNull
    public final RadioButton rbWm1;

    @NonNull
    public final RadioButton rbWm2;

    @NonNull
    public final RadioButton rbWm3;

    @NonNull
    public final RadioButton rbWm4;

    /**
     * Four framework RadioGroups are bound here. rgMode and rgWelcomeMode use MultiLineRadioGroup
     * instead, so a layout change that swaps one kind of group for the other must also change the
     * field type.
     */
    @NonNull
    public final RadioGroup rgAob;

    @NonNull
    public final RadioGroup rgDirection;

    @NonNull
    public final RadioGroup rgEffect;

    /**
     * MultiLineRadioGroup is a project widget. The generic lookup in bind infers this type from
     * the local variable, so the view with id rg_mode must be an instance of it.
     */
    @NonNull
    public final MultiLineRadioGroup rgMode;

    @NonNull
    public final RadioGroup rgWelcome;

    @NonNull
    public final MultiLineRadioGroup rgWelcomeMode;

    /**
     * The three SeekBars are bound without touching their range or progress. Any bounds come from
     * the layout or from code that uses this binding.
     */
    @NonNull
    public final SeekBar sbCount;

    @NonNull
    public final SeekBar sbSound;

    @NonNull
    public final SeekBar sbSpeed;

    /**
     * sv is the same object as rootView, because bind fills it by casting the root rather than by
     * searching for a child.
     */
    @NonNull
    public final NestedScrollView sv;

    /**
     * Eight SwitchCompat fields follow, each looked up by its own sw_ id. Their checked state is
     * left exactly as the layout inflated it.
     */
    @NonNull
    public final SwitchCompat swDfw;

    @NonNull
    public final SwitchCompat swDow;

    @NonNull
    public final SwitchCompat swOsw;

    @NonNull
    public final SwitchCompat swOther;

    @NonNull
    public final SwitchCompat swRrw;

    @NonNull
    public final SwitchCompat swSbw;

    @NonNull
    public final SwitchCompat swTtf;

    @NonNull
    public final SwitchCompat swWlc;

    /**
     * The TextView fields are plain lookups. Ids such as tv_count_add and tv_count_low are
     * separate views, and this class attaches no click or change listeners to any of them.
     */
    @NonNull
    public final TextView tvAml;

    @NonNull
    public final TextView tvCountAdd;

    @NonNull
    public final TextView tvCountLow;

    @NonNull
    public final TextView tvNol;

    @NonNull
    public final TextView tvSound;

    @NonNull
    public final TextView tvSoundAdd;

    @NonNull
    public final TextView tvSoundLow;

    @NonNull
    public final TextView tvSpAdd;

    @NonNull
    public final TextView tvSpLow;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvWelcome;

    @NonNull
    public final TextView tvWelcomeColor;

    @NonNull
    public final TextView tvWelcomeMode;

    @NonNull
    public final TextView tvWelcomeTitle;

    /**
     * Declared as a plain View, so any view class carrying id v_welcome_color satisfies the lookup
     * and no cast can fail for it.
     */
    @NonNull
    public final View vWelcomeColor;

    /**
     * Private, so bind is the only way in. Parameters are positional and many share a type.
     * Swapping two RadioButton or TextView arguments in the call from bind would still compile but
     * would bind the wrong widgets. Keep this order and the call's argument order identical.
     */
    private FragmentModeBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout clAob,
            @NonNull ConstraintLayout clLedCount, @NonNull ConstraintLayout clWelcome,
            @NonNull ColorStripe csWc, @NonNull LinearLayout llMode3,
            @NonNull LinearLayout llMode4, @NonNull RadioButton rbDirection1,
            @NonNull RadioButton rbDirection2, @NonNull RadioButton rbEffect1,
            @NonNull RadioButton rbEffect2, @NonNull RadioButton rbEffect3,
            @NonNull RadioButton rbEffect4, @NonNull RadioButton rbEffect5,
            @NonNull RadioButton rbEffect6, @NonNull RadioButton rbForward,
            @NonNull RadioButton rbM1, @NonNull RadioButton rbM10, @NonNull RadioButton rbM11,
            @NonNull RadioButton rbM12, @NonNull RadioButton rbM2, @NonNull RadioButton rbM3,
            @NonNull RadioButton rbM4, @NonNull RadioButton rbM5, @NonNull RadioButton rbM6,
            @NonNull RadioButton rbM7, @NonNull RadioButton rbM8, @NonNull RadioButton rbM9,
            @NonNull RadioButton rbReverse, @NonNull RadioButton rbWelcome1,
            @NonNull RadioButton rbWelcome2, @NonNull RadioButton rbWm1,
            @NonNull RadioButton rbWm2, @NonNull RadioButton rbWm3, @NonNull RadioButton rbWm4,
            @NonNull RadioGroup rgAob, @NonNull RadioGroup rgDirection,
            @NonNull RadioGroup rgEffect, @NonNull MultiLineRadioGroup rgMode,
            @NonNull RadioGroup rgWelcome, @NonNull MultiLineRadioGroup rgWelcomeMode,
            @NonNull SeekBar sbCount, @NonNull SeekBar sbSound, @NonNull SeekBar sbSpeed,
            @NonNull NestedScrollView sv, @NonNull SwitchCompat swDfw,
            @NonNull SwitchCompat swDow, @NonNull SwitchCompat swOsw,
            @NonNull SwitchCompat swOther, @NonNull SwitchCompat swRrw,
            @NonNull SwitchCompat swSbw, @NonNull SwitchCompat swTtf,
            @NonNull SwitchCompat swWlc, @NonNull TextView tvAml, @NonNull TextView tvCountAdd,
            @NonNull TextView tvCountLow, @NonNull TextView tvNol, @NonNull TextView tvSound,
            @NonNull TextView tvSoundAdd, @NonNull TextView tvSoundLow, @NonNull TextView tvSpAdd,
            @NonNull TextView tvSpLow, @NonNull TextView tvSpeed, @NonNull TextView tvWelcome,
            @NonNull TextView tvWelcomeColor, @NonNull TextView tvWelcomeMode,
            @NonNull TextView tvWelcomeTitle, @NonNull View vWelcomeColor) {
        // Assigned first, although the field is declared further down. Java allows a final field
        // to be set in the constructor wherever it is declared in the class.
        this.rootView = rootView;
        this.clAob = clAob;
        this.clLedCount = clLedCount;
        this.clWelcome = clWelcome;
        this.csWc = csWc;
        this.llMode3 = llMode3;
        this.llMode4 = llMode4;
        this.rbDirection1 = rbDirection1;
        this.rbDirection2 = rbDirection2;
        this.rbEffect1 = rbEffect1;
        this.rbEffect2 = rbEffect2;
        this.rbEffect3 = rbEffect3;
        this.rbEffect4 = rbEffect4;
        this.rbEffect5 = rbEffect5;
        this.rbEffect6 = rbEffect6;
        this.rbForward = rbForward;
        this.rbM1 = rbM1;
        this.rbM10 = rbM10;
        this.rbM11 = rbM11;
        this.rbM12 = rbM12;
        this.rbM2 = rbM2;
        this.rbM3 = rbM3;
        this.rbM4 = rbM4;
        this.rbM5 = rbM5;
        this.rbM6 = rbM6;
        this.rbM7 = rbM7;
        this.rbM8 = rbM8;
        this.rbM9 = rbM9;
        this.rbReverse = rbReverse;
        this.rbWelcome1 = rbWelcome1;
        this.rbWelcome2 = rbWelcome2;
        this.rbWm1 = rbWm1;
        this.rbWm2 = rbWm2;
        this.rbWm3 = rbWm3;
        this.rbWm4 = rbWm4;
        this.rgAob = rgAob;
        this.rgDirection = rgDirection;
        this.rgEffect = rgEffect;
        this.rgMode = rgMode;
        this.rgWelcome = rgWelcome;
        this.rgWelcomeMode = rgWelcomeMode;
        this.sbCount = sbCount;
        this.sbSound = sbSound;
        this.sbSpeed = sbSpeed;
        // Receives the same reference as rootView, because bind passes the cast root for both.
        this.sv = sv;
        this.swDfw = swDfw;
        this.swDow = swDow;
        this.swOsw = swOsw;
        this.swOther = swOther;
        this.swRrw = swRrw;
        this.swSbw = swSbw;
        this.swTtf = swTtf;
        this.swWlc = swWlc;
        this.tvAml = tvAml;
        this.tvCountAdd = tvCountAdd;
        this.tvCountLow = tvCountLow;
        this.tvNol = tvNol;
        this.tvSound = tvSound;
        this.tvSoundAdd = tvSoundAdd;
        this.tvSoundLow = tvSoundLow;
        this.tvSpAdd = tvSpAdd;
        this.tvSpLow = tvSpLow;
        this.tvSpeed = tvSpeed;
        this.tvWelcome = tvWelcome;
        this.tvWelcomeColor = tvWelcomeColor;
        this.tvWelcomeMode = tvWelcomeMode;
        this.tvWelcomeTitle = tvWelcomeTitle;
        this.vWelcomeColor = vWelcomeColor;
    }

    /**
     * Returns the NestedScrollView that bind received. After inflate, that is the freshly inflated
     * layout root, not the parent passed to inflate.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Kept private and exposed only through getRoot. Its NestedScrollView type narrows the
     * ViewBinding return type, so callers get the scroll view without casting.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Inflates with no parent and without attaching. The layout root gets no LayoutParams from a
     * parent, and the caller must add getRoot to a hierarchy itself.
     */
    @NonNull
    public static FragmentModeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * parent is only used to build the root's LayoutParams and, when attachToParent is true, to
     * receive the root. Callers passing true must supply a non-null parent, since addView is
     * called on it directly.
     */
    @NonNull
    public static FragmentModeBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachment, even when the caller asked to attach. With false,
        // LayoutInflater returns the inflated root itself rather than the parent, which is what
        // bind needs to search. Passing the real flag would hand bind the parent.
        View root = layoutInflater.inflate(R.layout.fragment_mode, parent, false);
        // Attachment is done by hand after inflation so the return value above stays the layout
        // root. The LayoutParams created from parent during inflation are the ones the root
        // carries when it is added.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing child id surfaces here as the exception from bind, after the root may
        // already have been added to parent.
        return bind(root);
    }

    /**
     * Accepts any View, but it must be a NestedScrollView whose descendants carry every id below.
     * If all lookups succeed and the root is some other class, the cast assigning sv throws
     * ClassCastException instead of the missing-id error.
     */
    @NonNull
    public static FragmentModeBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still names the view that was
        // not found, which lets one shared error path serve all of the lookups.
        int id;
        // Labeled block used as a single exit. Every null result breaks to the code after the
        // block, while the success path returns from inside. Reaching the throw therefore always
        // means one lookup failed.
        missingId: {
            // Lookups run in the lexical order of the names, and the first missing one wins. For
            // example, if both cl_aob and tv_aml were absent, the exception would name cl_aob and
            // tv_aml would never be searched.
            id = R.id.cl_aob;
            ConstraintLayout clAob = ViewBindings.findChildViewById(rootView, id);
            if (clAob == null) {
                break missingId;
            }

            id = R.id.cl_led_count;
            ConstraintLayout clLedCount = ViewBindings.findChildViewById(rootView, id);
            if (clLedCount == null) {
                break missingId;
            }

            id = R.id.cl_welcome;
            ConstraintLayout clWelcome = ViewBindings.findChildViewById(rootView, id);
            if (clWelcome == null) {
                break missingId;
            }

            // The inferred type is ColorStripe. A view with this id of another class is found, not
            // null, and the cast on assignment throws ClassCastException rather than reaching the
            // missing-id path.
            id = R.id.cs_wc;
            ColorStripe csWc = ViewBindings.findChildViewById(rootView, id);
            if (csWc == null) {
                break missingId;
            }

            id = R.id.ll_mode3;
            LinearLayout llMode3 = ViewBindings.findChildViewById(rootView, id);
            if (llMode3 == null) {
                break missingId;
            }

            id = R.id.ll_mode4;
            LinearLayout llMode4 = ViewBindings.findChildViewById(rootView, id);
            if (llMode4 == null) {
                break missingId;
            }

            id = R.id.rb_direction1;
            RadioButton rbDirection1 = ViewBindings.findChildViewById(rootView, id);
            if (rbDirection1 == null) {
                break missingId;
            }

            id = R.id.rb_direction2;
            RadioButton rbDirection2 = ViewBindings.findChildViewById(rootView, id);
            if (rbDirection2 == null) {
                break missingId;
            }

            id = R.id.rb_effect1;
            RadioButton rbEffect1 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect1 == null) {
                break missingId;
            }

            id = R.id.rb_effect2;
            RadioButton rbEffect2 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect2 == null) {
                break missingId;
            }

            id = R.id.rb_effect3;
            RadioButton rbEffect3 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect3 == null) {
                break missingId;
            }

            id = R.id.rb_effect4;
            RadioButton rbEffect4 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect4 == null) {
                break missingId;
            }

            id = R.id.rb_effect5;
            RadioButton rbEffect5 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect5 == null) {
                break missingId;
            }

            id = R.id.rb_effect6;
            RadioButton rbEffect6 = ViewBindings.findChildViewById(rootView, id);
            if (rbEffect6 == null) {
                break missingId;
            }

            id = R.id.rb_forward;
            RadioButton rbForward = ViewBindings.findChildViewById(rootView, id);
            if (rbForward == null) {
                break missingId;
            }

            // Lexical order puts rb_m10, rb_m11 and rb_m12 between rb_m1 and rb_m2. This order
            // only affects which id is reported when more than one is missing.
            id = R.id.rb_m1;
            RadioButton rbM1 = ViewBindings.findChildViewById(rootView, id);
            if (rbM1 == null) {
                break missingId;
            }

            id = R.id.rb_m10;
            RadioButton rbM10 = ViewBindings.findChildViewById(rootView, id);
            if (rbM10 == null) {
                break missingId;
            }

            id = R.id.rb_m11;
            RadioButton rbM11 = ViewBindings.findChildViewById(rootView, id);
            if (rbM11 == null) {
                break missingId;
            }

            id = R.id.rb_m12;
            RadioButton rbM12 = ViewBindings.findChildViewById(rootView, id);
            if (rbM12 == null) {
                break missingId;
            }

            id = R.id.rb_m2;
            RadioButton rbM2 = ViewBindings.findChildViewById(rootView, id);
            if (rbM2 == null) {
                break missingId;
            }

            id = R.id.rb_m3;
            RadioButton rbM3 = ViewBindings.findChildViewById(rootView, id);
            if (rbM3 == null) {
                break missingId;
            }

            id = R.id.rb_m4;
            RadioButton rbM4 = ViewBindings.findChildViewById(rootView, id);
            if (rbM4 == null) {
                break missingId;
            }

            id = R.id.rb_m5;
            RadioButton rbM5 = ViewBindings.findChildViewById(rootView, id);
            if (rbM5 == null) {
                break missingId;
            }

            id = R.id.rb_m6;
            RadioButton rbM6 = ViewBindings.findChildViewById(rootView, id);
            if (rbM6 == null) {
                break missingId;
            }

            id = R.id.rb_m7;
            RadioButton rbM7 = ViewBindings.findChildViewById(rootView, id);
            if (rbM7 == null) {
                break missingId;
            }

            id = R.id.rb_m8;
            RadioButton rbM8 = ViewBindings.findChildViewById(rootView, id);
            if (rbM8 == null) {
                break missingId;
            }

            id = R.id.rb_m9;
            RadioButton rbM9 = ViewBindings.findChildViewById(rootView, id);
            if (rbM9 == null) {
                break missingId;
            }

            id = R.id.rb_reverse;
            RadioButton rbReverse = ViewBindings.findChildViewById(rootView, id);
            if (rbReverse == null) {
                break missingId;
            }

            id = R.id.rb_welcome1;
            RadioButton rbWelcome1 = ViewBindings.findChildViewById(rootView, id);
            if (rbWelcome1 == null) {
                break missingId;
            }

            id = R.id.rb_welcome2;
            RadioButton rbWelcome2 = ViewBindings.findChildViewById(rootView, id);
            if (rbWelcome2 == null) {
                break missingId;
            }

            id = R.id.rb_wm1;
            RadioButton rbWm1 = ViewBindings.findChildViewById(rootView, id);
            if (rbWm1 == null) {
                break missingId;
            }

            id = R.id.rb_wm2;
            RadioButton rbWm2 = ViewBindings.findChildViewById(rootView, id);
            if (rbWm2 == null) {
                break missingId;
            }

            id = R.id.rb_wm3;
            RadioButton rbWm3 = ViewBindings.findChildViewById(rootView, id);
            if (rbWm3 == null) {
                break missingId;
            }

            id = R.id.rb_wm4;
            RadioButton rbWm4 = ViewBindings.findChildViewById(rootView, id);
            if (rbWm4 == null) {
                break missingId;
            }

            id = R.id.rg_aob;
            RadioGroup rgAob = ViewBindings.findChildViewById(rootView, id);
            if (rgAob == null) {
                break missingId;
            }

            id = R.id.rg_direction;
            RadioGroup rgDirection = ViewBindings.findChildViewById(rootView, id);
            if (rgDirection == null) {
                break missingId;
            }

            id = R.id.rg_effect;
            RadioGroup rgEffect = ViewBindings.findChildViewById(rootView, id);
            if (rgEffect == null) {
                break missingId;
            }

            // Like csWc, this relies on the layout using MultiLineRadioGroup for rg_mode. A plain
            // RadioGroup there would throw ClassCastException on this line.
            id = R.id.rg_mode;
            MultiLineRadioGroup rgMode = ViewBindings.findChildViewById(rootView, id);
            if (rgMode == null) {
                break missingId;
            }

            id = R.id.rg_welcome;
            RadioGroup rgWelcome = ViewBindings.findChildViewById(rootView, id);
            if (rgWelcome == null) {
                break missingId;
            }

            id = R.id.rg_welcome_mode;
            MultiLineRadioGroup rgWelcomeMode = ViewBindings.findChildViewById(rootView, id);
            if (rgWelcomeMode == null) {
                break missingId;
            }

            id = R.id.sb_count;
            SeekBar sbCount = ViewBindings.findChildViewById(rootView, id);
            if (sbCount == null) {
                break missingId;
            }

            id = R.id.sb_sound;
            SeekBar sbSound = ViewBindings.findChildViewById(rootView, id);
            if (sbSound == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) {
                break missingId;
            }

            // Taken from the root by a cast, not a search, and it sits here only because sv falls
            // here in name order. It cannot trigger the missing-id break, and a wrong root class
            // fails on this line.
            NestedScrollView sv = (NestedScrollView) rootView;

            id = R.id.sw_dfw;
            SwitchCompat swDfw = ViewBindings.findChildViewById(rootView, id);
            if (swDfw == null) {
                break missingId;
            }

            id = R.id.sw_dow;
            SwitchCompat swDow = ViewBindings.findChildViewById(rootView, id);
            if (swDow == null) {
                break missingId;
            }

            id = R.id.sw_osw;
            SwitchCompat swOsw = ViewBindings.findChildViewById(rootView, id);
            if (swOsw == null) {
                break missingId;
            }

            id = R.id.sw_other;
            SwitchCompat swOther = ViewBindings.findChildViewById(rootView, id);
            if (swOther == null) {
                break missingId;
            }

            id = R.id.sw_rrw;
            SwitchCompat swRrw = ViewBindings.findChildViewById(rootView, id);
            if (swRrw == null) {
                break missingId;
            }

            id = R.id.sw_sbw;
            SwitchCompat swSbw = ViewBindings.findChildViewById(rootView, id);
            if (swSbw == null) {
                break missingId;
            }

            id = R.id.sw_ttf;
            SwitchCompat swTtf = ViewBindings.findChildViewById(rootView, id);
            if (swTtf == null) {
                break missingId;
            }

            id = R.id.sw_wlc;
            SwitchCompat swWlc = ViewBindings.findChildViewById(rootView, id);
            if (swWlc == null) {
                break missingId;
            }

            id = R.id.tv_aml;
            TextView tvAml = ViewBindings.findChildViewById(rootView, id);
            if (tvAml == null) {
                break missingId;
            }

            id = R.id.tv_count_add;
            TextView tvCountAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvCountAdd == null) {
                break missingId;
            }

            id = R.id.tv_count_low;
            TextView tvCountLow = ViewBindings.findChildViewById(rootView, id);
            if (tvCountLow == null) {
                break missingId;
            }

            id = R.id.tv_nol;
            TextView tvNol = ViewBindings.findChildViewById(rootView, id);
            if (tvNol == null) {
                break missingId;
            }

            id = R.id.tv_sound;
            TextView tvSound = ViewBindings.findChildViewById(rootView, id);
            if (tvSound == null) {
                break missingId;
            }

            id = R.id.tv_sound_add;
            TextView tvSoundAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundAdd == null) {
                break missingId;
            }

            id = R.id.tv_sound_low;
            TextView tvSoundLow = ViewBindings.findChildViewById(rootView, id);
            if (tvSoundLow == null) {
                break missingId;
            }

            id = R.id.tv_sp_add;
            TextView tvSpAdd = ViewBindings.findChildViewById(rootView, id);
            if (tvSpAdd == null) {
                break missingId;
            }

            id = R.id.tv_sp_low;
            TextView tvSpLow = ViewBindings.findChildViewById(rootView, id);
            if (tvSpLow == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_welcome;
            TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcome == null) {
                break missingId;
            }

            id = R.id.tv_welcome_color;
            TextView tvWelcomeColor = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeColor == null) {
                break missingId;
            }

            id = R.id.tv_welcome_mode;
            TextView tvWelcomeMode = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeMode == null) {
                break missingId;
            }

            id = R.id.tv_welcome_title;
            TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvWelcomeTitle == null) {
                break missingId;
            }

            // Any View subclass with this id is accepted, so this last lookup can fail only by
            // being null.
            id = R.id.v_welcome_color;
            View vWelcomeColor = ViewBindings.findChildViewById(rootView, id);
            if (vWelcomeColor == null) {
                break missingId;
            }

            // Reached only after every lookup above returned non-null, which is what makes the
            // constructor's @NonNull parameters true. Argument order must match the constructor's
            // parameter list exactly.
            return new FragmentModeBinding((NestedScrollView) rootView, clAob, clLedCount, clWelcome, csWc, llMode3, llMode4, rbDirection1, rbDirection2, rbEffect1, rbEffect2, rbEffect3, rbEffect4, rbEffect5, rbEffect6, rbForward, rbM1, rbM10, rbM11, rbM12, rbM2, rbM3, rbM4, rbM5, rbM6, rbM7, rbM8, rbM9, rbReverse, rbWelcome1, rbWelcome2, rbWm1, rbWm2, rbWm3, rbWm4, rgAob, rgDirection, rgEffect, rgMode, rgWelcome, rgWelcomeMode, sbCount, sbSound, sbSpeed, sv, swDfw, swDow, swOsw, swOther, swRrw, swSbw, swTtf, swWlc, tvAml, tvCountAdd, tvCountLow, tvNol, tvSound, tvSoundAdd, tvSoundLow, tvSpAdd, tvSpLow, tvSpeed, tvWelcome, tvWelcomeColor, tvWelcomeMode, tvWelcomeTitle, vWelcomeColor);
        }
        // Converts the numeric id that failed into a readable resource name of the form
        // package:id/entry. A missing sb_sound, for instance, shows up as a name ending in
        // id/sb_sound.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate either get a fully
        // populated binding or an exception. The message carries the resource name, not the raw
        // integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
