package com.tordadex.htx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Job 2, the device list: DeviceActivity opened from the RGB tab's Bluetooth icon, its scan
 * filter, rows, Connect and Delete, the rescan by the update button and by pull-to-refresh, and
 * the checks before a rescan. Also DeviceType's classes.
 */
public class DeviceListTest extends AppTest {

    private static final String MAC2 = "C8:47:8C:00:00:02";
    private static final String MAC3 = "C8:47:8C:00:00:03";

    @Before
    public void phoneWithBleAndLocationOn() {
        // A phone this app installs on has BLE (the manifest requires it).
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    // ---- opening ----

    @Test
    public void theBluetoothIconOfTheRgbTabOpensTheDeviceList() {
        MainActivity main = openMain();
        tap(main.findViewById(R.id.iv_bl));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(DeviceActivity.class.getName(), intent.getComponent().getClassName());
        DeviceActivity list = open(DeviceActivity.class, intent);
        assertTrue(list.findViewById(R.id.recycleview_device).isShown());
        assertEquals(0, rows(list).getAdapter().getItemCount());
    }

    // ---- the scan and its filter ----

    @Test
    public void theScanListsControllersWithNameMacRssiAndAConnectButton() {
        radio.deviceInRange(MAC, NAME, -61);
        DeviceActivity list = openDeviceList();

        assertEquals(1, app.userDeviceList.size());
        View row = row(list, 0);
        assertEquals(NAME, text(row, R.id.tv_name));
        assertEquals(MAC, text(row, R.id.tv_mac));
        assertEquals("-61", text(row, R.id.tv_rssi));
        assertEquals(list.getString(R.string.connect_device), text(row, R.id.btn_connect));
        assertTrue(row.findViewById(R.id.btn_connect).isShown());
        // Found, not saved.
        assertFalse(app.userDeviceList.get(0).isUserDevice());
        assertTrue(LitePal.findAll(DeviceItem.class).isEmpty());
    }

    @Test
    public void theScanSkipsOtherNamesNullNamesAndRepeats() {
        radio.deviceInRange(MAC, NAME, -60);
        radio.deviceInRange("11:22:33:44:55:01", "iTAG", -50);            // no CMM
        radio.deviceInRange("11:22:33:44:55:02", null, -50);              // no name: "NULL"
        radio.deviceInRange("11:22:33:44:55:03", "CMM-NULL", -50);        // ends with NULL
        radio.deviceInRange("11:22:33:44:55:04", "", -50);                // empty name
        radio.deviceInRange("11:22:33:44:55:05", "cmm-led", -50);         // lower case
        DeviceActivity list = openDeviceList();
        assertEquals(1, app.userDeviceList.size());

        // A controller coming into range during the scan is added; the same one advertising
        // again is not added twice.
        radio.deviceInRange(MAC2, "LED-CMM-2", -70);
        idle();
        radio.deviceInRange(MAC2, "LED-CMM-2", -65);
        radio.deviceInRange(MAC, NAME, -55);
        idle();

        List<String> macs = macs();
        assertEquals(Arrays.asList(MAC, MAC2), macs);
        assertEquals(2, rows(list).getAdapter().getItemCount());
        assertEquals("LED-CMM-2", text(row(list, 1), R.id.tv_name));
        // The row keeps the first RSSI heard.
        assertEquals("-70", text(row(list, 1), R.id.tv_rssi));
    }

    @Test
    public void theScanEndsAfterFiveSeconds() {
        DeviceActivity list = openDeviceList();
        idle(4900);
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertEquals(1, app.userDeviceList.size());
        idle(200);
        radio.deviceInRange(MAC2, "CMM-2", -60);
        idle();
        assertEquals(Arrays.asList(MAC), macs());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.srl_device)).isRefreshing());
    }

    @Test
    public void aSavedDeviceIsListedWithADeleteButton() {
        connectController();
        DeviceActivity list = openDeviceList();
        assertEquals(1, app.userDeviceList.size());
        View row = row(list, 0);
        assertEquals(NAME, text(row, R.id.tv_name));
        assertEquals(list.getString(R.string.delete_device), text(row, R.id.btn_connect));
    }

    // ---- Connect and Delete ----

    @Test
    public void connectOnANewControllerSavesItConnectsAndClosesTheList() {
        radio.deviceInRange(MAC, NAME, -60);
        MainActivity main = openMain();
        DeviceActivity list = openDeviceList(main);
        assertFalse(list.isFinishing());

        tapInList(list, row(list, 0).findViewById(R.id.btn_connect));

        List<DeviceItem> saved = LitePal.findAll(DeviceItem.class);
        assertEquals(1, saved.size());
        assertEquals(MAC, saved.get(0).getDeviceMac());
        assertEquals(NAME, saved.get(0).getDeviceName());
        assertTrue(app.userDeviceList.get(0).isUserDevice());
        assertTrue(app.userDeviceList.get(0).isConnect());
        assertTrue(app.isDeviceConnected);
        // The link is up: the app wrote its light-state query.
        assertTrue(containsFrame(frames(), bytes(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa)));
        // The screen closed once connected, back to the main screen that shows it.
        assertTrue(list.isFinishing());
        assertEquals(main.getString(R.string.connected),
                ((TextView) main.findViewById(R.id.tv_connect)).getText().toString());
    }

    @Test
    public void connectOnAControllerOutOfRangeWaitsForIt() {
        radio.deviceInRange(MAC, NAME, -60);
        DeviceActivity list = openDeviceList();
        View button = row(list, 0).findViewById(R.id.btn_connect);
        radio.deviceOutOfRange(MAC);
        tapInList(list, button);
        assertEquals(1, LitePal.findAll(DeviceItem.class).size());
        assertFalse(app.isDeviceConnected);
        assertFalse(list.isFinishing());

        radio.deviceInRange(MAC, NAME, -60);
        idle();
        assertTrue(app.isDeviceConnected);
        assertTrue(list.isFinishing());
    }

    @Test
    public void deleteOnASavedDeviceRemovesItAndDisconnects() {
        connectController();
        connectController(MAC2, "CMM-2");
        assertEquals(2, LitePal.findAll(DeviceItem.class).size());
        DeviceActivity list = openDeviceList();
        int framesBefore = frames().size();

        tapInList(list, row(list, 0).findViewById(R.id.btn_connect));

        List<DeviceItem> saved = LitePal.findAll(DeviceItem.class);
        assertEquals(1, saved.size());
        assertEquals(MAC2, saved.get(0).getDeviceMac());
        assertEquals(Arrays.asList(MAC2), macs());
        assertEquals(1, rows(list).getAdapter().getItemCount());
        assertEquals(MAC2, text(row(list, 0), R.id.tv_mac));
        assertFalse(list.isFinishing());
        // Disconnected and not reconnected: a command reaches only the other controller.
        app.sendPowerOnOff((byte) 1);
        assertEquals(framesBefore, frames().size());
        assertEquals(1, radio.framesWrittenTo(MAC2).stream()
                .filter(f -> Arrays.equals(f, bytes(0xfc, 0x02, 0x05, 0x01, 0xf7, 0xfa))).count());
        // Still in range, yet no reconnect happened.
        idle(1000);
        assertEquals(framesBefore, frames().size());
    }

    // ---- rescans ----

    @Test
    public void theUpdateButtonRescans() {
        radio.deviceInRange(MAC, NAME, -60);
        DeviceActivity list = openDeviceList();
        idle(6000);
        assertEquals(Arrays.asList(MAC), macs());

        // The first controller goes away, another comes after the scan ended.
        radio.deviceOutOfRange(MAC);
        radio.deviceInRange(MAC2, "CMM-2", -60);
        idle();
        assertEquals(Arrays.asList(MAC), macs());

        tap(list.findViewById(R.id.btn_update));
        assertEquals(list.getString(R.string.founding), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(MAC2), macs());
        assertEquals(MAC2, text(row(list, 0), R.id.tv_mac));
    }

    @Test
    public void aRescanKeepsSavedDevices() {
        connectController();
        radio.deviceInRange(MAC2, "CMM-2", -60);
        DeviceActivity list = openDeviceList();
        assertEquals(Arrays.asList(MAC, MAC2), macs());
        idle(6000);
        radio.deviceOutOfRange(MAC2);
        radio.deviceInRange(MAC3, "CMM-3", -60);
        tap(list.findViewById(R.id.btn_update));
        assertEquals(Arrays.asList(MAC, MAC3), macs());
    }

    /**
     * The spinner's animation ends the pull and calls the refresh listener only as frames are
     * drawn: real graphics and draw traversals make idle(ms) draw them.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pullToRefreshRescans() {
        ShadowView.setUseRealDrawTraversals(true);
        try {
            pullToRefreshRescansWithFramesDrawn();
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    private void pullToRefreshRescansWithFramesDrawn() {
        DeviceActivity list = openDeviceList();
        idle(6000);
        assertTrue(app.userDeviceList.isEmpty());
        radio.deviceInRange(MAC2, "CMM-2", -60);
        idle();
        assertTrue(app.userDeviceList.isEmpty());

        pullDown(list);

        assertEquals(list.getString(R.string.founding), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(MAC2), macs());
        assertEquals(MAC2, text(row(list, 0), R.id.tv_mac));
        idle(6000);
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.srl_device)).isRefreshing());
    }

    @Test
    public void eachFailingCheckStopsTheRescanWithItsToastRequestOrSettings() {
        DeviceActivity list = openDeviceList();
        idle(6000);
        radio.deviceInRange(MAC, NAME, -60);
        idle();
        ShadowActivity shadow = shadowOf(list);
        View update = list.findViewById(R.id.btn_update);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        LocationManager lm = (LocationManager) list.getSystemService(Context.LOCATION_SERVICE);

        // BLE not present: its toast.
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        tap(update);
        assertEquals(list.getString(R.string.no_bl_tips), ShadowToast.getTextOfLatestToast());
        shadowOf(list.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        assertNull(shadow.getLastRequestedPermission());

        // Location permissions missing: both are asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowToast.reset();
        tap(update);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(1, request.requestCode);
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // Bluetooth permissions missing (Android 12+): scan and connect are asked for.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        tap(update);
        request = shadow.getLastRequestedPermission();
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        // Bluetooth off: its toast.
        adapter.disable();
        tap(update);
        assertEquals(list.getString(R.string.ble_open_tips), ShadowToast.getTextOfLatestToast());
        adapter.enable();

        // Location off: the location settings open (and the same toast).
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ShadowToast.reset();
        shadow.clearNextStartedActivities();
        tap(update);
        Intent settings = shadow.getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertEquals(list.getString(R.string.ble_open_tips), ShadowToast.getTextOfLatestToast());

        // None of these rescanned: the controller in range since the first scan is not listed.
        assertTrue(app.userDeviceList.isEmpty());

        // The network provider alone is enough: the rescan runs.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        tap(update);
        assertEquals(list.getString(R.string.founding), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(MAC), macs());
    }

    @Test
    public void aPermissionRefusedForGoodOffersTheAppSettings() {
        DeviceActivity list = openDeviceList();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        tap(list.findViewById(R.id.btn_update));
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertNotNull(request);

        // The user refuses and Android will not ask again (no rationale to show).
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(list.getString(R.string.permission_tips),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", list.getPackageName(), null), settings.getData());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRefusalThatMayBeAskedAgainOffersNoDialog() {
        DeviceActivity list = openDeviceList();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        tap(list.findViewById(R.id.btn_update));
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        shadowOf(list.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        ShadowAlertDialog.reset();
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(list.isFinishing());
    }

    // ---- DeviceType ----

    @Test
    public void deviceTypeSortsNamesIntoItsClasses() {
        assertEquals(DeviceType.FDQ, type("iTAG"));
        assertEquals(DeviceType.FDQ, type("iTAG-CMM"));
        assertEquals(DeviceType.TWJ, type("NokeLock-1"));
        assertEquals(DeviceType.FH, type("CMM-FH01"));
        assertEquals(DeviceType.DEVICE_FRAG, type("CMM-XF01"));
        assertEquals(DeviceType.DEVICE_SCAN, type("CMM-LED"));
        assertEquals(DeviceType.DEVICE_SCAN, type(""));
        assertEquals(DeviceType.DEVICE_SCAN, type(null));
        assertEquals(DeviceType.DEVICE_SCAN, type("CMM-XF-NULL"));
        // The order decides: iTAG before NokeLock before FH before XF.
        assertEquals(DeviceType.FH, type("XF-FH"));
        assertEquals(DeviceType.FDQ, type("iTAG-XF"));
        assertEquals(DeviceType.TWJ, type("NokeLock-FH"));
        // Prefixes only for iTAG and NokeLock.
        assertEquals(DeviceType.DEVICE_SCAN, type("CMM-iTAG"));
        assertEquals(DeviceType.DEVICE_SCAN, type("my NokeLock"));
        assertEquals(5, DeviceType.DEVICE_FRAG);
    }

    @Test
    public void theListGivesAFanControllerItsType() {
        radio.deviceInRange(MAC, "CMM-XF01", -60);
        radio.deviceInRange(MAC2, "CMM-FH01", -60);
        radio.deviceInRange(MAC3, NAME, -60);
        openDeviceList();
        assertEquals(3, app.userDeviceList.size());
        assertEquals(DeviceType.DEVICE_FRAG, app.userDeviceList.get(0).getScanImageViewType());
        assertEquals(DeviceType.FH, app.userDeviceList.get(1).getScanImageViewType());
        assertEquals(DeviceType.DEVICE_SCAN, app.userDeviceList.get(2).getScanImageViewType());
    }

    // ---- helpers ----

    private static int type(String name) {
        return DeviceType.getDeviceType(new SearchResult("11:22:33:44:55:66", name, -50));
    }

    private DeviceActivity openDeviceList() {
        return openDeviceList(openMain());
    }

    /** As a user: the RGB tab's Bluetooth icon, then the screen it starts. */
    private DeviceActivity openDeviceList(MainActivity main) {
        tap(main.findViewById(R.id.iv_bl));
        Intent intent = shadowOf(main).getNextStartedActivity();
        DeviceActivity list = open(DeviceActivity.class, intent);
        idle();
        return list;
    }

    private static RecyclerView rows(DeviceActivity list) {
        return list.findViewById(R.id.recycleview_device);
    }

    private static View row(DeviceActivity list, int position) {
        RecyclerView.ViewHolder holder = rows(list).findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<String> macs() {
        List<String> macs = new ArrayList<>();
        for (DeviceItem item : app.userDeviceList) {
            macs.add(item.getDeviceMac());
        }
        return macs;
    }

    private static boolean containsFrame(List<byte[]> frames, byte[] frame) {
        for (byte[] f : frames) {
            if (Arrays.equals(f, frame)) {
                return true;
            }
        }
        return false;
    }

    /** A tap on a view inside the list, delivered through the RecyclerView as a finger's is. */
    private static void tapInList(DeviceActivity list, View child) {
        RecyclerView rv = rows(list);
        float x = child.getWidth() / 2f;
        float y = child.getHeight() / 2f;
        View v = child;
        while (v != rv) {
            x += v.getLeft() + v.getTranslationX();
            y += v.getTop() + v.getTranslationY();
            v = (View) v.getParent();
        }
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** A finger drags the list down past the refresh distance and lets go. */
    private static void pullDown(DeviceActivity list) {
        SwipeRefreshLayout srl = list.findViewById(R.id.srl_device);
        float x = srl.getWidth() / 2f;
        float y = 20;
        float distance = srl.getResources().getDisplayMetrics().density * 300;
        long down = SystemClock.uptimeMillis();
        dispatch(srl, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            dispatch(srl, down, MotionEvent.ACTION_MOVE, x, y + distance * i / 10);
        }
        dispatch(srl, down, MotionEvent.ACTION_UP, x, y + distance);
        idle();
        idle(1000);
    }

    private static void dispatch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
