// Stand-in for BluetoothKit's SearchRequest (com.inuker.bluetooth.library): how long a search
// runs, built from BLE scan rounds of a given length.
package com.inuker.bluetooth.library.search;

public class SearchRequest {

    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /**
     * Total length of the search in ms: the sum of every round's length.
     */
    public int getDuration() {
        return duration;
    }

    public static class Builder {
        private int duration;

        /**
         * Adds times rounds of a BLE scan of duration ms each.
         */
        public Builder searchBluetoothLeDevice(int duration, int times) {
            this.duration += Math.max(0, duration) * Math.max(0, times);
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration);
        }
    }
}
