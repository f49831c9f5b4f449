package com.tordadex.htx.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tordadex.htx.databinding.ButtonColorBinding;

/**
 * Colour-slot button built from the button_color layout: imageview shows the colour and hook
 * marks the selected slot. The id and click listener belong to this view itself.
 */
public class CustomColorBtn extends FrameLayout {
    private ButtonColorBinding binding;

    public CustomColorBtn(Context context) {
        super(context);
        init(context);
    }

    public CustomColorBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ButtonColorBinding.inflate(LayoutInflater.from(context), this, true);
        binding.hook.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes every touch so that no child (hook is an ImageButton) swallows the click; the click
     * then reaches the listener set on this view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Takes {r, g, b}, each 0-255.
     */
    public void setBackGroundColor(int[] rgb) {
        setBackGroundColor(rgb[0], rgb[1], rgb[2]);
    }

    public void setBackGroundColor(int r, int g, int b) {
        binding.imageview.setColorFilter(Color.rgb(r, g, b));
    }

    public void setShowHook(boolean show) {
        binding.hook.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
