// Stand-in for BluetoothKit's BleConnectStatusListener (com.inuker.bluetooth.library): told when a
// device's connection comes up (status 16) or goes down (status 32).
package com.inuker.bluetooth.library.connect.listener;

public interface BleConnectStatusListener {

    void onConnectStatusChanged(String mac, int status);
}
