// Stand-in for BluetoothKit's SearchResult (com.inuker.bluetooth.library): one device a search
// found. A device that advertises no name reads "NULL".
package com.inuker.bluetooth.library.search;

public class SearchResult {

    private final String address;
    private final String name;
    public int rssi;

    public SearchResult(String address, String name, int rssi) {
        this.address = address;
        this.name = name;
        this.rssi = rssi;
    }

    public String getName() {
        return name == null ? "NULL" : name;
    }

    public String getAddress() {
        return address;
    }
}
