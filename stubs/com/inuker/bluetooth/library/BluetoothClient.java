// Stand-in for BluetoothKit's BluetoothClient (com.inuker.bluetooth.library): a plain BLE radio
// with no hardware behind it. The devices around it are played by whoever holds the client (a
// test), through the four device-part members at the end: deviceInRange, deviceOutOfRange,
// deviceNotify and framesWrittenTo. Nothing reaches the app that the device's part did not send.
//
// Every callback is posted to the main looper, in the order the events happen:
// - search: onSearchStarted, then onDeviceFounded for each device in range (and for each device
//   that comes into range while the search runs), then onSearchStopped after ms x times.
//   stopSearch, or a new search, cancels the running one: onSearchCanceled, and no later
//   founded or stopped callbacks from it.
// - connect to a device in range: the MAC's status listeners get 16, then the response code 0.
//   A connect to a device out of range stays pending and never answers while the device is
//   away; when that device comes into range, every pending connect to it completes then (one
//   16 to the listeners, code 0 to each response). disconnect drops pending connects.
// - connect to a device already connected: the response gets code 0, listeners hear nothing.
// - connect while Bluetooth is off fails: the response gets code -1, listeners hear nothing.
// - disconnect, or a connected device leaving range: the listeners get 32 (only if it was
//   connected), and its notify subscriptions end, as a real link's do.
// - notify on a connected device keeps the response (one per service and characteristic) and
//   answers 0; writeNoRsp to a connected device keeps the frame and answers 0; requestMtu on a
//   connected device answers 0 with the MTU asked for. To a device that is not connected each of
//   these answers -1 and nothing is kept.
// - the Bluetooth state listeners follow BluetoothAdapter.ACTION_STATE_CHANGED broadcasts.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BluetoothClient {

    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_FAILED = -1;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Map<String, SearchResult> devicesInRange = new LinkedHashMap<>();
    private final Set<String> connected = new HashSet<>();
    private final Map<String, List<BleConnectResponse>> pendingConnects = new HashMap<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new HashMap<>();
    private final Map<String, List<Subscription>> subscriptions = new HashMap<>();
    private final Map<String, List<byte[]>> framesWritten = new HashMap<>();
    private final List<BluetoothStateListener> stateListeners = new ArrayList<>();
    private BroadcastReceiver stateReceiver;
    private Search currentSearch;

    public BluetoothClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    // ---- the radio, as the app sees it ----

    public synchronized void search(SearchRequest request, SearchResponse response) {
        cancelSearch();
        Search search = new Search(response);
        currentSearch = search;
        mainHandler.post(response::onSearchStarted);
        for (SearchResult device : devicesInRange.values()) {
            report(search, device);
        }
        mainHandler.postDelayed(search.finish, request.getDuration());
    }

    public synchronized void stopSearch() {
        cancelSearch();
    }

    public synchronized void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        if (!isBluetoothOpened()) {
            mainHandler.post(() -> response.onResponse(CODE_FAILED, null));
        } else if (connected.contains(mac)) {
            mainHandler.post(() -> answerConnect(mac, response));
        } else if (devicesInRange.containsKey(mac)) {
            establish(mac, Collections.singletonList(response));
        } else {
            // This connect waits with no time limit, unlike BluetoothKit, which fails it once the
            // options' retries and timeout run out.
            pendingConnects.computeIfAbsent(mac, k -> new ArrayList<>()).add(response);
        }
    }

    public synchronized void disconnect(String mac) {
        pendingConnects.remove(mac);
        dropConnection(mac);
    }

    /**
     * Keeps one listener instance once per MAC, however often it is registered.
     */
    public synchronized void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = statusListeners.computeIfAbsent(mac, k -> new ArrayList<>());
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (!connected.contains(mac)) {
            mainHandler.post(() -> response.onResponse(CODE_FAILED));
            return;
        }
        List<Subscription> list = subscriptions.computeIfAbsent(mac, k -> new ArrayList<>());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).service.equals(service) && list.get(i).character.equals(character)) {
                list.remove(i);
            }
        }
        list.add(new Subscription(service, character, response));
        mainHandler.post(() -> response.onResponse(CODE_SUCCESS));
    }

    public synchronized void writeNoRsp(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        int code = CODE_FAILED;
        if (connected.contains(mac)) {
            byte[] frame = value == null ? new byte[0] : value.clone();
            framesWritten.computeIfAbsent(mac, k -> new ArrayList<>()).add(frame);
            code = CODE_SUCCESS;
        }
        if (response != null) {
            int answer = code;
            mainHandler.post(() -> response.onResponse(answer));
        }
    }

    public synchronized void requestMtu(String mac, int mtu, BleMtuResponse response) {
        boolean up = connected.contains(mac);
        if (response != null) {
            // The answer is the MTU asked for, unlike BluetoothKit, which reports the MTU the
            // device agreed to.
            mainHandler.post(() -> response.onResponse(up ? CODE_SUCCESS : CODE_FAILED, up ? mtu : null));
        }
    }

    public boolean isBluetoothOpened() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public synchronized void registerBluetoothStateListener(BluetoothStateListener listener) {
        if (listener == null || stateListeners.contains(listener)) {
            return;
        }
        stateListeners.add(listener);
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        List<BluetoothStateListener> listeners;
                        synchronized (BluetoothClient.this) {
                            listeners = new ArrayList<>(stateListeners);
                        }
                        for (BluetoothStateListener l : listeners) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(stateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(stateReceiver, filter);
            }
        }
    }

    public synchronized void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
        if (stateListeners.isEmpty() && stateReceiver != null) {
            context.unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }

    // ---- the device's part ----

    /**
     * A device comes into range (or advertises again): a running search reports it, and any
     * pending connects to it complete.
     */
    public synchronized void deviceInRange(String mac, String name, int rssi) {
        SearchResult device = new SearchResult(mac, name, rssi);
        devicesInRange.put(mac, device);
        if (currentSearch != null) {
            report(currentSearch, device);
        }
        // Only a device out of range has pending connects, so it cannot be connected yet.
        List<BleConnectResponse> waiting = pendingConnects.remove(mac);
        if (waiting != null) {
            establish(mac, waiting);
        }
    }

    /**
     * A device leaves range: if it was connected, its status listeners get 32.
     */
    public synchronized void deviceOutOfRange(String mac) {
        devicesInRange.remove(mac);
        dropConnection(mac);
    }

    /**
     * A connected device sends a notification to every subscription made on it with notify. A
     * device that is not connected has no one to send to.
     */
    public synchronized void deviceNotify(String mac, byte[] value) {
        if (!connected.contains(mac) || !subscriptions.containsKey(mac)) {
            return;
        }
        for (Subscription s : subscriptions.get(mac)) {
            byte[] copy = value == null ? new byte[0] : value.clone();
            mainHandler.post(() -> s.response.onNotify(s.service, s.character, copy));
        }
    }

    /**
     * Every frame written to the MAC while it was connected, oldest first (copies).
     */
    public synchronized List<byte[]> framesWrittenTo(String mac) {
        List<byte[]> frames = new ArrayList<>();
        List<byte[]> kept = framesWritten.get(mac);
        if (kept != null) {
            for (byte[] frame : kept) {
                frames.add(frame.clone());
            }
        }
        return frames;
    }

    // ---- inside ----

    private void cancelSearch() {
        Search search = currentSearch;
        if (search == null) {
            return;
        }
        currentSearch = null;
        search.active = false;
        mainHandler.removeCallbacks(search.finish);
        mainHandler.post(search.response::onSearchCanceled);
    }

    private void report(Search search, SearchResult device) {
        SearchResult found = new SearchResult(device.getAddress(), device.getName(), device.rssi);
        mainHandler.post(() -> {
            if (search.active) {
                search.response.onDeviceFounded(found);
            }
        });
    }

    private void establish(String mac, List<BleConnectResponse> responses) {
        connected.add(mac);
        mainHandler.post(() -> {
            for (BleConnectStatusListener l : listenersOf(mac)) {
                l.onConnectStatusChanged(mac, STATUS_CONNECTED);
            }
            for (BleConnectResponse response : responses) {
                answerConnect(mac, response);
            }
        });
    }

    private void answerConnect(String mac, BleConnectResponse response) {
        if (response != null) {
            Bundle data = new Bundle();
            data.putString("address", mac);
            response.onResponse(CODE_SUCCESS, data);
        }
    }

    private void dropConnection(String mac) {
        if (!connected.remove(mac)) {
            return;
        }
        subscriptions.remove(mac);
        mainHandler.post(() -> {
            for (BleConnectStatusListener l : listenersOf(mac)) {
                l.onConnectStatusChanged(mac, STATUS_DISCONNECTED);
            }
        });
    }

    private synchronized List<BleConnectStatusListener> listenersOf(String mac) {
        List<BleConnectStatusListener> listeners = statusListeners.get(mac);
        return listeners == null ? new ArrayList<>() : new ArrayList<>(listeners);
    }

    private class Search {
        final SearchResponse response;
        volatile boolean active = true;
        final Runnable finish;

        Search(SearchResponse response) {
            this.response = response;
            this.finish = () -> {
                synchronized (BluetoothClient.this) {
                    if (!active) {
                        return;
                    }
                    active = false;
                    if (currentSearch == this) {
                        currentSearch = null;
                    }
                }
                response.onSearchStopped();
            };
        }
    }

    private static class Subscription {
        final UUID service;
        final UUID character;
        final BleNotifyResponse response;

        Subscription(UUID service, UUID character, BleNotifyResponse response) {
            this.service = service;
            this.character = character;
            this.response = response;
        }
    }
}
