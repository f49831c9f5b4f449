/*
 * Binds the views of the fragment_rgb layout to typed fields. The inflate overloads turn the
 * layout resource into a view tree, and bind walks that tree, looking up each required child by
 * its R.id. The private constructor then stores the results. Every lookup must succeed before an
 * instance exists, so once bind has returned, any public field can be read without a null check.
 * The root must be a ScrollView, which getRoot hands back for placing on screen. Adding a view
 * means adding a field, a constructor parameter, an assignment and a lookup, all kept in the same
 * order.
 */
package com.tordadex.htx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tordadex.htx.R;
import com.tordadex.htx.ui.widget.ColorPicker1;
import com.tordadex.htx.ui.widget.ColorPicker2;
import com.tordadex.htx.ui.widget.ColorPicker3;
import com.tordadex.htx.ui.widget.ColorPicker4;
import com.tordadex.htx.ui.widget.CustomColorBtn;
import com.tordadex.htx.ui.widget.MultiLineRadioGroup;

/**
 * Each field is final and set once by the private constructor, so bind is the only way to build an
 * instance. A binding never changes which view a field points to.
 */
public final class FragmentRgbBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts it to ScrollView only after every child lookup has
     * passed, and getRoot returns it to satisfy ViewBinding.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Found by R.id.cb_power. Like every public field here, it is non-null because bind throws
     * before calling the constructor if any id is absent.
     */
    @NonNull
    public final CheckBox cbPower;

    /**
     * Two runs of CustomColorBtn fields, ccb11 to ccb17 and ccb21 to ccb27, each found by its own
     * id. They all share one type, so nothing at compile time stops two of them being passed to
     * the constructor in swapped positions.
     */
    @NonNull
    public final CustomColorBtn ccb11;

    @NonNull
    public final CustomColorBtn ccb12;

    @NonNull
    public final CustomColorBtn ccb13;

    @NonNull
    public final CustomColorBtn ccb14;

    @NonNull
    public final CustomColorBtn ccb15;

    @NonNull
    public final CustomColorBtn ccb16;

    @NonNull
    public final CustomColorBtn ccb17;

    @NonNull
    public final CustomColorBtn ccb21;

    @NonNull
    public final CustomColorBtn ccb22;

    @NonNull
    public final CustomColorBtn ccb23;

    @NonNull
    public final CustomColorBtn ccb24;

    @NonNull
    public final CustomColorBtn ccb25;

    @NonNull
    public final CustomColorBtn ccb26;

    @NonNull
    public final CustomColorBtn ccb27;

    /**
     * Each lookup in bind starts from rootView rather than from this container, so moving a child
     * to another parent inside the same layout needs no change here.
     */
    @NonNull
    public final ConstraintLayout clColor;

    /**
     * Declared as RelativeLayout, so if the layout changes the container class under
     * R.id.colorCointer, this type must change too, or the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final RelativeLayout colorCointer;

    /**
     * Each of cp1 to cp4 has its own widget class, and the view under its id must be that class or
     * a subclass.
     */
    @NonNull
    public final ColorPicker1 cp1;

    @NonNull
    public final ColorPicker2 cp2;

    @NonNull
    public final ColorPicker3 cp3;

    @NonNull
    public final ColorPicker4 cp4;

    /**
     * Declared in name order, so glFcV10 sits between glFcV1 and glFcV2. The constructor
     * parameters and the argument list in bind follow the same order, which keeps the positional
     * arguments lined up.
     */
    @NonNull
    public final Guideline glFcV1;

    @NonNull
    public final Guideline glFcV10;

    @NonNull
    public final Guideline glFcV2;

    @NonNull
    public final Guideline glFcV3;

    @NonNull
    public final Guideline glFcV4;

    @NonNull
    public final Guideline glFcV5;

    @NonNull
    public final Guideline glFcV6;

    @NonNull
    public final Guideline glFcV7;

    @NonNull
    public final Guideline glFcV8;

    @NonNull
    public final Guideline glFcV9;

    @NonNull
    public final ImageView ivBl;

    @NonNull
    public final ImageView ivBriBig;

    @NonNull
    public final LinearLayout llClassic;

    @NonNull
    public final LinearLayout llColor;

    @NonNull
    public final LinearLayout llPreset;

    @NonNull
    public final TextView mode;

    /**
     * A plain RadioGroup, unlike rgRgbMode further down, which needs the MultiLineRadioGroup
     * class.
     */
    @NonNull
    public final RadioGroup radioLightMode;

    @NonNull
    public final RadioButton rbArea1;

    @NonNull
    public final RadioButton rbArea2;

    @NonNull
    public final RadioButton rbArea3;

    @NonNull
    public final RadioButton rbCp1;

    @NonNull
    public final RadioButton rbCp2;

    /**
     * rbM1 to rbM6 share one type, so a misordered pair among them in the constructor call would
     * compile and bind the wrong buttons.
     */
    @NonNull
    public final RadioButton rbM1;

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
    public final RadioButton rbOff;

    @NonNull
    public final RadioButton rbOn;

    @NonNull
    public final RadioGroup rgArea;

    @NonNull
    public final RadioGroup rgCp;

    @NonNull
    public final RadioGroup rgOnOff;

    /**
     * Typed as MultiLineRadioGroup rather than RadioGroup, so the view under R.id.rg_rgb_mode must
     * be that class or a subclass.
     */
    @NonNull
    public final MultiLineRadioGroup rgRgbMode;

    @NonNull
    public final RadioButton rm1;

    @NonNull
    public final RadioButton rm2;

    @NonNull
    public final RadioButton rm3;

    @NonNull
    public final SeekBar sbBrightness;

    @NonNull
    public final SeekBar sbSpeed;

    @NonNull
    public final RelativeLayout setLight;

    @NonNull
    public final TextView tvConnect;

    @NonNull
    public final TextView tvRgbSpeed;

    @NonNull
    public final TextView tvSpeedTitle;

    /**
     * Takes one argument per field, in declaration order, and bind passes its locals in that same
     * order. Many neighbouring parameters share a type, so a misordered argument would compile and
     * silently attach a field to the wrong view.
     */
    private FragmentRgbBinding(@NonNull ScrollView rootView, @NonNull CheckBox cbPower,
            @NonNull CustomColorBtn ccb11, @NonNull CustomColorBtn ccb12,
            @NonNull CustomColorBtn ccb13, @NonNull CustomColorBtn ccb14,
            @NonNull CustomColorBtn ccb15, @NonNull CustomColorBtn ccb16,
            @NonNull CustomColorBtn ccb17, @NonNull CustomColorBtn ccb21,
            @NonNull CustomColorBtn ccb22, @NonNull CustomColorBtn ccb23,
            @NonNull CustomColorBtn ccb24, @NonNull CustomColorBtn ccb25,
            @NonNull CustomColorBtn ccb26, @NonNull CustomColorBtn ccb27,
            @NonNull ConstraintLayout clColor, @NonNull RelativeLayout colorCointer,
            @NonNull ColorPicker1 cp1, @NonNull ColorPicker2 cp2, @NonNull ColorPicker3 cp3,
            @NonNull ColorPicker4 cp4, @NonNull Guideline glFcV1, @NonNull Guideline glFcV10,
            @NonNull Guideline glFcV2, @NonNull Guideline glFcV3, @NonNull Guideline glFcV4,
            @NonNull Guideline glFcV5, @NonNull Guideline glFcV6, @NonNull Guideline glFcV7,
            @NonNull Guideline glFcV8, @NonNull Guideline glFcV9, @NonNull ImageView ivBl,
            @NonNull ImageView ivBriBig, @NonNull LinearLayout llClassic,
            @NonNull LinearLayout llColor, @NonNull LinearLayout llPreset, @NonNull TextView mode,
            @NonNull RadioGroup radioLightMode, @NonNull RadioButton rbArea1,
            @NonNull RadioButton rbArea2, @NonNull RadioButton rbArea3, @NonNull RadioButton rbCp1,
            @NonNull RadioButton rbCp2, @NonNull RadioButton rbM1, @NonNull RadioButton rbM2,
            @NonNull RadioButton rbM3, @NonNull RadioButton rbM4, @NonNull RadioButton rbM5,
            @NonNull RadioButton rbM6, @NonNull RadioButton rbOff, @NonNull RadioButton rbOn,
            @NonNull RadioGroup rgArea, @NonNull RadioGroup rgCp, @NonNull RadioGroup rgOnOff,
            @NonNull MultiLineRadioGroup rgRgbMode, @NonNull RadioButton rm1,
            @NonNull RadioButton rm2, @NonNull RadioButton rm3, @NonNull SeekBar sbBrightness,
            @NonNull SeekBar sbSpeed, @NonNull RelativeLayout setLight,
            @NonNull TextView tvConnect, @NonNull TextView tvRgbSpeed,
            @NonNull TextView tvSpeedTitle) {
        // Plain assignments with no checks. Non-null is guaranteed by bind, the only caller of
        // this private constructor, which reaches the call only after every lookup has succeeded.
        this.rootView = rootView;
        this.cbPower = cbPower;
        this.ccb11 = ccb11;
        this.ccb12 = ccb12;
        this.ccb13 = ccb13;
        this.ccb14 = ccb14;
        this.ccb15 = ccb15;
        this.ccb16 = ccb16;
        this.ccb17 = ccb17;
        this.ccb21 = ccb21;
        this.ccb22 = ccb22;
        this.ccb23 = ccb23;
        this.ccb24 = ccb24;
        this.ccb25 = ccb25;
        this.ccb26 = ccb26;
        this.ccb27 = ccb27;
        this.clColor = clColor;
        this.colorCointer = colorCointer;
        this.cp1 = cp1;
        this.cp2 = cp2;
        this.cp3 = cp3;
        this.cp4 = cp4;
        this.glFcV1 = glFcV1;
        this.glFcV10 = glFcV10;
        this.glFcV2 = glFcV2;
        this.glFcV3 = glFcV3;
        this.glFcV4 = glFcV4;
        this.glFcV5 = glFcV5;
        this.glFcV6 = glFcV6;
        this.glFcV7 = glFcV7;
        this.glFcV8 = glFcV8;
        this.glFcV9 = glFcV9;
        this.ivBl = ivBl;
        this.ivBriBig = ivBriBig;
        this.llClassic = llClassic;
        this.llColor = llColor;
        this.llPreset = llPreset;
        this.mode = mode;
        this.radioLightMode = radioLightMode;
        this.rbArea1 = rbArea1;
        this.rbArea2 = rbArea2;
        this.rbArea3 = rbArea3;
        this.rbCp1 = rbCp1;
        this.rbCp2 = rbCp2;
        this.rbM1 = rbM1;
        this.rbM2 = rbM2;
        this.rbM3 = rbM3;
        this.rbM4 = rbM4;
        this.rbM5 = rbM5;
        this.rbM6 = rbM6;
        this.rbOff = rbOff;
        this.rbOn = rbOn;
        this.rgArea = rgArea;
        this.rgCp = rgCp;
        this.rgOnOff = rgOnOff;
        this.rgRgbMode = rgRgbMode;
        this.rm1 = rm1;
        this.rm2 = rm2;
        this.rm3 = rm3;
        this.sbBrightness = sbBrightness;
        this.sbSpeed = sbSpeed;
        this.setLight = setLight;
        this.tvConnect = tvConnect;
        this.tvRgbSpeed = tvRgbSpeed;
        this.tvSpeedTitle = tvSpeedTitle;
    }

    /**
     * Narrows the View return type declared by ViewBinding to ScrollView (a covariant override),
     * so callers need no cast, and each call returns the same object.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root has no parent yet and the
     * caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true and a null parent, the
     * addView call throws NullPointerException.
     */
    @NonNull
    public static FragmentRgbBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false, even when attaching, so inflate returns the layout's own root
        // rather than parent, which is the view bind needs. A non-null parent still lets the
        // inflater give the root layout params made for that parent.
        View root = inflater.inflate(R.layout.fragment_rgb, parent, false);
        if (attachToParent) {
            // addView appends the root as the last child of parent, keeping the layout params the
            // inflater set from it.
            parent.addView(root);
        }
        // bind runs on both paths. A missing view throws here, possibly after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Can also wrap a tree inflated elsewhere, as long as rootView is a ScrollView holding every
     * id below. Lookups run in field order and stop at the first miss, so the exception names only
     * that id even when several are absent.
     */
    @NonNull
    public static FragmentRgbBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be named in the exception.
        int id;
        // Labelled block: each failed lookup leaves via break, skipping the return at the end and
        // landing on the throw below, while a full pass returns from inside the block. Labels and
        // variables live in separate Java namespaces, so the later String missingId does not
        // clash.
        missingId: {
            // Set before each lookup so that, on a break, id holds the one that failed. Example:
            // if cb_power is found but ccb_11 is not, the break after that lookup leaves id equal
            // to R.id.ccb_11.
            id = R.id.cb_power;
            // findChildViewById searches the views beneath rootView and returns null when none
            // carries the id. Its generic result is cast to CheckBox at this assignment, so a view
            // of another class under this id throws ClassCastException instead of taking the
            // break.
            CheckBox cbPower = ViewBindings.findChildViewById(rootView, id);
            if (cbPower == null) {
                break missingId;
            }

            id = R.id.ccb_11;
            CustomColorBtn ccb11 = ViewBindings.findChildViewById(rootView, id);
            if (ccb11 == null) {
                break missingId;
            }

            id = R.id.ccb_12;
            CustomColorBtn ccb12 = ViewBindings.findChildViewById(rootView, id);
            if (ccb12 == null) {
                break missingId;
            }

            id = R.id.ccb_13;
            CustomColorBtn ccb13 = ViewBindings.findChildViewById(rootView, id);
            if (ccb13 == null) {
                break missingId;
            }

            id = R.id.ccb_14;
            CustomColorBtn ccb14 = ViewBindings.findChildViewById(rootView, id);
            if (ccb14 == null) {
                break missingId;
            }

            id = R.id.ccb_15;
            CustomColorBtn ccb15 = ViewBindings.findChildViewById(rootView, id);
            if (ccb15 == null) {
                break missingId;
            }

            id = R.id.ccb_16;
            CustomColorBtn ccb16 = ViewBindings.findChildViewById(rootView, id);
            if (ccb16 == null) {
                break missingId;
            }

            id = R.id.ccb_17;
            CustomColorBtn ccb17 = ViewBindings.findChildViewById(rootView, id);
            if (ccb17 == null) {
                break missingId;
            }

            id = R.id.ccb_21;
            CustomColorBtn ccb21 = ViewBindings.findChildViewById(rootView, id);
            if (ccb21 == null) {
                break missingId;
            }

            id = R.id.ccb_22;
            CustomColorBtn ccb22 = ViewBindings.findChildViewById(rootView, id);
            if (ccb22 == null) {
                break missingId;
            }

            id = R.id.ccb_23;
            CustomColorBtn ccb23 = ViewBindings.findChildViewById(rootView, id);
            if (ccb23 == null) {
                break missingId;
            }

            id = R.id.ccb_24;
            CustomColorBtn ccb24 = ViewBindings.findChildViewById(rootView, id);
            if (ccb24 == null) {
                break missingId;
            }

            id = R.id.ccb_25;
            CustomColorBtn ccb25 = ViewBindings.findChildViewById(rootView, id);
            if (ccb25 == null) {
                break missingId;
            }

            id = R.id.ccb_26;
            CustomColorBtn ccb26 = ViewBindings.findChildViewById(rootView, id);
            if (ccb26 == null) {
                break missingId;
            }

            id = R.id.ccb_27;
            CustomColorBtn ccb27 = ViewBindings.findChildViewById(rootView, id);
            if (ccb27 == null) {
                break missingId;
            }

            id = R.id.cl_color;
            ConstraintLayout clColor = ViewBindings.findChildViewById(rootView, id);
            if (clColor == null) {
                break missingId;
            }

            id = R.id.colorCointer;
            RelativeLayout colorCointer = ViewBindings.findChildViewById(rootView, id);
            if (colorCointer == null) {
                break missingId;
            }

            id = R.id.cp1;
            ColorPicker1 cp1 = ViewBindings.findChildViewById(rootView, id);
            if (cp1 == null) {
                break missingId;
            }

            id = R.id.cp2;
            ColorPicker2 cp2 = ViewBindings.findChildViewById(rootView, id);
            if (cp2 == null) {
                break missingId;
            }

            id = R.id.cp3;
            ColorPicker3 cp3 = ViewBindings.findChildViewById(rootView, id);
            if (cp3 == null) {
                break missingId;
            }

            id = R.id.cp4;
            ColorPicker4 cp4 = ViewBindings.findChildViewById(rootView, id);
            if (cp4 == null) {
                break missingId;
            }

            // Guidelines are looked up like any other child. gl_fc_v10 is checked right after
            // gl_fc_v1, matching the field order.
            id = R.id.gl_fc_v1;
            Guideline glFcV1 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV1 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v10;
            Guideline glFcV10 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV10 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v2;
            Guideline glFcV2 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV2 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v3;
            Guideline glFcV3 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV3 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v4;
            Guideline glFcV4 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV4 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v5;
            Guideline glFcV5 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV5 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v6;
            Guideline glFcV6 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV6 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v7;
            Guideline glFcV7 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV7 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v8;
            Guideline glFcV8 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV8 == null) {
                break missingId;
            }

            id = R.id.gl_fc_v9;
            Guideline glFcV9 = ViewBindings.findChildViewById(rootView, id);
            if (glFcV9 == null) {
                break missingId;
            }

            id = R.id.iv_bl;
            ImageView ivBl = ViewBindings.findChildViewById(rootView, id);
            if (ivBl == null) {
                break missingId;
            }

            id = R.id.iv_bri_big;
            ImageView ivBriBig = ViewBindings.findChildViewById(rootView, id);
            if (ivBriBig == null) {
                break missingId;
            }

            id = R.id.ll_classic;
            LinearLayout llClassic = ViewBindings.findChildViewById(rootView, id);
            if (llClassic == null) {
                break missingId;
            }

            id = R.id.ll_color;
            LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
            if (llColor == null) {
                break missingId;
            }

            id = R.id.ll_preset;
            LinearLayout llPreset = ViewBindings.findChildViewById(rootView, id);
            if (llPreset == null) {
                break missingId;
            }

            id = R.id.mode;
            TextView mode = ViewBindings.findChildViewById(rootView, id);
            if (mode == null) {
                break missingId;
            }

            id = R.id.radio_light_mode;
            RadioGroup radioLightMode = ViewBindings.findChildViewById(rootView, id);
            if (radioLightMode == null) {
                break missingId;
            }

            id = R.id.rb_area1;
            RadioButton rbArea1 = ViewBindings.findChildViewById(rootView, id);
            if (rbArea1 == null) {
                break missingId;
            }

            id = R.id.rb_area2;
            RadioButton rbArea2 = ViewBindings.findChildViewById(rootView, id);
            if (rbArea2 == null) {
                break missingId;
            }

            id = R.id.rb_area3;
            RadioButton rbArea3 = ViewBindings.findChildViewById(rootView, id);
            if (rbArea3 == null) {
                break missingId;
            }

            id = R.id.rb_cp1;
            RadioButton rbCp1 = ViewBindings.findChildViewById(rootView, id);
            if (rbCp1 == null) {
                break missingId;
            }

            id = R.id.rb_cp2;
            RadioButton rbCp2 = ViewBindings.findChildViewById(rootView, id);
            if (rbCp2 == null) {
                break missingId;
            }

            id = R.id.rb_m1;
            RadioButton rbM1 = ViewBindings.findChildViewById(rootView, id);
            if (rbM1 == null) {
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

            id = R.id.rb_off;
            RadioButton rbOff = ViewBindings.findChildViewById(rootView, id);
            if (rbOff == null) {
                break missingId;
            }

            id = R.id.rb_on;
            RadioButton rbOn = ViewBindings.findChildViewById(rootView, id);
            if (rbOn == null) {
                break missingId;
            }

            id = R.id.rg_area;
            RadioGroup rgArea = ViewBindings.findChildViewById(rootView, id);
            if (rgArea == null) {
                break missingId;
            }

            id = R.id.rg_cp;
            RadioGroup rgCp = ViewBindings.findChildViewById(rootView, id);
            if (rgCp == null) {
                break missingId;
            }

            id = R.id.rg_on_off;
            RadioGroup rgOnOff = ViewBindings.findChildViewById(rootView, id);
            if (rgOnOff == null) {
                break missingId;
            }

            // The cast to MultiLineRadioGroup happens at this assignment, so a plain RadioGroup
            // under rg_rgb_mode fails with ClassCastException rather than the missing-view
            // message.
            id = R.id.rg_rgb_mode;
            MultiLineRadioGroup rgRgbMode = ViewBindings.findChildViewById(rootView, id);
            if (rgRgbMode == null) {
                break missingId;
            }

            id = R.id.rm1;
            RadioButton rm1 = ViewBindings.findChildViewById(rootView, id);
            if (rm1 == null) {
                break missingId;
            }

            id = R.id.rm2;
            RadioButton rm2 = ViewBindings.findChildViewById(rootView, id);
            if (rm2 == null) {
                break missingId;
            }

            id = R.id.rm3;
            RadioButton rm3 = ViewBindings.findChildViewById(rootView, id);
            if (rm3 == null) {
                break missingId;
            }

            id = R.id.sb_brightness;
            SeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
            if (sbBrightness == null) {
                break missingId;
            }

            id = R.id.sb_speed;
            SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbSpeed == null) {
                break missingId;
            }

            id = R.id.set_light;
            RelativeLayout setLight = ViewBindings.findChildViewById(rootView, id);
            if (setLight == null) {
                break missingId;
            }

            id = R.id.tv_connect;
            TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
            if (tvConnect == null) {
                break missingId;
            }

            id = R.id.tv_rgb_speed;
            TextView tvRgbSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvRgbSpeed == null) {
                break missingId;
            }

            // Last lookup: passing it means every id was found and control falls through to the
            // return.
            id = R.id.tv_speed_title;
            TextView tvSpeedTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedTitle == null) {
                break missingId;
            }

            // The cast to ScrollView happens only here, after all lookups. A root of another type
            // therefore passes every lookup and then throws ClassCastException instead of the
            // missing-view exception. Arguments must stay in constructor parameter order.
            return new FragmentRgbBinding((ScrollView) rootView, cbPower, ccb11, ccb12, ccb13,
                    ccb14, ccb15, ccb16, ccb17, ccb21, ccb22, ccb23, ccb24, ccb25, ccb26, ccb27,
                    clColor, colorCointer, cp1, cp2, cp3, cp4, glFcV1, glFcV10, glFcV2, glFcV3,
                    glFcV4, glFcV5, glFcV6, glFcV7, glFcV8, glFcV9, ivBl, ivBriBig, llClassic,
                    llColor, llPreset, mode, radioLightMode, rbArea1, rbArea2, rbArea3, rbCp1,
                    rbCp2, rbM1, rbM2, rbM3, rbM4, rbM5, rbM6, rbOff, rbOn, rgArea, rgCp, rgOnOff,
                    rgRgbMode, rm1, rm2, rm3, sbBrightness, sbSpeed, setLight, tvConnect, tvRgbSpeed,
                    tvSpeedTitle);
        }
        // Reached only through a break. getResourceName gives the full name in package:type/entry
        // form, so a missing tv_connect yields a message ending in :id/tv_connect.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers of bind, and of both inflate overloads,
        // never receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
