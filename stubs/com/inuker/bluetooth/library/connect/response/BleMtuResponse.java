// Stand-in for BluetoothKit's BleMtuResponse (com.inuker.bluetooth.library): code 0 and the MTU
// in force, or a failure code and null.
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {

    void onResponse(int code, Integer data);
}
