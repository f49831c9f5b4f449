// Stand-in for BluetoothKit's BleConnectOptions (com.inuker.bluetooth.library): retries and
// timeouts of a connect. The stand-in radio holds a connect open until the device is in range,
// so the values are taken and not kept.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    public static class Builder {

        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeoutMs) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeoutMs) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
