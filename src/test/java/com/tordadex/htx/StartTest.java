package com.tordadex.htx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Job 1, the start: the application from the manifest, its database, the saved devices that come
 * back and reconnect after a restart, the 7 s scan that marks saved devices seen, and MainActivity
 * with its four tabs and its permission request.
 */
public class StartTest extends AppTest {

    private static final String MAC2 = "C8:47:8C:00:00:02";
    private static final String NAME2 = "CMM-LED-2";
    /** The light-state query the app writes to a controller as it connects. */
    private static final byte[] LIGHT_STATE_QUERY = bytes(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa);

    @Test
    public void androidCreatesTheApplicationFromTheManifest() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        assertNotNull(app.bluetoothClient);
        // LitePal is open on the app's database, and nothing is saved on a first start.
        assertTrue(LitePal.findAll(DeviceItem.class).isEmpty());
        assertTrue(app.userDeviceList.isEmpty());
        assertFalse(app.isDeviceConnected);
    }

    @Test
    public void theStartScanMarksSavedDevicesSeenUntilItsSevenSecondsAreOver() {
        // Two saved devices in the list, neither connecting: the scan alone marks one as seen.
        DeviceItem near = new DeviceItem(0, MAC, NAME);
        DeviceItem away = new DeviceItem(0, MAC2, NAME2);
        app.userDeviceList.add(near);
        app.userDeviceList.add(away);
        idle();

        idle(3000);
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertTrue(near.isUserDevice());
        assertFalse(away.isUserDevice());
        assertFalse(near.isConnect());

        // Just before the 7 s end the scan still reports devices.
        idle(3900);
        DeviceItem late = new DeviceItem(0, "C8:47:8C:00:00:03", "CMM-LED-3");
        app.userDeviceList.add(late);
        radio.deviceInRange(late.getDeviceMac(), late.getDeviceName(), -70);
        idle();
        assertTrue(late.isUserDevice());

        // Past 7 s it has ended: a device coming into range is no longer marked.
        idle(200);
        radio.deviceInRange(MAC2, NAME2, -60);
        idle();
        assertFalse(away.isUserDevice());
    }

    @Test
    public void mainActivityShowsTheFourTabsWithRgbFirst() {
        MainActivity main = openMain();
        BottomNavigationView navView = main.findViewById(R.id.nav_view);
        Menu menu = navView.getMenu();
        assertEquals(4, menu.size());
        assertEquals(main.getString(R.string.title_rgb), menu.getItem(0).getTitle().toString());
        assertEquals(main.getString(R.string.title_mode), menu.getItem(1).getTitle().toString());
        assertEquals(main.getString(R.string.title_setting), menu.getItem(2).getTitle().toString());
        assertEquals(main.getString(R.string.title_about), menu.getItem(3).getTitle().toString());
        assertEquals(R.id.navigation_rgb, navView.getSelectedItemId());
        // The RGB tab is the one on the screen: its connection label is there.
        assertNotNull(main.findViewById(R.id.tv_connect));
        assertTrue(main.findViewById(R.id.tv_connect).isShown());
    }

    @Test
    public void mainActivityAsksForLocationAndBluetoothPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        MainActivity main = openMain();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        // Android 12+ (the tests run on 35): location and Bluetooth scan/connect together.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT)),
                new HashSet<>(Arrays.asList(request.requestedPermissions)));
    }

    @Test
    public void mainActivityAsksOnlyForTheMissingPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        MainActivity main = openMain();
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_SCAN},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void mainActivityAsksNothingWhenAllIsGranted() {
        MainActivity main = openMain();
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void savedDevicesComeBackAfterARestartAndReconnect() {
        // First run: the controller is saved and connected, as the device list does.
        connectController();
        assertEquals(1, LitePal.findAll(DeviceItem.class).size());
        assertTrue(app.isDeviceConnected);

        // The old process ends: its link goes with it (and nothing of it tries to reconnect),
        // while the controller stays in range.
        endOldProcessLink(MAC, NAME);
        int queriesBefore = count(frames(), LIGHT_STATE_QUERY);

        MyApplication app2 = restart();

        assertSame(app2, MyApplication.getInstance());
        assertEquals(1, app2.userDeviceList.size());
        DeviceItem saved = app2.userDeviceList.get(0);
        assertEquals(MAC, saved.getDeviceMac());
        assertEquals(NAME, saved.getDeviceName());
        // Connected again, and the light-state query was written on the new link.
        assertTrue(saved.isConnect());
        assertTrue(saved.isUserDevice());
        assertTrue(app2.isDeviceConnected);
        assertEquals(MAC, app2.connectedDeviceMac);
        assertTrue(count(frames(), LIGHT_STATE_QUERY) > queriesBefore);

        // Registered for notifications: a light-state frame reaches the new application.
        radio.deviceNotify(MAC, bytes(0xfc, 0x0e, 0x00, 40, 2, 1, 2, 3, 50, 3, 4, 5, 6, 1, 70));
        idle();
        assertEquals(40, app2.brightness1);
        assertEquals(50, app2.brightness2);
        assertTrue(app2.isDeviceOn);
    }

    @Test
    public void aSavedDeviceOutOfRangeAtTheStartConnectsWhenItComesIntoRange() {
        connectController(MAC, NAME);
        connectController(MAC2, NAME2);
        assertEquals(2, LitePal.findAll(DeviceItem.class).size());
        endOldProcessLink(MAC, NAME);
        endOldProcessLink(MAC2, NAME2);
        radio.deviceOutOfRange(MAC2);
        idle();

        MyApplication app2 = restart();

        List<DeviceItem> list = app2.userDeviceList;
        assertEquals(2, list.size());
        assertEquals(MAC, list.get(0).getDeviceMac());
        assertEquals(MAC2, list.get(1).getDeviceMac());
        assertTrue(list.get(0).isConnect());
        assertFalse(list.get(1).isConnect());
        int queriesBefore = count(radio.framesWrittenTo(MAC2), LIGHT_STATE_QUERY);

        radio.deviceInRange(MAC2, NAME2, -60);
        idle();
        assertTrue(list.get(1).isConnect());
        assertTrue(count(radio.framesWrittenTo(MAC2), LIGHT_STATE_QUERY) > queriesBefore);
    }

    @Test
    public void aDeletedDeviceDoesNotComeBackAfterARestart() {
        connectController(MAC, NAME);
        connectController(MAC2, NAME2);
        app.deleteDeviceByMac(MAC);
        idle();
        endOldProcessLink(MAC2, NAME2);

        MyApplication app2 = restart();

        assertEquals(1, app2.userDeviceList.size());
        assertEquals(MAC2, app2.userDeviceList.get(0).getDeviceMac());
        assertTrue(app2.userDeviceList.get(0).isConnect());
    }

    // ---- helpers ----

    /**
     * The old application's link to the controller ends with its process. The radio stand-in
     * outlives it here, so this drops the link with Bluetooth "off" for the old app (which then
     * does not reconnect) and puts the controller back in range, not connected.
     */
    private void endOldProcessLink(String mac, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        radio.deviceOutOfRange(mac);
        idle();
        radio.disconnect(mac);
        radio.deviceInRange(mac, name, -60);
        adapter.enable();
        idle();
    }

    /** A new MyApplication on the same base context and the same radio, as after a restart. */
    private MyApplication restart() {
        MyApplication app2 = new MyApplication();
        ReflectionHelpers.callInstanceMethod(app2, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app2.bluetoothClient = radio;
        app2.onCreate();
        idle();
        return app2;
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
