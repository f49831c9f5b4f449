/*
 * Drives MainActivity's RGB tab against a connected controller and checks the exact frames it
 * writes. It covers taps and seek-bar drags for power, zone brightness, preset colours, modes and
 * speed, and the colour pickers' streaming while touched. It also covers redraws from light-state
 * frames the device sends, and the colour slots saved across a reopen. Expected frames are built
 * with frame and colour and compared with lastFrame. Where a step must or must not write, the test
 * counts frames().size() instead.
 */
package com.tordadex.htx;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;

public class RgbTabTest extends AppTest {

    /** fc, body, checksum (~sum of body), fa. */
    static byte[] frame(int... body) {
        // Room for the 0xfc start, the body, the checksum and the 0xfa end.
        int[] all = new int[body.length + 3];
        int sum = 0;
        all[0] = 0xfc;
        for (int i = 0; i < body.length; i++) {
            all[i + 1] = body[i];
            sum += body[i];
        }
        // The checksum is the bitwise complement of the body's plain int sum, so it is negative;
        // e.g. frame(2, 5, 1) sums to 8, and ~8 is -9, whose low byte is 0xf7.
        all[body.length + 1] = ~sum;
        all[body.length + 2] = 0xfa;
        return bytes(all);
    }

    static byte[] colour(int r, int g, int b) {
        // The first body value counts the bytes after it: command 4, then the red, green, blue
        // triple twice, seven bytes in all; frame(2, 5, 0) and frame(3, 2, 40, 100) follow the
        // same rule.
        return frame(7, 4, r, g, b, r, g, b);
    }

    private MainActivity start() {
        connectController();
        return openMain();
    }

    private void tapId(MainActivity main, int id) {
        tap(main.findViewById(id));
    }

    /** Job 4: power, zone and brightness, presets, modes and speed send their frames. */
    @Test
    public void rgbTabSendsItsCommands() {
        MainActivity main = start();
        tapId(main, R.id.rb_off);
        assertArrayEquals(frame(2, 5, 0), lastFrame());
        tapId(main, R.id.rb_on);
        assertArrayEquals(frame(2, 5, 1), lastFrame());
        // Toggling the power switch after rb_on sends power off and moves the check to rb_off, so
        // the switch and the radios stay in step.
        tapId(main, R.id.cb_power);
        assertArrayEquals(frame(2, 5, 0), lastFrame());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_off)).isChecked());
        tapId(main, R.id.rb_area2);
        // With zone 2 selected, the brightness frame carries 40 for it and 100 for zone 3, which
        // has not been moved yet.
        drag(main.findViewById(R.id.sb_brightness), 40);
        assertArrayEquals(frame(3, 2, 40, 100), lastFrame());
        tapId(main, R.id.rb_area3);
        drag(main.findViewById(R.id.sb_brightness), 70);
        // A drag with zone 3 selected changes only the second value; zone 2 keeps its 40.
        assertArrayEquals(frame(3, 2, 40, 70), lastFrame());
        tapId(main, R.id.rb_area1);
        tapId(main, R.id.ccb_24);
        assertArrayEquals(colour(255, 255, 0), lastFrame());
        tapId(main, R.id.ccb_26);
        assertArrayEquals(colour(255, 0, 255), lastFrame());
        // Mode radios send their mode value twice: rb_m3 sends 2, while rb_m6 sends 6.
        tapId(main, R.id.rb_m3);
        assertArrayEquals(frame(3, 3, 2, 2), lastFrame());
        tapId(main, R.id.rb_m6);
        assertArrayEquals(frame(3, 3, 6, 6), lastFrame());
        // Speed is sent and shown as the seek-bar progress plus one, so progress 9 gives 10.
        drag(main.findViewById(R.id.sb_speed), 9);
        assertArrayEquals(frame(2, 7, 10), lastFrame());
        assertEquals("10", ((TextView) main.findViewById(R.id.tv_rgb_speed)).getText().toString());
    }

    /** Pickers: a touch sends the colour, holding streams it every 100 ms, release stops it. */
    @Test
    public void pickersSendAndStreamWhileHeld() {
        MainActivity main = start();
        // Back from another tab, the tab's view is made again; it streams once all the same.
        tab(main, R.id.navigation_mode).onBackPressed();
        idle();
        View cp1 = main.findViewById(R.id.cp1);
        touch(cp1, ACTION_DOWN, 0, 0);
        assertArrayEquals(colour(255, 0, 0), lastFrame());
        // Frames written so far, so the next check counts only those the held touch streams.
        int n = frames().size();
        idle(300);
        // Holding for 300 ms adds three frames, one per 100 ms tick, each repeating the colour
        // under the finger.
        assertEquals(n + 3, frames().size());
        assertArrayEquals(colour(255, 0, 0), lastFrame());
        touch(cp1, ACTION_MOVE, cp1.getWidth() / 2f, 0);
        // A move alone writes nothing; the new colour goes out on the next tick.
        assertEquals(n + 3, frames().size());
        idle(100);
        // The top edge at half the width reads cyan, where the top-left corner read red.
        assertArrayEquals(colour(0, 255, 255), lastFrame());
        touch(cp1, ACTION_UP, cp1.getWidth() / 2f, cp1.getHeight());
        // Release writes the colour at the release point at once, here white at the bottom edge;
        // the 500 ms idle after it shows the streaming has stopped.
        assertArrayEquals(colour(255, 255, 255), lastFrame());
        n = frames().size();
        idle(500);
        assertEquals(n, frames().size());
        tapId(main, R.id.rb_cp2);
        View cp4 = main.findViewById(R.id.cp4);
        assertEquals(View.GONE, cp1.getVisibility());
        assertEquals(View.VISIBLE, cp4.getVisibility());
        // The test takes cp4's wheel as a square as wide as the smaller side, centred across the
        // width; e.g. 400 by 300 gives left 50, and that left edge at mid-height reads cyan.
        float left = (cp4.getWidth() - Math.min(cp4.getWidth(), cp4.getHeight())) / 2f;
        touch(cp4, ACTION_DOWN, left, cp4.getHeight() / 2f);
        assertArrayEquals(colour(0, 255, 255), lastFrame());
        touch(cp4, ACTION_UP, left, cp4.getHeight() / 2f);
    }

    /** Device light state redraws power, mode and speed and writes nothing back. */
    @Test
    public void deviceStateRedrawsWithoutEcho() {
        MainActivity main = start();
        int n = frames().size();
        // In this 0x10 light-state frame the power byte is 1 and the last byte, the speed, is 7
        // (progress 6, label "7"). The two mode values of 3 check rb_m4.
        deviceSends(0xfc, 0x10, 0, 50, 3, 1, 2, 3, 60, 3, 4, 5, 6, 1, 80, 7);
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_on)).isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.cb_power)).isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_m4)).isChecked());
        assertEquals(6, ((SeekBar) main.findViewById(R.id.sb_speed)).getProgress());
        assertEquals("7", ((TextView) main.findViewById(R.id.tv_rgb_speed)).getText().toString());
        // The same frame with power 0, mode values 5 and speed 2 gives rb_off, an unchecked
        // switch, rb_m6 and progress 1.
        deviceSends(0xfc, 0x10, 0, 50, 5, 1, 2, 3, 60, 5, 4, 5, 6, 0, 80, 2);
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_off)).isChecked());
        assertFalse(((CompoundButton) main.findViewById(R.id.cb_power)).isChecked());
        assertTrue(((CompoundButton) main.findViewById(R.id.rb_m6)).isChecked());
        assertEquals(1, ((SeekBar) main.findViewById(R.id.sb_speed)).getProgress());
        // Redrawing the widgets must not set off their listeners into writing frames back.
        assertEquals(n, frames().size());
    }

    /** Slots: seeded and shown on first launch, a picker touch saves into the selected slot (none before one is chosen), kept on reopen. */
    @Test
    public void slotColoursAreSeededSavedAndKept() {
        MainActivity main = start();
        // A picker touch before any slot is chosen changes no slot.
        View cp1 = main.findViewById(R.id.cp1);
        touch(cp1, ACTION_DOWN, cp1.getWidth() / 2f, 0);
        touch(cp1, ACTION_UP, cp1.getWidth() / 2f, 0);
        // Default colours of slots 1 to 7; the loop proves that the earlier picker touch left
        // every slot unchanged.
        int[][] seeds = {{255, 0, 0}, {0, 255, 0}, {0, 0, 255}, {255, 255, 0}, {0, 255, 255},
                {255, 0, 255}, {255, 255, 255}};
        int[] slots = {R.id.ccb_11, R.id.ccb_12, R.id.ccb_13, R.id.ccb_14, R.id.ccb_15,
                R.id.ccb_16, R.id.ccb_17};
        for (int i = 0; i < 7; i++) {
            // Each slot's image is tinted with its colour through SRC_ATOP, and tapping the slot
            // sends that colour.
            assertEquals("slot " + (i + 1), new PorterDuffColorFilter(Color.rgb(seeds[i][0], seeds[i][1], seeds[i][2]),
                    PorterDuff.Mode.SRC_ATOP), ((ImageView) main.findViewById(slots[i]).findViewById(R.id.imageview)).getColorFilter());
            tapId(main, slots[i]);
            assertArrayEquals(colour(seeds[i][0], seeds[i][1], seeds[i][2]), lastFrame());
        }
        tapId(main, R.id.ccb_13);
        // With slot 3 selected, the top-middle touch (cyan) is saved into it.
        touch(cp1, ACTION_DOWN, cp1.getWidth() / 2f, 0);
        touch(cp1, ACTION_UP, cp1.getWidth() / 2f, 0);
        // Tapping another button first makes sure the next cyan frame comes from the slot, not
        // from the picker's release.
        tapId(main, R.id.ccb_21);
        tapId(main, R.id.ccb_13);
        assertArrayEquals(colour(0, 255, 255), lastFrame());
        // A fresh activity reads the saved slots back: slot 3 stays cyan and slot 2 keeps its
        // green seed.
        MainActivity again = openMain();
        tapId(again, R.id.ccb_13);
        assertArrayEquals(colour(0, 255, 255), lastFrame());
        tapId(again, R.id.ccb_12);
        assertArrayEquals(colour(0, 255, 0), lastFrame());
    }
}
