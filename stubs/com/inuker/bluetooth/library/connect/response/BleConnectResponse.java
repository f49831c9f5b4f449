// Stand-in for BluetoothKit's connect response (com.inuker.bluetooth.library): code 0 once the
// connection is up; data is a Bundle holding the device's "address".
package com.inuker.bluetooth.library.connect.response;

import android.os.Bundle;

public interface BleConnectResponse {

    void onResponse(int code, Bundle data);
}
