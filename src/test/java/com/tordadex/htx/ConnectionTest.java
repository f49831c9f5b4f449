package com.tordadex.htx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * Job 3, the connection state: the RGB tab's label and icon follow the controller as it connects
 * and drops; a dropped controller is reconnected while Bluetooth is on; Bluetooth turned back on
 * reconnects the saved controllers; a command with no controller connected shows the
 * "not connected" message on the main screen.
 */
public class ConnectionTest extends AppTest {

    private static final String MAC2 = "C8:47:8C:00:00:02";
    private static final byte[] LIGHT_STATE_QUERY = bytes(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa);

    @Test
    public void theRgbTabShowsNotConnectedAtFirst() {
        MainActivity main = openMain();
        assertNotConnected(main);
    }

    @Test
    public void theRgbTabFollowsTheControllerConnectingAndDropping() {
        MainActivity main = openMain();
        assertNotConnected(main);

        connectController();
        assertConnected(main);

        // Bluetooth off for a moment so the drop is seen on its own (no reconnect).
        BluetoothAdapter.getDefaultAdapter().disable();
        radio.deviceOutOfRange(MAC);
        idle();
        assertNotConnected(main);
        assertFalse(app.isDeviceConnected);
        assertFalse(app.userDeviceList.get(0).isConnect());
    }

    @Test
    public void theRgbTabShowsAControllerConnectedBeforeItOpened() {
        connectController();
        MainActivity main = openMain();
        assertConnected(main);
    }

    @Test
    public void aDroppedControllerIsReconnectedWhileBluetoothIsOn() {
        MainActivity main = openMain();
        connectController();
        int queries = count(frames(), LIGHT_STATE_QUERY);

        radio.deviceOutOfRange(MAC);
        idle();
        assertNotConnected(main);

        // The app asked to reconnect; the controller answers when it is back in range.
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertConnected(main);
        assertTrue(app.isDeviceConnected);
        assertTrue(app.userDeviceList.get(0).isConnect());
        // The new link is set up as the first: notifications and the light-state query.
        assertEquals(queries + 1, count(frames(), LIGHT_STATE_QUERY));
        deviceSends(0xfc, 0x0e, 0x00, 33, 1, 1, 2, 3, 44, 2, 4, 5, 6, 1, 55);
        assertEquals(33, app.brightness1);
    }

    @Test
    public void aControllerDroppedWhileBluetoothIsOffIsNotReconnected() {
        MainActivity main = openMain();
        connectController();
        BluetoothAdapter.getDefaultAdapter().disable();
        radio.deviceOutOfRange(MAC);
        idle();
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertNotConnected(main);
        assertFalse(app.isDeviceConnected);
    }

    @Test
    public void bluetoothTurnedBackOnReconnectsTheSavedControllers() {
        MainActivity main = openMain();
        connectController(MAC, NAME);
        connectController(MAC2, "CMM-2");
        int queries = count(frames(), LIGHT_STATE_QUERY);
        int queries2 = count(radio.framesWrittenTo(MAC2), LIGHT_STATE_QUERY);

        // Bluetooth goes off: the links drop, and nothing reconnects while it is off.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        sendBluetoothState(BluetoothAdapter.STATE_OFF);
        radio.disconnect(MAC);
        radio.disconnect(MAC2);
        idle();
        assertNotConnected(main);
        assertFalse(app.isDeviceConnected);
        for (DeviceItem item : app.userDeviceList) {
            assertFalse(item.isConnect());
        }

        // Bluetooth back on: both saved controllers connect again.
        adapter.enable();
        sendBluetoothState(BluetoothAdapter.STATE_ON);
        assertConnected(main);
        assertTrue(app.isDeviceConnected);
        for (DeviceItem item : app.userDeviceList) {
            assertTrue(item.isConnect());
        }
        assertEquals(queries + 1, count(frames(), LIGHT_STATE_QUERY));
        assertEquals(queries2 + 1, count(radio.framesWrittenTo(MAC2), LIGHT_STATE_QUERY));
    }

    @Test
    public void bluetoothTurnedOffMarksTheDeviceDisconnected() {
        openMain();
        connectController();
        assertTrue(app.isDeviceConnected);
        sendBluetoothState(BluetoothAdapter.STATE_OFF);
        assertFalse(app.isDeviceConnected);
    }

    @Test
    public void aCommandWithNoControllerConnectedShowsTheNotConnectedMessage() {
        MainActivity main = openMain();
        assertNull(message(main));
        tap(main.findViewById(R.id.rb_on));
        assertEquals(main.getString(R.string.not_connected_tips), message(main));
        assertTrue(frames().isEmpty());
    }

    @Test
    public void aCommandAfterTheControllerDroppedShowsTheNotConnectedMessage() {
        MainActivity main = openMain();
        connectController();
        tap(main.findViewById(R.id.rb_on));
        assertNull(message(main));
        int written = frames().size();

        BluetoothAdapter.getDefaultAdapter().disable();
        radio.deviceOutOfRange(MAC);
        idle();
        tap(main.findViewById(R.id.rb_off));
        assertEquals(main.getString(R.string.not_connected_tips), message(main));
        assertEquals(written, frames().size());
    }

    @Test
    public void aCommandFromAnotherTabWithNoControllerShowsTheMessageToo() {
        MainActivity main = tab(openMain(), R.id.navigation_about);
        // The About tab asks the device for its car info as it opens.
        assertEquals(main.getString(R.string.not_connected_tips), message(main));
    }

    // ---- helpers ----

    private void sendBluetoothState(int state) {
        Intent intent = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        intent.putExtra(BluetoothAdapter.EXTRA_STATE, state);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    private static void assertConnected(MainActivity main) {
        assertEquals(main.getString(R.string.connected), label(main));
        assertEquals(R.drawable.bt_on, iconRes(main));
    }

    private static void assertNotConnected(MainActivity main) {
        assertEquals(main.getString(R.string.not_connected), label(main));
        assertEquals(R.drawable.bt_off, iconRes(main));
    }

    private static String label(MainActivity main) {
        TextView tv = main.findViewById(R.id.tv_connect);
        assertTrue(tv.isShown());
        return tv.getText().toString();
    }

    private static int iconRes(MainActivity main) {
        View icon = main.findViewById(R.id.iv_bl);
        Drawable background = icon.getBackground();
        return background == null ? 0 : shadowOf(background).getCreatedFromResId();
    }

    private static int count(List<byte[]> frames, byte[] frame) {
        int n = 0;
        for (byte[] f : frames) {
            if (Arrays.equals(f, frame)) {
                n++;
            }
        }
        return n;
    }
}
