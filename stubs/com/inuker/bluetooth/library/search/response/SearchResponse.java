// Stand-in for BluetoothKit's SearchResponse (com.inuker.bluetooth.library): a search starts,
// reports each device found, then either stops at the end of its time or is canceled.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {

    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
