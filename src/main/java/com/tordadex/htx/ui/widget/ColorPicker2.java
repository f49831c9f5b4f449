package com.tordadex.htx.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder picker: fragment_rgb declares it, but nothing draws or reads it.
 */
public class ColorPicker2 extends View {

    public ColorPicker2(Context context) {
        super(context);
    }

    public ColorPicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
