/*
 * Checks the settings tab behind its password dialog. It covers the six box and OTA buttons, the
 * panel filled from the device's LED-count frame, the "Setting saved" reply, the limits on the
 * five LED counts and the eight direction bits. Each test calls openSettings, which stores the
 * activity in main for the helpers, then answers the dialog through answer. Written frames are
 * read back with frames() and lastFrame, and device frames are fed in with deviceSends.
 */
package com.tordadex.htx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tordadex.htx.ui.activity.MainActivity;
import com.tordadex.htx.ui.widget.PwdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SettingsTabTest extends AppTest {

    private MainActivity main;

    /**
     * Opens the activity before the controller connects, then switches to the settings tab, which
     * raises the password dialog that answer fills in.
     */
    private void openSettings() {
        main = openMain();
        connectController();
        tab(main, R.id.navigation_setting);
    }

    /**
     * Types into the most recently shown dialog and clicks the given button; idle lets the click's
     * posted work run before the caller checks the panel or the dialog.
     */
    private Dialog answer(String pwd, int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_pwd)).setText(pwd);
        dialog.findViewById(button).performClick();
        idle();
        return dialog;
    }

    private int panel() {
        return main.findViewById(R.id.ll_main).getVisibility();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Job 6: password first, six box/OTA buttons, refresh from the LED-count frame, "set success". */
    @Test
    public void settingsTab() {
        openSettings();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PwdDialog && dialog.isShowing());
        // 999 is accepted, as is 666 in passwordDialog.
        answer("999", R.id.button_confirm);
        assertEquals(View.VISIBLE, panel());
        int[] buttons = {R.id.btn_find_sub_box, R.id.btn_match_sub_box, R.id.btn_re_fc,
            R.id.btn_main_box_ota, R.id.btn_sub_box_ota, R.id.btn_find_sub_box2};
        // Each pair is a command and its checksum; e.g. 0x02 + 0x16 + 0x01 = 0x19, and the low
        // byte of its complement is 0xe6.
        int[][] codes = {{0x01, 0xe6}, {0x22, 0xc5}, {0x11, 0xd6}, {0x12, 0xd5}, {0x21, 0xc6}, {0x03, 0xe4}};
        for (int i = 0; i < 6; i++) {
            int before = frames().size();
            tap(main.findViewById(buttons[i]));
            assertEquals(before + 1, frames().size());
            assertArrayEquals(bytes(0xfc, 0x02, 0x16, codes[i][0], codes[i][1], 0xfa), lastFrame());
        }
        // The five counts 20, 40, 60, 200 and 180 follow 0xa0, then comes the direction byte 0xa5,
        // with bits 0, 2, 5 and 7 set.
        deviceSends(0xfc, 0x0b, 0xa0, 20, 40, 60, 200, 180, 0xa5, 0, 0, 0, 0, 0xbb, 0xfa);
        assertEquals(Arrays.asList("20", "40", "60", "200", "180"), Arrays.asList(text(R.id.et_cc_md),
                text(R.id.et_cc_cp), text(R.id.et_fd), text(R.id.et_bd), text(R.id.et_md)));
        // A set bit checks the second radio of its pair and a clear bit the first, in the bit
        // order of directionRadiosSetOneBitEach. So 0xa5 gives cc_md2, cc_cp1, fd2, bd1, rfd1,
        // rbd2, md1 and rmd2.
        int[] checked = {R.id.rb_cc_md2, R.id.rb_cc_cp1, R.id.rb_fd2, R.id.rb_bd1, R.id.rb_rfd1,
            R.id.rb_rbd2, R.id.rb_md1, R.id.rb_rmd2};
        for (int id : checked) {
            assertTrue(main.getResources().getResourceEntryName(id),
                    ((CompoundButton) main.findViewById(id)).isChecked());
        }
        // A reply with code 0x00 and checksum 0xe7 brings up the saved message.
        deviceSends(0xfc, 0x02, 0x16, 0x00, 0xe7, 0xfa);
        assertEquals("Setting saved", message(main));
    }

    /** Cancel and a wrong entry hide the panel (wrong keeps the dialog); 666 opens it and is not asked again. */
    @Test
    public void passwordDialog() {
        openSettings();
        Dialog first = answer("", R.id.button_cancal);
        assertFalse(first.isShowing());
        // Cancel closes the dialog and leaves the panel hidden.
        assertEquals(View.GONE, panel());
        tab(main, R.id.navigation_about);
        tab(main, R.id.navigation_setting);
        Dialog second = answer("123", R.id.button_confirm);
        // Coming back to the tab after a cancel raises a new dialog.
        assertNotSame(first, second);
        // A wrong password keeps that dialog open.
        assertTrue(second.isShowing());
        assertEquals(View.GONE, panel());
        answer("666", R.id.button_confirm);
        assertFalse(second.isShowing());
        assertEquals(View.VISIBLE, panel());
        tab(main, R.id.navigation_about);
        tab(main, R.id.navigation_setting);
        // Once unlocked, returning to the tab raises no further dialog, and the panel stays shown.
        assertSame(second, ShadowDialog.getLatestDialog());
        assertFalse(second.isShowing());
        assertEquals(View.VISIBLE, panel());
    }

    /** LED counts: main 10..80, the other four 30..180; outside shows "input error", empty sends nothing. */
    @Test
    public void ledCountLimits() {
        openSettings();
        answer("999", R.id.button_confirm);
        // Each row holds the edit box, the set button, the command byte, and the lowest and
        // highest count.
        int[][] rows = {{R.id.et_cc_md, R.id.btn_cc_md_set, 0x11, 10, 80},
            {R.id.et_cc_cp, R.id.btn_set_cc_cp, 0x12, 30, 180}, {R.id.et_fd, R.id.btn_set_fd, 0x13, 30, 180},
            {R.id.et_bd, R.id.btn_set_bd, 0x14, 30, 180}, {R.id.et_md, R.id.btn_set_md, 0x15, 30, 180}};
        for (int[] row : rows) {
            // Inputs are empty, one below, one above, the lowest and the highest; the first three
            // must write nothing.
            String[] inputs = {"", "" + (row[3] - 1), "" + (row[4] + 1), "" + row[3], "" + row[4]};
            for (int i = 0; i < inputs.length; i++) {
                idle(5000);
                int before = frames().size();
                ((TextView) main.findViewById(row[0])).setText(inputs[i]);
                main.findViewById(row[1]).performClick();
                idle();
                String what = main.getResources().getResourceEntryName(row[0]) + "=" + inputs[i];
                if (i < 3) {
                    assertEquals(what, before, frames().size());
                    // Empty input gives no message at all; out-of-range input gives the error.
                    assertEquals(what, i == 0 ? null : "Input error: value out of range", message(main));
                } else {
                    assertEquals(what, before + 1, frames().size());
                    // Bytes 2 to 4 of the frame hold 0x1a, the row's command and the count; e.g.
                    // et_md at 180 gives 0x1a, 0x15, 0xb4.
                    assertArrayEquals(what, bytes(0x1a, row[2], Integer.parseInt(inputs[i])),
                            Arrays.copyOfRange(lastFrame(), 2, 5));
                }
            }
        }
    }

    /** The sixteen direction radios set or clear one bit each (0..7) and send the direction byte. */
    @Test
    public void directionRadiosSetOneBitEach() {
        openSettings();
        answer("999", R.id.button_confirm);
        int[][] radios = {{R.id.rb_cc_md1, R.id.rb_cc_md2}, {R.id.rb_cc_cp1, R.id.rb_cc_cp2},
            {R.id.rb_fd1, R.id.rb_fd2}, {R.id.rb_bd1, R.id.rb_bd2}, {R.id.rb_rfd1, R.id.rb_rfd2},
            {R.id.rb_rbd1, R.id.rb_rbd2}, {R.id.rb_md1, R.id.rb_md2}, {R.id.rb_rmd1, R.id.rb_rmd2}};
        int dir = 0;
        // The first pass taps each second radio, setting bits 0 to 7 so dir runs 0x01, 0x03 ...
        // 0xff. The second pass taps each first radio, clearing the bits back down to 0x00.
        for (int set = 1; set >= 0; set--) {
            for (int bit = 0; bit < 8; bit++) {
                int before = frames().size();
                tap(main.findViewById(radios[bit][set]));
                // Shift binds tighter than | and &, so this reads dir | (1 << bit) or dir & ~(1 <<
                // bit). Every tap sends the whole byte, not just its own bit.
                dir = set == 1 ? dir | 1 << bit : dir & ~(1 << bit);
                assertEquals(before + 1, frames().size());
                assertArrayEquals("bit " + bit + " set " + set, bytes(0x1a, 0x16, dir),
                        Arrays.copyOfRange(lastFrame(), 2, 5));
            }
        }
    }
}
