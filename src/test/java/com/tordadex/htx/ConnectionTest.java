package com.tordadex.htx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.widget.TextView;

import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;

/** Job 3, the connection state on the RGB tab, reconnects, and the "not connected" message. */
public class ConnectionTest extends AppTest {

    /** Label and icon follow connect and drop; a drop reconnects while Bluetooth is on; STATE_ON reconnects all. */
    @Test
    public void connectionStateAndReconnects() {
        MainActivity main = openMain();
        assertShown(main, false);
        connectController();
        assertShown(main, true);
        int queries = timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa);
        radio.deviceOutOfRange(MAC);
        idle();
        assertShown(main, false);
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertShown(main, true);
        assertEquals(queries + 1, timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa));

        // Bluetooth off: links drop and stay down; back on: both saved controllers reconnect.
        connectController("C8:47:8C:00:00:02", "CMM-2");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        bluetoothState(BluetoothAdapter.STATE_OFF);
        radio.disconnect(MAC);
        radio.disconnect("C8:47:8C:00:00:02");
        idle();
        assertShown(main, false);
        for (DeviceItem item : app.userDeviceList) {
            assertFalse(item.isConnect());
        }
        adapter.enable();
        bluetoothState(BluetoothAdapter.STATE_ON);
        assertShown(main, true);
        for (DeviceItem item : app.userDeviceList) {
            assertTrue(item.isConnect());
        }
        assertEquals(queries + 2, timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa));
    }

    /** A command with no device connected shows not_connected_tips on the main screen and writes nothing. */
    @Test
    public void commandWithoutDeviceShowsNotConnected() {
        MainActivity main = openMain();
        assertNull(message(main));
        tap(main.findViewById(R.id.rb_on));
        assertEquals(main.getString(R.string.not_connected_tips), message(main));
        assertTrue(frames().isEmpty());
    }

    private void assertShown(MainActivity main, boolean connected) {
        TextView label = main.findViewById(R.id.tv_connect);
        assertTrue(label.isShown());
        assertEquals(main.getString(connected ? R.string.connected : R.string.not_connected),
                label.getText().toString());
        assertEquals(connected ? R.drawable.bt_on : R.drawable.bt_off,
                shadowOf(main.findViewById(R.id.iv_bl).getBackground()).getCreatedFromResId());
        assertEquals(connected, app.isDeviceConnected);
    }
}
