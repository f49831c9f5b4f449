// Stand-in for BluetoothKit's BleNotifyResponse (com.inuker.bluetooth.library): onResponse tells
// whether the subscription took (code 0); onNotify gets each value the device then sends.
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {

    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
