/*
 * Holds the state of one listed device: name, MAC, item type, a deviceSsi value, flags for user
 * device, connection, pairing and auto id, and a work id. It extends LitePalSupport so instances
 * can be saved through LitePal. It implements MultiItemEntity so a multi-type list adapter can
 * read the row type from getItemType, which returns the same myItemType field that the constructor
 * and setMyItemType write.
 */
package com.tordadex.htx.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import org.litepal.crud.LitePalSupport;

public class DeviceItem extends LitePalSupport implements MultiItemEntity {

    /**
     * Returned by both getItemType and getMyItemType, so changing it also changes the row type the
     * adapter sees.
     */
    private int myItemType;
    private String deviceName;
    private String deviceMac;
    private int scanImageViewType;
    private boolean isUserDevice = false;
    private boolean isConnect = false;
    private int deviceSsi = 0;

    /**
     * Starts as an empty string, not null, so getWorkId returns "" until setWorkId is called.
     */
    private String workId="";
    private boolean isAutoId=false;
    private boolean isPair=false;

    /**
     * Note that the MAC comes before the name. Only these three fields are set here;
     * scanImageViewType and deviceSsi stay 0 and every boolean flag stays false.
     */
    public DeviceItem(int myItemType, String deviceMac, String deviceName) {
        this.myItemType = myItemType;
        this.deviceMac = deviceMac;
        this.deviceName = deviceName;
    }

    public boolean isUserDevice() {
        return isUserDevice;
    }

    public void setUserDevice(boolean userDevice) {
        isUserDevice = userDevice;
    }

    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    public int getDeviceSsi() {
        return deviceSsi;
    }

    public void setDeviceSsi(int deviceSsi) {
        this.deviceSsi = deviceSsi;
    }

    public int getMyItemType() {
        return myItemType;
    }

    public void setMyItemType(int myItemType) {
        this.myItemType = myItemType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public int getScanImageViewType() {
        return scanImageViewType;
    }

    public void setScanImageViewType(int scanImageViewType) {
        this.scanImageViewType = scanImageViewType;
    }

    /**
     * Gives the same value as getMyItemType; MultiItemEntity requires this method.
     */
    @Override
    public int getItemType() {
        return myItemType;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getWorkId() {
        return workId;
    }

    public boolean isAutoId() {
        return isAutoId;
    }

    public void setAutoId(boolean autoId) {
        isAutoId = autoId;
    }

    public boolean isPair() {
        return isPair;
    }

    public void setPair(boolean pair) {
        isPair = pair;
    }
}
