/*
 * Feeds raw controller frames and fan-controller text notifications into the app through the
 * simulated radio, then checks which MessageEvent types the app posts and which app fields it
 * sets. Each helper clears the shared events list before delivering, so each call returns only the
 * events caused by that one delivery, in posting order. Most tests first send a frame one byte
 * short to show it posts nothing. Field values are read back as lists so one assertion compares a
 * whole group.
 */
package com.tordadex.htx;

import static org.junit.Assert.*;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;
import com.tordadex.htx.data.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 8, the device's frames: each kind sets the app's state and posts its events; one byte short is ignored. */
public class DeviceFramesTest extends AppTest {

    /**
     * Address of the fan controller, used both for its scan result and for the notifications fan()
     * delivers.
     */
    private static final String FAN = "C8:47:8C:00:00:0F";
    /**
     * Event types received by onEvent, in the order posted; send and fan clear it before each
     * delivery.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        // Unregistering after each test keeps the default EventBus, which outlives the test
        // instance, from still holding and calling this instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Only the type is kept, so the list's toString gives text like [UPDATE_DEVICE_VALUE] that
        // the tests compare directly.
        events.add(event.getEventType());
    }

    /** Light state fc 0e 00 (no speed) and fc 10 00 (with speed); zone 2 shows its own mode. */
    @Test
    public void lightState() {
        connectController();
        // Both light-state kinds are first sent one byte short: fc 0e 00 with 11 data bytes and fc
        // 10 00 with 12 post nothing.
        assertEquals("[]", send(0xfc, 0x0e, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1));
        assertEquals("[]", send(0xfc, 0x10, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90));
        String state = "[UPDATE_CAR_COLOR, UPDATE_DEVICE_VALUE]";
        assertEquals(state, send(0xfc, 0x0e, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90));
        // deviceMode is asserted equal to zone 1's mode 2, and since the fc 0e kind carries no
        // speed byte, rgbSpeed is not taken from it.
        assertEquals(l(80, 2, 10, 20, 30, 60, 4, 40, 50, 70, true, 90, 2, 1), light());
        app.selectedArea = 2;
        // With zone 2 selected, the 13-byte fc 10 frame makes deviceMode follow zone 2's mode 5,
        // takes rgbSpeed 7 from its last byte and turns isDeviceOn off from the 0 in the eleventh
        // data byte.
        assertEquals(state, send(0xfc, 0x10, 0x00, 81, 3, 11, 21, 31, 61, 5, 41, 51, 71, 0, 91, 7));
        assertEquals(l(81, 3, 11, 21, 31, 61, 5, 41, 51, 71, false, 91, 5, 7), light());
    }

    /** Multi-mode state fc 07 01 (old device) and fc 10 01 (new device with its welcome light). */
    @Test
    public void multiModeState() {
        connectController();
        // Both kinds one byte short: fc 07 01 with 3 data bytes and fc 10 01 with 10 post nothing.
        assertEquals("[]", send(0xfc, 0x07, 0x01, 0x39, 0x26, 120));
        assertEquals("[]", send(0xfc, 0x10, 0x01, 0xc1, 0xfa, 200, 0x5a, 3, 250, 128, 5, 0, 0));
        assertEquals("[UPDATE_DEVICE_VALUE]", send(0xfc, 0x07, 0x01, 0x39, 0x26, 120, 0xa5));
        // Traced through the assertion: 0x39 splits into flow modes 3 and 9, 0x26 into direction 2
        // and speed 6, 120 is the LED count, and 0xa5 gives switch bits 10100101 from isOther down
        // to isWlc.
        assertEquals(l(false, 3, 9, 2, 6, 120, "10100101", 0, 255, 255, 255, false), multiMode());
        assertEquals("[UPDATE_DEVICE_VALUE]", send(0xfc, 0x10, 0x01, 0xc1, 0xfa, 200, 0x5a, 3, 250, 128, 5, 0, 0, 1));
        // The new kind sets isNewDevice, splits 0xc1 into 12 and 1 and 0xfa into 15 and 10, and
        // adds welcome mode 3 with colour 250, 128, 5 switched on.
        assertEquals(l(true, 12, 1, 15, 10, 200, "01011010", 3, 250, 128, 5, true), multiMode());
    }

    /** LED counts fc 0b a0: five unsigned counts and the direction byte. */
    @Test
    public void ledCountFrame() {
        connectController();
        assertEquals("[]", send(0xfc, 0x0b, 0xa0, 10, 80, 30, 180, 200));
        assertEquals("[UPDATE_DEVICE_VALUE]", send(0xfc, 0x0b, 0xa0, 10, 80, 30, 180, 200, 0x81));
        // The cast is needed because ledDirByte compares as a Byte, and (byte) 0x81 is -127; the
        // counts 180 and 200 stay unsigned.
        assertEquals(l(10, 80, 30, 180, 200, (byte) 0x81),
                l(app.cmdLedCount, app.cpLedCount, app.fdLedCount, app.bdLedCount, app.mdLedCount, app.ledDirByte));
    }

    /** Car-info strings 0x10, 0x12-0x15 set their fields; 0x11 is not kept; under 6 bytes is ignored. */
    @Test
    public void carInfoStrings() {
        connectController();
        // Five bytes, under the six a car-info frame needs, posts nothing.
        assertEquals("[]", send(0xfc, 0x03, 0x10, 0x00, 0x41));
        // A complete 0x11 frame still posts nothing.
        assertEquals("[]", carInfo(0x11, "X"));
        Object[] texts = {"A", "0815", "Tesla", "Model Y", "SW1.0.7"};
        int[] codes = {0x10, 0x12, 0x13, 0x14, 0x15};
        for (int i = 0; i < 5; i++) {
            assertEquals("[DEVICE_DATA_GET]", carInfo(codes[i], (String) texts[i]));
        }
        // Fields are listed in the same order as codes, so 0x10 lands in hardwareVersion and 0x15
        // in softwareVersion.
        assertEquals(l(texts), l(app.hardwareVersion, app.workId, app.carFac, app.carMod, app.softwareVersion));
    }

    /** Acknowledgements: 0x16 by sub-code; 0x17 (work id, then on into 0x18), 0x18 and 0x1A unless 0xff. */
    @Test
    public void acknowledgements() {
        connectController();
        // Five bytes, one short of an acknowledgement, posts nothing.
        assertEquals("[]", send(0xfc, 0x02, 0x18, 0x00, 0xe6));
        Object[][] table = {{0x16, 0, "SET_SUCCESS"}, {0x16, 48, "SET_SUCCESS"}, {0x16, 49, "SET_SUCCESS"},
                {0x16, 18, "RF_SET_SUCCESS"}, {0x16, 32, "RF_SET_SUCCESS"}, {0x16, 255, "RF_SET_FAILED"},
                {0x16, 33, "ENTER_SUB_BOX_SET"}, {0x16, 34, "EXIT_SUB_BOX_SET"}, {0x16, 5, ""},
                {0x17, 0, "RF_SET_WORK_ID, SET_SUCCESS"}, {0x17, 1, "SET_SUCCESS"}, {0x17, 255, ""},
                {0x18, 7, "SET_SUCCESS"}, {0x18, 255, ""}, {0x1a, 22, "SET_SUCCESS"}, {0x1a, 255, ""}};
        for (Object[] row : table) {
            int code = (int) row[0];
            int sub = (int) row[1];
            // The checksum is the complement of the low byte of length plus code plus sub: for
            // 0x16 and 0 it is ~(2 + 22) & 0xff = 0xe7.
            assertEquals(code + " " + sub, "[" + row[2] + "]",
                    send(0xfc, 0x02, code, sub, ~(2 + code + sub) & 0xff, 0xfa));
        }
    }

    /** A fan controller ("XF") gets an MTU request and no query; its data, version and open-car strings. */
    @Test
    public void fanController() {
        List<String> mtu = new ArrayList<>();
        // The subclass records every MTU request before passing it on; the same client becomes
        // both app.bluetoothClient and radio.
        app.bluetoothClient = radio = new BluetoothClient(app) {
            @Override
            public synchronized void requestMtu(String mac, int size, BleMtuResponse response) {
                mtu.add(mac + " " + size);
                super.requestMtu(mac, size, response);
            }
        };
        radio.deviceInRange(FAN, "CMM-XF01", -60);
        DeviceItem fan = new DeviceItem(0, FAN, "CMM-XF01");
        fan.setScanImageViewType(DeviceType.getDeviceType(new SearchResult(FAN, "CMM-XF01", -60)));
        app.userDeviceList.add(fan);
        app.addDeviceAndConnect(fan);
        idle();
        // Connected with nothing written shows the fan controller gets no query frame.
        assertTrue(fan.isConnect() && radio.framesWrittenTo(FAN).isEmpty());
        connectController();
        // Only the fan's request for 33 is recorded, so connecting the controller afterwards made
        // no MTU request.
        assertEquals("[" + FAN + " 33]", mtu.toString());

        String update = "[FRAG_DEVICE_VALUE_UPDATE]";
        // 22 characters, one short of a state string, and "#18:" with no value are both ignored.
        assertEquals("[]", fan("#120301FF8800050104010"));
        assertEquals("[]", fan("#18:"));
        String[][] codes = {{"04", "01"}, {"03", "02"}, {"02", "03"}, {"00", "FF"}};
        int[] modes = {4, 3, 2, 0};
        for (int i = 0; i < 4; i++) {
            int odd = i % 2;
            // For i = 1 the text is #1203 01FF8801 02 01 01 01 02 without spaces, asserted as mode
            // 3, light on, colour FF8801, brightness 2, state on, speed 1, NioState on and
            // fragType 1.
            assertEquals(update, fan("#12" + codes[i][0] + "0" + odd + "FF880" + i + "0" + (i + 1) + "0" + odd
                    + "0" + i + "0" + odd + codes[i][1]));
            assertEquals(l(modes[i], odd == 1, "FF880" + i, i + 1, odd == 1, i, odd == 1, i), l(app.fragMode,
                    app.fragLightState, app.fragLightColor, app.fragBrightness, app.fragState, app.fragSpeed,
                    app.NioState, app.fragType));
        }
        assertEquals(update, fan("#13HV1.2CARTYPE8SV1.0.0.4"));
        // The second version string replaces the first one's fields, so the software version read
        // back ends in 42.
        assertEquals(update, fan("#13HV1.2CARTYPE8SV1.0.0.42"));
        assertEquals("HV1.2 CARTYPE8 SV1.0.0.42", app.fragHardVersion + " " + app.fragCarType + " "
                + app.fragSoftVersion);
        // A value after "#18:" posts FRAG_ORIGIN_CAR_OPEN before the general update and stores the
        // number.
        assertEquals("[FRAG_ORIGIN_CAR_OPEN, FRAG_DEVICE_VALUE_UPDATE]", fan("#18:2"));
        assertEquals(2, app.originCarOpenState);
    }

    /** The controller sends a frame; returns the events the app posted for it. */
    private String send(int... frame) {
        events.clear();
        deviceSends(frame);
        return events.toString();
    }

    private String fan(String text) {
        events.clear();
        // The text's bytes arrive as a notification from the fan's address; events are read only
        // after idle().
        radio.deviceNotify(FAN, text.getBytes());
        idle();
        return events.toString();
    }

    /** The controller answers a car-info query: fc, length, code, 0, the text, checksum, fa. */
    private String carInfo(int code, String text) {
        int n = text.length();
        int[] f = new int[n + 6];
        f[0] = 0xfc;
        // Length is the text plus two, and the zero at f[3] stays out of the checksum: for code
        // 0x10 and "A", sum = 3 + 16 + 65 = 84, so f[5] = ~84 & 0xff = 0xab.
        f[1] = n + 2;
        f[2] = code;
        int sum = n + 2 + code;
        for (int i = 0; i < n; i++) {
            sum += f[4 + i] = text.charAt(i);
        }
        f[n + 4] = ~sum & 0xff;
        f[n + 5] = 0xfa;
        return send(f);
    }

    /**
     * Arrays.asList boxes each value, so list equality checks the boxed type as well as the value:
     * an Integer never equals a Byte.
     */
    private static List<Object> l(Object... values) {
        return Arrays.asList(values);
    }

    private List<Object> light() {
        // Fields in the order the light frame carries them, with the derived deviceMode and
        // rgbSpeed last.
        return l(app.brightness1, app.deviceMode1, app.r1, app.g1, app.b1, app.brightness2, app.deviceMode2, app.r2,
                app.g2, app.b2, app.isDeviceOn, app.soundSensitivity, app.deviceMode, app.rgbSpeed);
    }

    private List<Object> multiMode() {
        String bits = "";
        // Switch flags are joined into a 0/1 string, first flag first, so a switch byte's bits can
        // be compared as text.
        for (boolean b : new boolean[]{app.isOther, app.isDfw, app.isTtf, app.isRrw, app.isSbw, app.isOsw, app.isDow,
                app.isWlc}) {
            bits += b ? 1 : 0;
        }
        return l(app.isNewDevice, app.flowMode1, app.flowMode2, app.ledDirection, app.speed, app.ledCount, bits,
                app.welcomeMode, app.wmColorR, app.wmColorG, app.wmColorB, app.wmOnOff);
    }
}
