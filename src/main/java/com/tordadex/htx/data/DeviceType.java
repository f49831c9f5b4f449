/*
 * Maps a scan result to one of the int device-type constants by testing its advertised name.
 * getDeviceType checks the rules in order and the first match wins; names that match none fall
 * back to DEVICE_SCAN.
 */
package com.tordadex.htx.data;

import android.util.Log;

import com.inuker.bluetooth.library.search.SearchResult;

public class DeviceType {

    public static final int DEVICE_SCAN = 0;
    public static final int FDQ = 1;
    public static final int TWJ = 2;
    public static final int SMART_LED = 3;
    public static final int FH = 4;
    public static final int DEVICE_FRAG =5;



    /**
     * 判断设备类型
     */
    public static int getDeviceType(SearchResult result) {
        int deviceType;
        Log.e("getDeviceType",result.getName());
        // A name ending in "NULL" counts as unnamed even if it also starts with a known prefix.
        if (result.getName() == null || result.getName().isEmpty() || result.getName().endsWith("NULL")) {
            deviceType = DEVICE_SCAN;
        } else if (result.getName().startsWith("iTAG")) {
            deviceType = FDQ;
        } else if (result.getName().startsWith("NokeLock")) {
            deviceType = TWJ;
        } else if (result.getName().contains("FH")){
            deviceType = FH;
        } else if (result.getName().contains("XF")){
            deviceType = DEVICE_FRAG;
        }
        else {
            deviceType = DEVICE_SCAN;
        }
        return deviceType;
    }

}
