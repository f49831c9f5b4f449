/*
 * Names event kinds, grouped under comment headings; the constants carry no data or behavior of
 * their own.
 */
package com.tordadex.htx.data;

public enum EventType {


    //蓝牙
    UPDATE_LIST,
    UPDATE_DEVICE_VALUE,
    DEVICE_DATA_GET,
    BLE_CONNECTED,
    BLE_DISCONNECTED,
//frag
    FRAG_DEVICE_VALUE_UPDATE,
    FRAG_ORIGIN_CAR_OPEN,

    ENTER_SUB_BOX_SET,
    EXIT_SUB_BOX_SET,
    UPDATE_CAR_COLOR,
//remote
    RF_SET_SUCCESS,
    RF_SET_FAILED,
    RF_SET_WORK_ID,
//fh
    FH_CONNECTED,
    FH_PAIR,

    SET_SUCCESS,
    NO_CONNECT_TIPS,

}
