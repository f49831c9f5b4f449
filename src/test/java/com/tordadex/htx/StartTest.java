package com.tordadex.htx;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashSet;

/** Job 1, the start: saved devices reconnect after a restart; MainActivity's tabs and permissions. */
public class StartTest extends AppTest {

    /** A saved controller reconnects after a restart, the 7 s scan marks devices seen, four tabs with RGB first. */
    @Test
    public void savedDeviceReconnectsAfterRestart() {
        connectController();
        // The old process's link ends with it: Bluetooth "off" for it so it does not reconnect.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        radio.disconnect(MAC);
        idle();
        adapter.enable();
        // Queries are counted before the restart, so the later check proves the new instance sent
        // its own.
        int queries = timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa);

        MyApplication app2 = new MyApplication();
        // attachBaseContext is protected, hence reflection. The shared base context lets the new
        // instance read what the old one saved.
        ReflectionHelpers.callInstanceMethod(app2, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        // Set before onCreate so the restart connects through the test radio.
        app2.bluetoothClient = radio;
        app2.onCreate();
        idle();

        assertEquals(1, app2.userDeviceList.size());
        DeviceItem saved = app2.userDeviceList.get(0);
        assertEquals(MAC + NAME, saved.getDeviceMac() + saved.getDeviceName());
        assertTrue(saved.isConnect() && app2.isDeviceConnected);
        assertTrue(timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa) > queries);
        deviceSends(0xfc, 0x0e, 0x00, 40, 2, 1, 2, 3, 50, 3, 4, 5, 6, 1, 70);
        assertEquals(40, app2.brightness1);

        // The start scan marks listed devices seen until its 7 s are over.
        DeviceItem seen = new DeviceItem(0, "C8:47:8C:00:00:02", "CMM-2");
        DeviceItem late = new DeviceItem(0, "C8:47:8C:00:00:03", "CMM-3");
        app2.userDeviceList.addAll(Arrays.asList(seen, late));
        // The first report comes 6.9 s in, inside the 7 s scan; the second comes at 7.1 s, after
        // it ends.
        idle(6900);
        radio.deviceInRange(seen.getDeviceMac(), "CMM-2", -60);
        idle(200);
        radio.deviceInRange(late.getDeviceMac(), "CMM-3", -60);
        idle();
        assertTrue(seen.isUserDevice() && !late.isUserDevice());

        MainActivity main = openMain();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(4, menu.size());
        assertEquals(R.id.navigation_rgb, menu.getItem(0).getItemId());
        assertTrue(menu.getItem(0).isChecked() && main.findViewById(R.id.tv_connect).isShown());
    }

    /** MainActivity asks for nothing when all is granted, else for just the missing permissions. */
    @Test
    public void asksForTheMissingPermissions() {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // With everything granted, no request is made at all.
        assertNull(shadowOf(openMain()).getLastRequestedPermission());
        shadow.denyPermissions(BLUETOOTH_SCAN);
        assertArrayEquals(new String[]{BLUETOOTH_SCAN},
                shadowOf(openMain()).getLastRequestedPermission().requestedPermissions);
        String[] all = {ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION, BLUETOOTH_SCAN, BLUETOOTH_CONNECT};
        // BLUETOOTH_SCAN is already denied; the set comparison ignores order.
        shadow.denyPermissions(all);
        PermissionsRequest request = shadowOf(openMain()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(new HashSet<>(Arrays.asList(all)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
    }
}
