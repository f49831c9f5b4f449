/*
 * Lists Bluetooth LE devices for the user to pick from. The shared device list in MyApplication
 * holds both saved devices and scan hits, and the adapter draws from that list directly. A scan
 * starts from onStart, the update button or pull-to-refresh. startScan drops earlier scan hits and
 * runs a 5-second LE search, and its callback adds new devices that pass a name filter. Tapping an
 * item's child view deletes a saved device or adds and connects a scanned one, and a BLE_CONNECTED
 * event on the bus closes the screen.
 */
package com.tordadex.htx.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.tordadex.htx.MyApplication;
import com.tordadex.htx.R;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;
import com.tordadex.htx.ui.ScanListAdapter;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean isScanning = false;
    ScanListAdapter adapter;
    /**
     * Location permissions checked by isBlePermission and isScanAllowed; checkGpsPermission asks
     * for index 1 (fine location) on its own.
     */
    private final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * One BLE search pass lasting 5000 ms, reused by every startScan call.
     */
    SearchRequest request = new SearchRequest.Builder()
            .searchBluetoothLeDevice(5000, 1).build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device);
        initView();
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycleview_device);
        swipeRefreshLayout = findViewById(R.id.srl_device);
        // If the checks fail, the spinner is stopped here; otherwise it keeps spinning until
        // searchResponse reports that the search stopped or was canceled.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (!isBlePermission()) {
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.founding), Toast.LENGTH_SHORT).show();
            startScan();
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given MyApplication's list, which this class edits directly and then
        // redraws with notifyDataSetChanged.
        this.adapter = new ScanListAdapter(MyApplication.getInstance().userDeviceList);
        recyclerView.setAdapter(adapter);
        this.adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });
        recyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes straight into the shared list, so this relies on the adapter
                // showing that list in the same order.
                DeviceItem deviceItem=MyApplication.getInstance().userDeviceList.get(position);
                // The action depends on the item kind: a saved device is deleted by MAC and the
                // connection flag is cleared, while a scan hit is handed over to be added and
                // connected.
                if(deviceItem.isUserDevice()){
                    MyApplication.getInstance().deleteDeviceByMac(deviceItem.getDeviceMac());
                    MyApplication.getInstance().isDeviceConnected=false;
                }
                else{
                    MyApplication.getInstance().addDeviceAndConnect(deviceItem);
                }
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Takes the same path as pull-to-refresh, but without the spinner handling.
        findViewById(R.id.btn_update).setOnClickListener((v) -> {
            if (!isBlePermission())return;
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.founding), Toast.LENGTH_SHORT).show();
            startScan();
        });
        findViewById(R.id.btn_back).setOnClickListener((v) -> {
            onBackPressed();
        });
    }

    void startScan() {
        // Stops any running search before the list is cleared, so late results from it are not
        // mixed into the new scan.
        MyApplication.getInstance().bluetoothClient.stopSearch();
        // Walks backwards so that a removal does not shift the indices still to be visited; e.g.
        // with [saved, scan, scan] it removes index 2, then index 1, and keeps index 0.
        for(int i=MyApplication.getInstance().userDeviceList.size()-1;i>=0;i--){
            DeviceItem deviceItem = MyApplication.getInstance().userDeviceList.get(i);
            if(!deviceItem.isUserDevice()){
                MyApplication.getInstance().userDeviceList.remove(deviceItem);
            }
        }
        adapter.notifyDataSetChanged();
        MyApplication.getInstance().bluetoothClient.search(request, searchResponse);
    }


    /**
     * Asks for a single permission with request code 1, and only on Android 6.0 and later; earlier
     * versions return at once.
     */
    public void checkPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, 1);
        }
    }

    /**
     * Checks in order: LE hardware, the location permissions, the Android 12 scan and connect
     * permissions, then Bluetooth on and location services on. Each failing step shows a toast or
     * sends a permission request and returns false, so the user must start the scan again after
     * granting.
     */
    public boolean isBlePermission() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null || !getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_bl_tips), Toast.LENGTH_SHORT).show();
            return false;
        }
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(DeviceActivity.this, p) != PackageManager.PERMISSION_GRANTED) {
                // Asks for both location permissions together, even if only one is missing.
                ActivityCompat.requestPermissions(DeviceActivity.this, permissions, 1);
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String [] bluetoothPermissions = {Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_SCAN};
            for(int i=0;i<bluetoothPermissions.length;i++) {
                if (ActivityCompat.checkSelfPermission(DeviceActivity.this, bluetoothPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(DeviceActivity.this, bluetoothPermissions, 1);
                    return false;
                }
            }
        }
        // checkGpsPermission may open the location settings screen, and the same toast is shown
        // whether Bluetooth or location is off.
        if (mBluetoothAdapter.isEnabled() && checkGpsPermission()) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.ble_open_tips), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * True when either the GPS or the network location provider is enabled; otherwise it opens the
     * system location settings and returns false.
     */
    private boolean checkGpsPermission() {
        //Android6.0需要动态获取权限，并需要打开定位服务
        checkPermission(permissions[1]);
        LocationManager locationManager = (LocationManager)
                getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            return false;
        }
    }


    /**
     * Registers for events and rescans each time the screen becomes visible, so the list is
     * rebuilt after returning from settings or another screen. The scan starts only when
     * isScanAllowed passes; nothing is asked for here, since the update button and pull-to-refresh
     * run the full checks of isBlePermission.
     */
    @Override
    public void onStart() {//在onCreate之后执行
        super.onStart();
        EventBus.getDefault().register(this);
        if (isScanAllowed()) {
            startScan();
        }
    }

    /**
     * True when the permissions that isBlePermission asks for are granted and Bluetooth is on.
     */
    private boolean isScanAllowed() {
        for (String p : permissions) {
            if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)) {
            return false;
        }
        return MyApplication.getInstance().bluetoothClient.isBluetoothOpened();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart. Events posted while the screen is stopped are
        // not received, and the rescan in the next onStart rebuilds the list.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Every event type redraws the rows; only BLE_CONNECTED also closes the screen.
        adapter.notifyDataSetChanged();
        if(messageEvent.getEventType() == EventType.BLE_CONNECTED)
            onBackPressed();
    }

    SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
        }

        @Override
        public void onDeviceFounded(SearchResult result) {
            // Keeps only devices whose name contains CMM and does not end in NULL; a null or empty
            // name returns before any list work.
            if(result.getName() == null || result.getName().isEmpty() || result.getName().endsWith("NULL") || !result.getName().contains("CMM"))
                return;
            boolean hasTheDevice = false;
            // A result counts as known when its address contains a stored MAC. This also filters
            // repeated reports of the same device within one search, and the loop does not stop at
            // the first match.
            for(int i = 0; i<MyApplication.getInstance().userDeviceList.size(); i++){
                if(result.getAddress().contains(MyApplication.getInstance().userDeviceList.get(i).getDeviceMac())){
                    hasTheDevice = true;
                }
            }
            if(!hasTheDevice){
                int deviceType = DeviceType.getDeviceType(result);
                // New hits are added as DEVICE_SCAN items that carry the derived icon type and the
                // signal strength.
                DeviceItem deviceItem = new DeviceItem(DeviceType.DEVICE_SCAN,result.getAddress(),result.getName());
                deviceItem.setScanImageViewType(deviceType);
                deviceItem.setDeviceSsi(result.rssi);
                MyApplication.getInstance().userDeviceList.add(deviceItem);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSearchStopped() {
            // Stopped and canceled both end the pull-to-refresh spinner, whichever way the search
            // ends.
            isScanning = false;
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void onSearchCanceled() {
            isScanning = false;
            swipeRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the code every permission request in this class uses.
        if (requestCode == 1) {
            for (String p : permissions) {
                // No rationale while the permission is still not granted is read as a lasting
                // refusal, so a dialog points to the app's settings page. Its positive button also
                // finishes this screen, and its negative button only closes the dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, p)) {
                    if (ActivityCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle(R.string.get_permission)
                                .setMessage(R.string.permission_tips)
                                .setPositiveButton(R.string.set_up, (dialog, which) -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(intent);
                                    finish();
                                })
                                .setNegativeButton(R.string.cancel, null);
                        AlertDialog alertDialog = builder.create();
                        // Only the buttons can close the dialog.
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.show();
                        // getButton returns the buttons only after show, so their colors are set
                        // here.
                        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                        // One dialog leads to the settings for every permission refused.
                        break;
                    }
                }
            }
        }
    }

}
