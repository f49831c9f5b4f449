package com.tordadex.htx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose RadioButtons may sit in rows (or any nested layouts) inside it. One button is
 * checked at a time across all rows, and taps and check(id) both reach the
 * OnCheckedChangeListener as they do in a plain RadioGroup.
 * <p>
 * RadioGroup itself only tracks its direct children. Nested buttons are found when their row is
 * added (an inflated row already holds its buttons). Their checked-change goes through check(id),
 * whose RadioGroup implementation finds the old and new buttons with findViewById, so it reaches
 * nested ones too, unchecks the old one and notifies once.
 */
public class MultiLineRadioGroup extends RadioGroup {
    /**
     * Set while check() runs, so the checked-state changes it makes are not taken as taps.
     */
    private boolean protectFromCheckedChange = false;

    private final CompoundButton.OnCheckedChangeListener nestedListener = (buttonView, isChecked) -> {
        if (isChecked && !protectFromCheckedChange) {
            check(buttonView.getId());
        }
    };

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Direct RadioButtons are handled by RadioGroup; only the ones inside rows need hooking up.
        if (child instanceof ViewGroup) {
            findNestedButtons((ViewGroup) child);
        }
    }

    private void findNestedButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof RadioButton) {
                RadioButton button = (RadioButton) view;
                if (button.getId() == View.NO_ID) {
                    button.setId(View.generateViewId());
                }
                button.setOnCheckedChangeListener(nestedListener);
                // A button checked in the layout becomes the group's checked one.
                if (button.isChecked()) {
                    check(button.getId());
                }
            } else if (view instanceof ViewGroup) {
                findNestedButtons((ViewGroup) view);
            }
        }
    }

    /**
     * Like RadioGroup.check: unchecks the previous button, checks this one, and notifies the
     * listener; checking the id that is already checked does nothing.
     */
    @Override
    public void check(int id) {
        protectFromCheckedChange = true;
        super.check(id);
        protectFromCheckedChange = false;
    }
}
