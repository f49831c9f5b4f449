/*
 * Keeps per-index colour settings and a first-launch flag in the private SharedPreferences file
 * "data". Each key is the index followed by a suffix. The getters return defaults for indices that
 * were never written. Every write goes through apply, so later reads in the same process see the
 * new value at once while the disk write finishes in the background.
 */
package com.tordadex.htx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {


    /**
     * 根据索引获取相应颜色
     *
     * @param ctx 上下文
     * @param num 颜色索引
     * @return 该颜色索引对应的颜色
     */
    public static int[] getColorByIndex(Context ctx, int num) {
        int[] colors = new int[3];
        SharedPreferences sp = ctx.getSharedPreferences("data", Context.MODE_PRIVATE);
        // For index 2 the keys are "2r", "2g" and "2b"; an index never written reads as {255, 0,
        // 0}.
        colors[0] = sp.getInt(num + "r", 255);
        colors[1] = sp.getInt(num + "g", 0);
        colors[2] = sp.getInt(num + "b", 0);
        return colors;
    }

    public static void setColorByIndex(Context ctx, int num, int r, int g, int b) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putInt(num + "r", r);
        editor.putInt(num + "g", g);
        editor.putInt(num + "b", b);
        editor.apply();
    }

    public static boolean isFirstLoadApp(Context ctx) {

        // Reports true only while the flag is unset, and stores false right away, so the next call
        // returns false.
        if (ctx.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("firstLoad", true)) {
            SharedPreferences.Editor editor = ctx.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
            editor.putBoolean("firstLoad", false);
            editor.apply();
            return true;
        }
        return false;

    }

    public static int getColorTypeByIndex(Context ctx, int num) {
        // Reads key num + "result", for example "3result" for index 3, and returns 0 when that key
        // was never set.
        return ctx.getSharedPreferences("data", Context.MODE_PRIVATE).getInt(num + "result",0);
    }

    public static void setColorTypeByIndex(Context ctx, int num, int colorType) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putInt(num + "result", colorType);
        editor.apply();
    }

}
