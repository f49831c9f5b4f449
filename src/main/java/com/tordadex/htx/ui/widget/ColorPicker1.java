package com.tordadex.htx.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full palette: hue runs 0-360 across x, saturation runs from 1 at the top to 0 (white) at the
 * bottom, value is always 1. The colour under the touch is given by getRGBArray().
 */
public class ColorPicker1 extends View {
    /**
     * Stops at every 60 degrees of hue; linear interpolation between them is exactly the HSV hue.
     */
    static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE,
            Color.MAGENTA, Color.RED};

    private final Paint huePaint = new Paint();
    private final Paint whitePaint = new Paint();
    private int color = Color.RED;

    public ColorPicker1(Context context) {
        super(context);
    }

    public ColorPicker1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        huePaint.setShader(new LinearGradient(0, 0, w, 0, HUES, null, Shader.TileMode.CLAMP));
        // White laid over with alpha 1 - saturation gives the same colour as HSVToColor.
        whitePaint.setShader(new LinearGradient(0, 0, 0, h, 0x00FFFFFF, Color.WHITE,
                Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), huePaint);
        canvas.drawRect(0, 0, getWidth(), getHeight(), whitePaint);
    }

    /**
     * Sets the colour before the OnTouchListener runs, so a listener reading getRGBArray() sees
     * the colour under this touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        color = Color.HSVToColor(new float[]{360f * x / getWidth(), 1 - y / getHeight(), 1});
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
