package com.tordadex.htx;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.search.SearchResult;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;
import com.tordadex.htx.ui.activity.DeviceActivity;
import com.tordadex.htx.ui.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/** Job 2, the device list: scan filter, rows, Connect, Delete, rescans and their checks; DeviceType. */
public class DeviceListTest extends AppTest {

    private static final String MAC2 = "C8:47:8C:00:00:02";
    private static final String MAC3 = "C8:47:8C:00:00:03";

    @Before
    public void phoneWithBleAndLocationOn() {
        // A phone this app installs on has BLE (the manifest requires it).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        // GPS is on so the location-service check passes; the checks test turns both providers
        // off.
        shadowOf(location()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A controller is listed with name, MAC, RSSI and Connect; Connect saves, connects and closes the list. */
    @Test
    public void scanListsAndConnectSaves() {
        // The device is in range before the list opens, so the first scan finds it.
        radio.deviceInRange(MAC, NAME, -61);
        DeviceActivity list = openDeviceList();
        assertEquals(Arrays.asList(NAME, MAC, "-61", list.getString(R.string.connect_device)), Arrays.asList(
                text(list, 0, R.id.tv_name), text(list, 0, R.id.tv_mac), text(list, 0, R.id.tv_rssi),
                text(list, 0, R.id.btn_connect)));
        // Scanning alone saves nothing.
        assertEquals("", macs(LitePal.findAll(DeviceItem.class)));

        // Bluetooth off: the connect fails, the device is saved but not connected, the list stays.
        BluetoothAdapter.getDefaultAdapter().disable();
        tapInList(list, 0);
        assertEquals(MAC, macs(LitePal.findAll(DeviceItem.class)));
        assertEquals(NAME, LitePal.findAll(DeviceItem.class).get(0).getDeviceName());
        // The device is saved, yet neither the app nor its row counts as connected, and the list
        // is still open.
        assertFalse(app.isDeviceConnected || app.userDeviceList.get(0).isConnect() || list.isFinishing());
        BluetoothAdapter.getDefaultAdapter().enable();
        // Once Bluetooth reports on, the saved device connects without another tap.
        bluetoothState(BluetoothAdapter.STATE_ON);
        assertTrue(app.isDeviceConnected && app.userDeviceList.get(0).isConnect());
        // Exactly one handshake frame is written. Its checksum 0xfd is 2 + 0 + 0 = 2 inverted, the
        // same rule as the acknowledgement frames.
        assertEquals(1, timesWritten(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa));
        // The list closes only after the link is up.
        assertTrue(list.isFinishing());
    }

    /** Delete on a saved device removes it from the database and the list and ends its link. */
    @Test
    public void deleteRemovesAndDisconnects() {
        connectController();
        connectController(MAC2, "CMM-2");
        DeviceActivity list = openDeviceList();
        // Row 0 is the first saved controller, which shows Delete because it is saved.
        assertEquals(list.getString(R.string.delete_device), text(list, 0, R.id.btn_connect));
        tapInList(list, 0);
        assertEquals(MAC2, macs(LitePal.findAll(DeviceItem.class)));
        assertEquals(MAC2, macs(app.userDeviceList));
        assertEquals(MAC2, text(list, 0, R.id.tv_mac));
        assertFalse(list.isFinishing());
        // The link is gone and not restored: the controller's frames no longer arrive.
        idle(1000);
        deviceSends(0xfc, 0x0e, 0x00, 40, 2, 1, 2, 3, 50, 3, 4, 5, 6, 1, 70);
        // brightness1 is still 100, not the 40 this frame carries, because the deleted
        // controller's frames are no longer read.
        assertEquals(100, app.brightness1);
    }

    /** The scan skips names without "CMM" (case counts), null, empty and "NULL"-ending names, and repeats. */
    @Test
    public void scanFilter() {
        // Each of these names must be left out: no "CMM", null, a "NULL" ending, empty, or lower
        // case.
        String[] others = {"iTAG", null, "CMM-NULL", "", "cmm-led", "CM-LED"};
        for (int i = 0; i < others.length; i++) {
            radio.deviceInRange("11:22:33:44:55:0" + i, others[i], -50);
        }
        radio.deviceInRange(MAC, NAME, -60);
        DeviceActivity list = openDeviceList();
        // This device is found after the list opened and is still added by the running scan.
        radio.deviceInRange(MAC2, "LED-CMM-2", -70);
        idle();
        // Repeat sightings add no row.
        radio.deviceInRange(MAC2, "LED-CMM-2", -65);
        radio.deviceInRange(MAC, NAME, -55);
        idle();
        assertEquals(MAC + " " + MAC2, macs(app.userDeviceList));
        // MAC2 keeps its first RSSI, -70, not the later -65.
        assertEquals("-70", text(list, 1, R.id.tv_rssi));
        // Gone from range, they are gone from the screen at the next scan.
        radio.deviceOutOfRange(MAC);
        radio.deviceOutOfRange(MAC2);
        tap(list.findViewById(R.id.btn_update));
        // Neither device is saved, so none stays listed.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recycleview_device)).getChildCount());
    }

    /** The update button and pull-to-refresh rescan once the first scan ended; saved devices stay listed. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void updateButtonAndPullRescan() {
        // The pull's spinner calls the refresh listener only as frames are drawn.
        ShadowView.setUseRealDrawTraversals(true);
        try {
            connectController();
            radio.deviceOutOfRange(MAC);
            radio.deviceInRange(MAC2, "CMM-2", -60);
            DeviceActivity list = openDeviceList();
            // Six seconds outlast the first scan; the update button and the pull rescan only after
            // it has ended.
            idle(6000);
            radio.deviceOutOfRange(MAC2);
            radio.deviceInRange(MAC3, "CMM-3", -60);
            idle();
            // MAC3 came after that scan ended, so it is not listed yet. The saved MAC stays
            // although it is out of range.
            assertEquals(MAC + " " + MAC2, macs(app.userDeviceList));
            tap(list.findViewById(R.id.btn_update));
            assertEquals(list.getString(R.string.founding), getTextOfLatestToast());
            // The rescan drops MAC2, which is out of range and unsaved, and adds MAC3.
            assertEquals(MAC + " " + MAC3, macs(app.userDeviceList));

            idle(6000);
            radio.deviceOutOfRange(MAC3);
            radio.deviceInRange(MAC2, "CMM-2", -60);
            // Cleared so the next toast check sees only the pull's toast.
            ShadowToast.reset();
            // A finger drags the list down past the refresh distance and lets go.
            View srl = list.findViewById(R.id.srl_device);
            // The drag moves in steps of 30 dp, so ten moves cover 300 dp. Math.min puts the up at
            // the last move's point.
            float step = srl.getResources().getDisplayMetrics().density * 30;
            for (int i = 0; i <= 11; i++) {
                touch(srl, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                        100, 20 + step * Math.min(i, 10));
            }
            // The spinner needs frames drawn before the refresh listener fires.
            idle(1000);
            assertEquals(list.getString(R.string.founding), getTextOfLatestToast());
            assertEquals(MAC + " " + MAC2, macs(app.userDeviceList));
            // The saved controller stays in row 0, and the rescan's find comes after it.
            assertEquals(MAC2, text(list, 1, R.id.tv_mac));
        } finally {
            // The flag is static and would otherwise leak into later tests.
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    /** A missing permission stops the scan at opening; failing checks stop a rescan: no BLE, permissions, Bluetooth, location. */
    @Test
    public void failingChecksStopTheRescan() {
        radio.deviceInRange(MAC, NAME, -60);
        ShadowApplication perms = shadowOf(RuntimeEnvironment.getApplication());
        // Opened before the scan permission is granted, the screen does not scan.
        perms.denyPermissions(BLUETOOTH_SCAN);
        DeviceActivity list = openDeviceList();
        // There is time for a scan to have run, and none did.
        idle(6000);
        assertEquals("", macs(app.userDeviceList));
        perms.grantPermissions(BLUETOOTH_SCAN);
        View update = list.findViewById(R.id.btn_update);

        // The checks run in this order: BLE feature, location permission, Bluetooth permissions,
        // adapter on, location service on. Each one is failed alone while the earlier ones pass.
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        tap(update);
        assertEquals(list.getString(R.string.no_bl_tips), getTextOfLatestToast());
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        perms.denyPermissions(ACCESS_FINE_LOCATION);
        tap(update);
        // A missing fine-location permission asks for coarse and fine together.
        assertRequested(list, ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        perms.grantPermissions(ACCESS_FINE_LOCATION);
        perms.denyPermissions(BLUETOOTH_CONNECT);
        tap(update);
        // A missing connect permission asks for connect and scan together.
        assertRequested(list, BLUETOOTH_CONNECT, BLUETOOTH_SCAN);
        perms.grantPermissions(BLUETOOTH_CONNECT);

        BluetoothAdapter.getDefaultAdapter().disable();
        tap(update);
        assertEquals(list.getString(R.string.ble_open_tips), getTextOfLatestToast());
        BluetoothAdapter.getDefaultAdapter().enable();
        shadowOf(location()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(update);
        // With location off, the app opens the system location settings instead of scanning.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
        assertEquals("", macs(app.userDeviceList));
        // Network location alone is enough.
        shadowOf(location()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        tap(update);
        assertEquals(MAC, macs(app.userDeviceList));
    }

    /** A permission refused for good offers a dialog that opens the app's settings and closes the list. */
    @Test
    public void refusedForGoodOffersAppSettings() {
        DeviceActivity list = openDeviceList();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(ACCESS_COARSE_LOCATION, ACCESS_FINE_LOCATION);
        tap(list.findViewById(R.id.btn_update));
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        int denied = PackageManager.PERMISSION_DENIED;
        // Answers the app's own request with both permissions denied.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{denied, denied});
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.permission_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", list.getPackageName(), null), settings.getData());
        assertTrue(list.isFinishing());
    }

    /** DeviceType: iTAG and NokeLock prefixes first, then FH, then XF; null, empty, "NULL" endings are plain. */
    @Test
    public void deviceTypeClasses() {
        // The mixed names show precedence: "iTAG-XF" is FDQ, not the fan type, and "XF-FH" is FH.
        // iTAG and NokeLock count only as prefixes, and a "NULL" ending overrides "XF".
        String[] names = {"iTAG-XF", "NokeLock-FH", "XF-FH", "CMM-XF01", NAME, "", null, "CMM-XF-NULL", "CMM-iTAG",
                "my NokeLock"};
        int[] types = {DeviceType.FDQ, DeviceType.TWJ, DeviceType.FH, DeviceType.DEVICE_FRAG, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < names.length; i++) {
            // The name is the message, so a failing case says which one.
            assertEquals(names[i], types[i], DeviceType.getDeviceType(new SearchResult(MAC, names[i], -50)));
        }
    }

    private static LocationManager location() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static void assertRequested(DeviceActivity list, String... permissions) {
        // Compared as sets, so the order of the request does not matter.
        assertEquals(new HashSet<>(Arrays.asList(permissions)),
                new HashSet<>(Arrays.asList(shadowOf(list).getLastRequestedPermission().requestedPermissions)));
    }

    /** As a user: the RGB tab's Bluetooth icon, then the screen it starts. */
    private DeviceActivity openDeviceList() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_bl));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), intent.getComponent().getClassName());
        return open(DeviceActivity.class, intent);
    }

    private static String macs(List<DeviceItem> items) {
        return items.stream().map(DeviceItem::getDeviceMac).collect(Collectors.joining(" "));
    }

    private static View cell(DeviceActivity list, int row, int id) {
        RecyclerView rows = list.findViewById(R.id.recycleview_device);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(row);
        // A row that is not laid out has no holder; the message names the row.
        assertNotNull("row " + row, holder);
        return holder.itemView.findViewById(id);
    }

    private static String text(DeviceActivity list, int row, int id) {
        return ((TextView) cell(list, row, id)).getText().toString();
    }

    /** A tap on a row's button, delivered through the RecyclerView at the button's position. */
    private static void tapInList(DeviceActivity list, int row) {
        View rv = list.findViewById(R.id.recycleview_device);
        View button = cell(list, row, R.id.btn_connect);
        float x = button.getWidth() / 2f;
        float y = button.getHeight() / 2f;
        // Walks up to the RecyclerView, adding each view's offset and translation, to turn the
        // button's centre into the list's coordinates. The button must lie inside the list.
        for (View v = button; v != rv; v = (View) v.getParent()) {
            x += v.getLeft() + v.getTranslationX();
            y += v.getTop() + v.getTranslationY();
        }
        // The touch goes to the RecyclerView, not the button, so it passes through the list's own
        // dispatch.
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle();
    }
}
