package com.tordadex.htx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.search.SearchResult;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.ui.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Job 8, the device's frames: each kind sets MyApplication's state and posts its events (seen by a
 * test subscriber on EventBus and by the screens they redraw); a frame too short for its kind is
 * ignored. The fan controller (a name with "XF") gets an MTU request and its own data strings.
 */
public class DeviceFramesTest extends AppTest {

    private static final String FAN_MAC = "C8:47:8C:00:00:0F";
    private static final String FAN_NAME = "CMM-XF01";

    private final Recorder recorder = new Recorder();

    @Before
    public void listen() {
        EventBus.getDefault().register(recorder);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(recorder);
    }

    // ---- light state ----

    @Test
    public void lightStateFc0e00SetsBothZonesPowerAndSound() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x0e, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90);

        assertEquals(80, app.brightness1);
        assertEquals(2, app.deviceMode1);
        assertEquals(10, app.r1);
        assertEquals(20, app.g1);
        assertEquals(30, app.b1);
        assertEquals(60, app.brightness2);
        assertEquals(4, app.deviceMode2);
        assertEquals(40, app.r2);
        assertEquals(50, app.g2);
        assertEquals(70, app.b2);
        assertTrue(app.isDeviceOn);
        assertEquals(90, app.soundSensitivity);
        // Zone "both" (selectedArea 0) shows zone 1's mode.
        assertEquals(2, app.deviceMode);
        // This kind has no speed byte.
        assertEquals(1, app.rgbSpeed);
        assertEquals(Arrays.asList(EventType.UPDATE_CAR_COLOR, EventType.UPDATE_DEVICE_VALUE), recorder.events);
        assertTrue(app.isDeviceConnected);
    }

    @Test
    public void lightStateFc1000AlsoSetsTheSpeedAndZone2ShowsItsOwnMode() {
        connectController();
        app.selectedArea = 2;
        recorder.clear();
        deviceSends(0xfc, 0x10, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 0, 90, 7);

        assertEquals(80, app.brightness1);
        assertEquals(60, app.brightness2);
        assertEquals(70, app.b2);
        assertFalse(app.isDeviceOn);
        assertEquals(90, app.soundSensitivity);
        assertEquals(7, app.rgbSpeed);
        assertEquals(4, app.deviceMode);
        assertEquals(Arrays.asList(EventType.UPDATE_CAR_COLOR, EventType.UPDATE_DEVICE_VALUE), recorder.events);
    }

    @Test
    public void lightStateRedrawsTheRgbTabWithoutSendingItBack() {
        MainActivity main = openMain();
        connectController();
        int written = frames().size();

        deviceSends(0xfc, 0x10, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90, 7);

        assertTrue(((CheckBox) main.findViewById(R.id.cb_power)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_on)).isChecked());
        // deviceMode 2 is the third mode; speed 7 sits at progress 6.
        assertTrue(((RadioButton) main.findViewById(R.id.rb_m3)).isChecked());
        assertEquals(6, ((SeekBar) main.findViewById(R.id.sb_speed)).getProgress());
        assertEquals(written, frames().size());

        deviceSends(0xfc, 0x10, 0x00, 80, 5, 10, 20, 30, 60, 4, 40, 50, 70, 0, 90, 1);
        assertFalse(((CheckBox) main.findViewById(R.id.cb_power)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_off)).isChecked());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_m6)).isChecked());
        assertEquals(0, ((SeekBar) main.findViewById(R.id.sb_speed)).getProgress());
        assertEquals(written, frames().size());
    }

    @Test
    public void lightStateFramesTooShortAreIgnored() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x0e, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1);          // 14 < 15
        deviceSends(0xfc, 0x10, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90);      // 15 < 16
        assertEquals(100, app.brightness1);
        assertEquals(100, app.brightness2);
        assertEquals(255, app.r1);
        assertFalse(app.isDeviceOn);
        assertEquals(1, app.rgbSpeed);
        assertEquals(Collections.emptyList(), recorder.events);
    }

    // ---- multi-mode state ----

    @Test
    public void multiModeFc0701IsAnOldDevicesState() {
        connectController();
        app.isNewDevice = true;
        recorder.clear();
        // flow 3/9, direction 2, speed 6, 120 LEDs, switches 1010 0101
        deviceSends(0xfc, 0x07, 0x01, 0x39, 0x26, 120, 0xa5);

        assertFalse(app.isNewDevice);
        assertEquals(3, app.flowMode1);
        assertEquals(9, app.flowMode2);
        assertEquals(2, app.ledDirection);
        assertEquals(6, app.speed);
        assertEquals(120, app.ledCount);
        assertTrue(app.isOther);   // bit 7
        assertFalse(app.isDfw);    // bit 6
        assertTrue(app.isTtf);     // bit 5
        assertFalse(app.isRrw);    // bit 4
        assertFalse(app.isSbw);    // bit 3
        assertTrue(app.isOsw);     // bit 2
        assertFalse(app.isDow);    // bit 1
        assertTrue(app.isWlc);     // bit 0
        assertEquals(Collections.singletonList(EventType.UPDATE_DEVICE_VALUE), recorder.events);
    }

    @Test
    public void multiModeFc1001IsANewDevicesStateWithItsWelcomeLight() {
        connectController();
        recorder.clear();
        // flow 12/1, direction 15, speed 10, 200 LEDs (unsigned), switches 0101 1010, welcome
        // mode 3, colour (250, 128, 5), two spare bytes, welcome on.
        deviceSends(0xfc, 0x10, 0x01, 0xc1, 0xfa, 200, 0x5a, 3, 250, 128, 5, 0, 0, 1);

        assertTrue(app.isNewDevice);
        assertEquals(12, app.flowMode1);
        assertEquals(1, app.flowMode2);
        assertEquals(15, app.ledDirection);
        assertEquals(10, app.speed);
        assertEquals(200, app.ledCount);
        assertFalse(app.isOther);
        assertTrue(app.isDfw);
        assertFalse(app.isTtf);
        assertTrue(app.isRrw);
        assertTrue(app.isSbw);
        assertFalse(app.isOsw);
        assertTrue(app.isDow);
        assertFalse(app.isWlc);
        assertEquals(3, app.welcomeMode);
        assertEquals(250, app.wmColorR);
        assertEquals(128, app.wmColorG);
        assertEquals(5, app.wmColorB);
        assertTrue(app.wmOnOff);
        assertEquals(Collections.singletonList(EventType.UPDATE_DEVICE_VALUE), recorder.events);

        deviceSends(0xfc, 0x10, 0x01, 0xc1, 0xfa, 200, 0x5a, 3, 250, 128, 5, 0, 0, 0);
        assertFalse(app.wmOnOff);
    }

    @Test
    public void multiModeFramesTooShortAreIgnored() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x07, 0x01, 0x39, 0x26, 120);                               // 6 < 7
        deviceSends(0xfc, 0x10, 0x01, 0xc1, 0xfa, 200, 0x5a, 3, 250, 128, 5, 0, 0);   // 13 < 14
        assertFalse(app.isNewDevice);
        assertEquals(0, app.flowMode1);
        assertEquals(5, app.speed);
        assertEquals(150, app.ledCount);
        assertEquals(0, app.welcomeMode);
        assertEquals(255, app.wmColorR);
        assertFalse(app.wmOnOff);
        assertEquals(Collections.emptyList(), recorder.events);
    }

    // ---- LED counts ----

    @Test
    public void ledCountsFc0bA0SetTheFiveCountsAndTheDirectionByte() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x0b, 0xa0, 10, 80, 30, 180, 200, 0x81);

        assertEquals(10, app.cmdLedCount);
        assertEquals(80, app.cpLedCount);
        assertEquals(30, app.fdLedCount);
        assertEquals(180, app.bdLedCount);
        assertEquals(200, app.mdLedCount);
        assertEquals((byte) 0x81, app.ledDirByte);
        assertEquals(1, app.getLedDirectionBit(0));
        assertEquals(0, app.getLedDirectionBit(1));
        assertEquals(1, app.getLedDirectionBit(7));
        assertEquals(Collections.singletonList(EventType.UPDATE_DEVICE_VALUE), recorder.events);
    }

    @Test
    public void ledCountFrameTooShortIsIgnored() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x0b, 0xa0, 10, 80, 30, 180, 200);   // 8 < 9
        assertEquals(30, app.cmdLedCount);
        assertEquals(30, app.cpLedCount);
        assertEquals(30, app.mdLedCount);
        assertEquals(0, app.ledDirByte);
        assertEquals(Collections.emptyList(), recorder.events);
    }

    // ---- car-info strings ----

    @Test
    public void carInfoStringsSetTheirFieldsAndPostDeviceData() {
        connectController();
        recorder.clear();
        deviceSends(carInfo(0x10, "HW2.1"));
        assertEquals("HW2.1", app.hardwareVersion);
        deviceSends(carInfo(0x12, "0815"));
        assertEquals("0815", app.workId);
        deviceSends(carInfo(0x13, "Tesla"));
        assertEquals("Tesla", app.carFac);
        deviceSends(carInfo(0x14, "Model Y"));
        assertEquals("Model Y", app.carMod);
        deviceSends(carInfo(0x15, "SW1.0.7"));
        assertEquals("SW1.0.7", app.softwareVersion);
        assertEquals(Collections.nCopies(5, EventType.DEVICE_DATA_GET), recorder.events);

        // 0x11 is asked for but not kept.
        recorder.clear();
        deviceSends(carInfo(0x11, "X"));
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void carInfoIsShownOnTheAboutTab() {
        connectController();
        MainActivity main = tab(openMain(), R.id.navigation_about);
        deviceSends(carInfo(0x10, "HW2.1"));
        deviceSends(carInfo(0x15, "SW1.0.7"));
        deviceSends(carInfo(0x12, "0815"));
        deviceSends(carInfo(0x13, "Tesla"));
        deviceSends(carInfo(0x14, "Model Y"));
        assertEquals("HW2.1", text(main, R.id.tv_hardware));
        assertEquals("SW1.0.7", text(main, R.id.tv_software));
        assertEquals("0815", text(main, R.id.tv_about_work_id));
        assertEquals("Tesla", text(main, R.id.tv_vehicle_man));
        assertEquals("Model Y", text(main, R.id.tv_vehicle_model));
    }

    @Test
    public void carInfoFramesTooShortAreIgnored() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x02, 0x10);                 // 3 bytes < 4
        deviceSends(0xfc, 0x03, 0x10, 0x00, 0x41);     // 5 characters < 6
        deviceSends(0xfc, 0x10);                       // under 3 bytes: nothing at all
        deviceSends();
        assertEquals("", app.hardwareVersion);
        assertEquals(Collections.emptyList(), recorder.events);
        // The shortest kept: one character between the 4-byte head and the 2-byte tail.
        deviceSends(carInfo(0x10, "A"));
        assertEquals("A", app.hardwareVersion);
    }

    // ---- acknowledgements ----

    @Test
    public void acknowledgement16PostsTheEventOfItsSubCode() {
        connectController();
        assertAck(0x16, 0, EventType.SET_SUCCESS);
        assertAck(0x16, 48, EventType.SET_SUCCESS);
        assertAck(0x16, 49, EventType.SET_SUCCESS);
        assertAck(0x16, 18, EventType.RF_SET_SUCCESS);
        assertAck(0x16, 32, EventType.RF_SET_SUCCESS);
        assertAck(0x16, 255, EventType.RF_SET_FAILED);
        assertAck(0x16, 33, EventType.ENTER_SUB_BOX_SET);
        assertAck(0x16, 34, EventType.EXIT_SUB_BOX_SET);
        // Any other sub-code: nothing.
        assertAck(0x16, 5);
        assertAck(0x16, 17);
    }

    @Test
    public void acknowledgements17_18_1aPostTheirEvents() {
        connectController();
        // 0x17 0 (personal mode): work id set; it goes on into 0x18's check, so "set success" too.
        assertAck(0x17, 0, EventType.RF_SET_WORK_ID, EventType.SET_SUCCESS);
        assertAck(0x17, 1, EventType.SET_SUCCESS);
        assertAck(0x17, 255);
        assertAck(0x18, 0, EventType.SET_SUCCESS);
        assertAck(0x18, 7, EventType.SET_SUCCESS);
        assertAck(0x18, 255);
        assertAck(0x1a, 0, EventType.SET_SUCCESS);
        assertAck(0x1a, 22, EventType.SET_SUCCESS);
        assertAck(0x1a, 255);
    }

    @Test
    public void acknowledgementsTooShortAreIgnored() {
        connectController();
        recorder.clear();
        deviceSends(0xfc, 0x02, 0x18, 0x00, 0xe6);   // 5 < 6
        deviceSends(0xfc, 0x01, 0x16);               // 3 < 4
        assertEquals(Collections.emptyList(), recorder.events);
    }

    @Test
    public void setSuccessAndSetFailAreShownOnTheModeTab() {
        connectController();
        MainActivity main = tab(openMain(), R.id.navigation_mode);
        deviceSends(ack(0x18, 0));
        assertEquals(main.getString(R.string.set_success), message(main));
        deviceSends(ack(0x16, 255));
        assertEquals(main.getString(R.string.set_fail), message(main));
    }

    // ---- fan controller ----

    @Test
    public void aFanControllerGetsAnMtuRequestAndNoLightStateQuery() {
        MtuRecordingClient client = useMtuRecordingRadio();
        connectFan();
        assertEquals(Collections.singletonList(FAN_MAC + " " + 0x21), client.mtuRequests);
        assertTrue(radio.framesWrittenTo(FAN_MAC).isEmpty());
        assertTrue(app.isDeviceConnected);
        // An ordinary controller gets no MTU request.
        connectController();
        assertEquals(1, client.mtuRequests.size());
    }

    @Test
    public void fanDataStringSetsTheFanState() {
        connectFan();
        recorder.clear();
        // "#12", mode 03, light 01, colour, then brightness 5, smart switch 1, speed 4, NIO 1
        // (each after a 0), type 02.
        fanSends(fan12("03" + "01" + "FF8800" + "0" + "5" + "0" + "1" + "0" + "4" + "0" + "1" + "02"));
        assertEquals(3, app.fragMode);
        assertTrue(app.fragLightState);
        assertEquals("FF8800", app.fragLightColor);
        assertEquals(5, app.fragBrightness);
        assertTrue(app.fragState);
        assertEquals(4, app.fragSpeed);
        assertTrue(app.NioState);
        assertEquals(1, app.fragType);
        assertEquals(Collections.singletonList(EventType.FRAG_DEVICE_VALUE_UPDATE), recorder.events);

        fanSends(fan12("00" + "00" + "0000FF" + "0" + "1" + "0" + "0" + "0" + "0" + "0" + "0" + "FF"));
        assertEquals(0, app.fragMode);
        assertFalse(app.fragLightState);
        assertEquals("0000FF", app.fragLightColor);
        assertEquals(1, app.fragBrightness);
        assertFalse(app.fragState);
        assertEquals(0, app.fragSpeed);
        assertFalse(app.NioState);
        assertEquals(3, app.fragType);

        fanSends(fan12("04" + "01" + "123456" + "0" + "2" + "0" + "0" + "0" + "3" + "0" + "0" + "03"));
        assertEquals(4, app.fragMode);
        assertEquals(2, app.fragType);
        fanSends(fan12("02" + "01" + "123456" + "0" + "2" + "0" + "0" + "0" + "3" + "0" + "0" + "01"));
        assertEquals(2, app.fragMode);
        assertEquals(0, app.fragType);
    }

    @Test
    public void fanVersionStringSetsHardwareCarTypeAndSoftware() {
        connectFan();
        recorder.clear();
        fanSends(ascii("#13" + "HV1.2" + "CARTYPE8" + "SV1.0.0.42"));
        assertEquals("HV1.2", app.fragHardVersion);
        assertEquals("CARTYPE8", app.fragCarType);
        assertEquals("SV1.0.0.42", app.fragSoftVersion);
        assertEquals(Collections.singletonList(EventType.FRAG_DEVICE_VALUE_UPDATE), recorder.events);
    }

    @Test
    public void fanOpenCarStringSetsTheOriginCarState() {
        connectFan();
        recorder.clear();
        fanSends(ascii("#18:2"));
        assertEquals(2, app.originCarOpenState);
        assertEquals(Arrays.asList(EventType.FRAG_ORIGIN_CAR_OPEN, EventType.FRAG_DEVICE_VALUE_UPDATE),
                recorder.events);
    }

    @Test
    public void fanStringsTooShortAreIgnored() {
        connectFan();
        recorder.clear();
        fanSends(fan12("03" + "01" + "FF8800" + "0" + "5" + "0" + "1" + "0" + "4" + "0" + "1" + "0")); // 22 < 23
        fanSends(ascii("#18:"));                     // 4 < 5
        fanSends(ascii("#1"));                       // under 3
        assertEquals(1, app.fragMode);
        assertFalse(app.fragLightState);
        assertEquals("", app.fragLightColor);
        assertEquals(0, app.originCarOpenState);
        assertEquals(Collections.emptyList(), recorder.events);

        // A version string under 26 bytes keeps the old values (an update event still comes).
        fanSends(ascii("#13" + "HV1.2" + "CARTYPE8" + "SV1.0.0.4"));
        assertEquals("", app.fragHardVersion);
        assertEquals("", app.fragSoftVersion);
    }

    @Test
    public void aFanControllerDoesNotReadLightStateFrames() {
        connectFan();
        recorder.clear();
        fanSends(bytes(0xfc, 0x0e, 0x00, 80, 2, 10, 20, 30, 60, 4, 40, 50, 70, 1, 90));
        assertEquals(100, app.brightness1);
        assertFalse(app.isDeviceOn);
        assertFalse(recorder.events.contains(EventType.UPDATE_CAR_COLOR));
    }

    // ---- helpers ----

    /** A car-info answer: fc, length, code, 0, the text, then a checksum byte and fa. */
    private static int[] carInfo(int code, String text) {
        byte[] t = text.getBytes(StandardCharsets.US_ASCII);
        int[] frame = new int[t.length + 6];
        frame[0] = 0xfc;
        frame[1] = t.length + 2;
        frame[2] = code;
        frame[3] = 0x00;
        int sum = frame[1] + code;
        for (int i = 0; i < t.length; i++) {
            frame[4 + i] = t[i];
            sum += t[i];
        }
        frame[t.length + 4] = ~sum & 0xff;
        frame[t.length + 5] = 0xfa;
        return frame;
    }

    /** An acknowledgement: fc 02, code, sub-code, checksum, fa. */
    private static int[] ack(int code, int sub) {
        return new int[]{0xfc, 0x02, code, sub, ~(2 + code + sub) & 0xff, 0xfa};
    }

    private void assertAck(int code, int sub, EventType... expected) {
        recorder.clear();
        deviceSends(ack(code, sub));
        assertEquals("ack " + Integer.toHexString(code) + " " + sub, Arrays.asList(expected), recorder.events);
    }

    private static byte[] fan12(String body) {
        return ascii("#12" + body);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    /** A fan controller, found and connected as the device list does. */
    private void connectFan() {
        radio.deviceInRange(FAN_MAC, FAN_NAME, -60);
        DeviceItem item = new DeviceItem(0, FAN_MAC, FAN_NAME);
        item.setScanImageViewType(DeviceType.getDeviceType(new SearchResult(FAN_MAC, FAN_NAME, -60)));
        assertEquals(DeviceType.DEVICE_FRAG, item.getScanImageViewType());
        app.userDeviceList.add(item);
        app.addDeviceAndConnect(item);
        idle();
        assertTrue(item.isConnect());
    }

    private void fanSends(byte[] value) {
        radio.deviceNotify(FAN_MAC, value);
        idle();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Swaps in a radio that also notes each MTU request, before anything connects. */
    private MtuRecordingClient useMtuRecordingRadio() {
        MtuRecordingClient client = new MtuRecordingClient(app);
        app.bluetoothClient = client;
        radio = client;
        return client;
    }

    /** The Bluetooth stand-in, noting each MTU request the app makes. */
    static class MtuRecordingClient extends BluetoothClient {
        final List<String> mtuRequests = new ArrayList<>();

        MtuRecordingClient(Context context) {
            super(context);
        }

        @Override
        public synchronized void requestMtu(String mac, int mtu, BleMtuResponse response) {
            mtuRequests.add(mac + " " + mtu);
            super.requestMtu(mac, mtu, response);
        }
    }

    /** A test subscriber: the events the app posts, in order. */
    public static class Recorder {
        final List<EventType> events = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(MessageEvent event) {
            events.add(event.getEventType());
        }

        void clear() {
            events.clear();
        }
    }
}
