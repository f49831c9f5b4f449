package com.tordadex.htx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel: hue is the angle around the centre (0 at 3 o'clock, growing clockwise),
 * saturation the distance from the centre (white there, full colour at the rim and beyond). The
 * colour under the touch is given by getRGBArray().
 */
public class ColorPicker4 extends View {
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cx;
    private float cy;
    private float radius;
    private int color = Color.WHITE;

    public ColorPicker4(Context context) {
        super(context);
    }

    public ColorPicker4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        cx = w / 2f;
        cy = h / 2f;
        radius = Math.min(w, h) / 2f;
        huePaint.setShader(new SweepGradient(cx, cy, ColorPicker1.HUES, null));
        // White laid over with alpha 1 - saturation gives the same colour as HSVToColor.
        whitePaint.setShader(new RadialGradient(cx, cy, radius, Color.WHITE, 0x00FFFFFF,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(cx, cy, radius, huePaint);
        canvas.drawCircle(cx, cy, radius, whitePaint);
    }

    /**
     * Sets the colour before the OnTouchListener runs, so a listener reading getRGBArray() sees
     * the colour under this touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float dx = event.getX() - cx;
        float dy = event.getY() - cy;
        float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
        if (hue < 0) {
            hue += 360;
        }
        float saturation = Math.min(1, (float) Math.hypot(dx, dy) / radius);
        color = Color.HSVToColor(new float[]{hue, saturation, 1});
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a surrounding ScrollView from taking over a vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    /**
     * The current colour as {r, g, b}, each 0-255.
     */
    public int[] getRGBArray() {
        return new int[]{Color.red(color), Color.green(color), Color.blue(color)};
    }
}
