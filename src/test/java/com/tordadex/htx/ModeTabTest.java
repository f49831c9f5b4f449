/*
 * Drives the mode tab as a user after connecting the controller, checking the frame each control
 * sends and how controller frames redraw the tab. A controller frame marks the device old or new,
 * and that decides which mode rows, effect buttons and sections are shown. Expected outgoing bytes
 * come from RgbTabTest.frame, and counts of frames() show whether a control sends once, not at
 * all, or later.
 */
package com.tordadex.htx;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static com.tordadex.htx.RgbTabTest.frame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The app's own classes read the wall clock unless instrumented; these two then follow idle(ms). */
@Config(instrumentedPackages = {"com.tordadex.htx.ui.ModeFragment", "com.tordadex.htx.utils.TimerUtils"})
public class ModeTabTest extends AppTest {

    // Effect buttons in the order of their numbers 1 to 6, as effects() reports them.
    private static final int[] EFFECTS = {R.id.rb_effect1, R.id.rb_effect2, R.id.rb_effect3,
            R.id.rb_effect4, R.id.rb_effect5, R.id.rb_effect6};

    // Set by startModeTab, which each test calls first; the helpers read their views from it.
    private MainActivity main;

    private void startModeTab() {
        connectController();
        main = tab(openMain(), R.id.navigation_mode);
    }

    private void oldDevice() {
        // Seven bytes of the old-device kind: flow byte 0, direction/speed byte 0x05, 150 LEDs, no
        // switches.
        deviceSends(0xfc, 0x07, 0x01, 0x00, 0x05, 150, 0);
    }

    /** Multi-mode frame of a new device: flow byte, direction/speed byte, switches, welcome mode. */
    private void newDevice(int flow, int dirSpeed, int switches, int welcome) {
        // The 14-byte new-device kind, with welcome colour fixed at 1, 2, 3.
        deviceSends(0xfc, 0x10, 0x01, flow, dirSpeed, 100, switches, welcome, 1, 2, 3, 0, 0, 1);
    }

    private void tapId(int id) {
        tap(main.findViewById(id));
    }

    private boolean checked(int id) {
        return ((CompoundButton) main.findViewById(id)).isChecked();
    }

    private int shown(int id) {
        return main.findViewById(id).getVisibility();
    }

    /** The numbers of the effect buttons shown, e.g. "123". */
    private String effects() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            // Hidden buttons add nothing, so "123" means only effects 1 to 3 are visible.
            out.append(shown(EFFECTS[i]) == View.VISIBLE ? String.valueOf(i + 1) : "");
        }
        return out.toString();
    }

    /** Job 5: modes, effects, bars, direction, forward/reverse, switches, welcome, sections, acks. */
    @Test
    public void modeTabSendsItsCommands() {
        startModeTab();
        oldDevice();
        assertEquals(View.GONE, shown(R.id.ll_mode3));
        assertEquals(View.GONE, shown(R.id.cl_welcome));
        assertEquals(View.VISIBLE, shown(R.id.cl_led_count));
        assertEquals(View.VISIBLE, shown(R.id.cl_aob));
        // The old device shows the LED-count bar, and dragging it to 200 sends that count.
        drag(main.findViewById(R.id.sb_count), 200);
        assertArrayEquals(frame(2, 0x26, 200), lastFrame());
        tapId(R.id.rb_m3);
        assertArrayEquals(frame(2, 0x22, 0x0b), lastFrame());
        // Mode 3 sent 0x0b, and choosing effect 2 changes that byte to 0x1b.
        tapId(R.id.rb_effect2);
        assertArrayEquals(frame(2, 0x22, 0x1b), lastFrame());
        // Mode 2 is code 0x0a with index 1; its one effect keeps that index.
        tapId(R.id.rb_m2);
        tapId(R.id.rb_effect1);
        assertArrayEquals(frame(2, 0x22, 0x1a), lastFrame());
        int n = frames().size();
        drag(main.findViewById(R.id.sb_speed), 6);
        // A drag across many steps sends a single speed frame, carrying the final value.
        assertEquals(n + 1, frames().size());
        assertArrayEquals(frame(2, 0x23, 6), lastFrame());
        drag(main.findViewById(R.id.sb_sound), 50);
        assertArrayEquals(frame(2, 0x06, 50), lastFrame());
        tapId(R.id.rb_direction2);
        assertArrayEquals(frame(2, 0x24, 1), lastFrame());
        tapId(R.id.rb_reverse);
        assertArrayEquals(frame(2, 0x16, 0x31), lastFrame());
        tapId(R.id.sw_dow);
        assertArrayEquals(frame(3, 0x18, 2, 1), lastFrame());
        // Turning into a new device mid-test swaps the layout: extra mode rows and the welcome
        // section appear, the LED-count and aob sections go.
        newDevice(0, 0x05, 0, 0);
        assertEquals(View.VISIBLE, shown(R.id.ll_mode3));
        assertEquals(View.VISIBLE, shown(R.id.ll_mode4));
        assertEquals(View.VISIBLE, shown(R.id.cl_welcome));
        assertEquals(View.GONE, shown(R.id.cl_led_count));
        assertEquals(View.GONE, shown(R.id.cl_aob));
        tapId(R.id.rb_m7);
        assertArrayEquals(frame(2, 0x22, 0x04), lastFrame());
        tapId(R.id.rb_welcome1);
        assertArrayEquals(frame(3, 0x18, 1, 1), lastFrame());
        tapId(R.id.rb_wm2);
        assertArrayEquals(frame(6, 0x17, 0x11, 2, 0, 0, 0), lastFrame());
        // Acknowledgement 0x16 with sub 0 and checksum 0xe7 shows the saved message.
        deviceSends(0xfc, 0x02, 0x16, 0x00, 0xe7, 0xfa);
        assertEquals("Setting saved", message(main));
        idle(3000);
        // After the clock moves 3 s, sub 0xff gives checksum ~(2 + 0x16 + 0xff) & 0xff = 0xe8 and
        // the failed message.
        deviceSends(0xfc, 0x02, 0x16, 0xff, 0xe8, 0xfa);
        assertEquals("Setting failed", message(main));
    }

    /** Effects shown: modes 1-2 only effect 1; old device mode 4 effects 1-3, others 1-5; new all. */
    @Test
    public void effectsFollowModeAndDeviceKind() {
        startModeTab();
        oldDevice();
        tapId(R.id.rb_m2);
        assertEquals("1", effects());
        tapId(R.id.rb_m4);
        assertEquals("123", effects());
        tapId(R.id.rb_m5);
        assertEquals("12345", effects());
        newDevice(0, 0x05, 0, 0);
        tapId(R.id.rb_m4);
        assertEquals("123456", effects());
        tapId(R.id.rb_m12);
        assertEquals("123456", effects());
        tapId(R.id.rb_m1);
        assertEquals("1", effects());
    }

    /** Device frames redraw mode, effect, welcome mode, direction, speed, switches; nothing sent. */
    @Test
    public void deviceStateRedrawsWithoutEcho() {
        startModeTab();
        // Counted before the device frames so the end can show they caused no outgoing frame.
        int n = frames().size();
        // Per the checks, flow 0x2c selects mode 4 with effect 3, 0x17 the second direction with
        // speed 7, switches 0x05 turn OSW on and DOW off, and welcome byte 3 checks rb_wm3.
        newDevice(0x2c, 0x17, 0x05, 3);
        assertTrue(checked(R.id.rb_m4));
        assertTrue(checked(R.id.rb_effect3));
        assertTrue(checked(R.id.rb_wm3));
        assertTrue(checked(R.id.rb_direction2));
        assertTrue(checked(R.id.rb_welcome1));
        assertTrue(checked(R.id.sw_osw));
        assertFalse(checked(R.id.sw_dow));
        assertEquals(7, ((SeekBar) main.findViewById(R.id.sb_speed)).getProgress());
        newDevice(0x1a, 0x02, 0, 4);
        assertTrue(checked(R.id.rb_m2));
        assertTrue(checked(R.id.rb_wm4));
        assertTrue(checked(R.id.rb_welcome2));
        // Mode 2 shows only effect 1.
        assertEquals("1", effects());
        assertEquals(n, frames().size());
    }

    /** Welcome colour: at most one send per 100 ms, the last one held back sent after, near-white (g >= 220) as white. */
    @Test
    public void welcomeColourIsThrottledAndSnapsToWhite() {
        startModeTab();
        newDevice(0, 0x05, 0, 0);
        View stripe = main.findViewById(R.id.cs_wc);
        float w = stripe.getWidth();
        float y = stripe.getHeight() / 2f;
        assertTrue(w > 0);
        // Pressing at the left end sends red at once, as nothing was sent in the previous 100 ms.
        touch(stripe, ACTION_DOWN, 0, y);
        assertArrayEquals(frame(6, 0x17, 0x12, 255, 0, 0, 0), lastFrame());
        int n = frames().size();
        touch(stripe, ACTION_MOVE, w / 6, y);
        idle(50);
        touch(stripe, ACTION_MOVE, w / 3, y);
        idle(49);
        // Two moves within 99 ms of that send are both held back.
        assertEquals(n, frames().size());
        // The last colour held back is sent when the 100 ms are over, and only that one.
        idle(1);
        assertArrayEquals(frame(6, 0x17, 0x12, 0, 255, 0, 0), lastFrame());
        idle(200);
        // 200 ms more adds nothing, so the earlier held colour at w/6 is never sent.
        assertEquals(n + 1, frames().size());
        // Over 100 ms after the last send, this move goes out at once; x is placed so green comes
        // out as 219, just under the snap limit.
        touch(stripe, ACTION_MOVE, w * (5 + 219 / 255f) / 6, y);
        assertArrayEquals(frame(6, 0x17, 0x12, 255, 219, 255, 0), lastFrame());
        idle(100);
        // At green 220 the colour snaps to white; the idle(100) before it keeps this send clear of
        // the throttle.
        touch(stripe, ACTION_MOVE, w * (5 + 220 / 255f) / 6, y);
        assertArrayEquals(frame(6, 0x17, 0x12, 255, 255, 255, 0), lastFrame());
        // Three sends since n: the delayed green and the two near-white moves.
        assertEquals(n + 3, frames().size());
    }
}
