/*
 * Keeps one process-wide Bluetooth LE hub. At startup it loads saved devices from the LitePal
 * database, connects to each and runs a short scan; after that, connection changes and
 * notifications update the public fields and the device list held here. Screens read those fields
 * through getInstance() and learn of changes only through EventBus MessageEvent posts, so a newly
 * parsed value needs a matching post to reach them. The send and set methods build byte frames
 * whose second-to-last byte is a check byte computed from the others, then write them without
 * response to the same service and characteristic the notify handler subscribes to. Incoming
 * notifications are parsed as a text format for devices whose scan image type is DEVICE_FRAG and
 * as a binary format for all others.
 */
package com.tordadex.htx;

import android.app.Application;
import android.os.Handler;

import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;
import com.tordadex.htx.data.EventType;
import com.tordadex.htx.data.MessageEvent;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * getInstance returns null until onCreate has run. The listeners and send methods all reach the
 * shared state through this one instance, so every field below is process-wide rather than per
 * device.
 */
public class MyApplication extends Application {

    /**
     * Assigned at the start of onCreate and never cleared, so it holds the single live Application
     * object.
     */
    private static MyApplication myApplication;
    /**
     * Chooses which area's mode a binary light reply copies into deviceMode: 2 selects area 2, and
     * any other value selects area 1.
     */
    public int selectedArea = 0;
    /**
     * Created in onCreate only when still null. Every connect, notify and write in this class goes
     * through it, so none of them may run before onCreate.
     */
    public BluetoothClient bluetoothClient;
    /**
     * connectDevice registers this one listener instance for every MAC, so the listener finds its
     * device by matching the reported MAC against each userDeviceList entry. Each callback ends
     * with an UPDATE_LIST post, whether or not any entry matched.
     */
    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            for (int i = 0; i < getInstance().userDeviceList.size(); i++) {
                // The match uses contains, so an entry matches whenever its stored MAC is a
                // substring of the reported one, not only on exact equality.
                if (mac.contains(userDeviceList.get(i).getDeviceMac())) {
                    if (status == 16) { // connected
                        // The connected MAC and the global flag are set before the entry is saved,
                        // so the BLE_CONNECTED post below already sees them. save() writes the
                        // connect and user-device flags to the database row.
                        connectedDeviceMac = mac;
                        isDeviceConnected = true;
                        if (mac.contains(userDeviceList.get(i).getDeviceMac())) {
                            userDeviceList.get(i).setConnect(true);
                            userDeviceList.get(i).setUserDevice(true);
                            userDeviceList.get(i).save();
                            EventBus.getDefault().post(new MessageEvent(EventType.BLE_CONNECTED));
                            // The scan image type picks the reply parser. DEVICE_FRAG devices get
                            // the text-format handler; every other type gets the binary handler
                            // plus a connected-state frame.
                            if (userDeviceList.get(i).getScanImageViewType() == DeviceType.DEVICE_FRAG) {
                                // Requests an MTU of 0x21 (33) and ignores the result. The notify
                                // subscription below is issued straight after, without waiting for
                                // this callback.
                                bluetoothClient.requestMtu(mac, 0x21, (code, data) -> {
                                });
                                bluetoothClient.notify(mac, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), new BleNotifyResponse() {
                                    @Override
                                    public void onNotify(UUID service, UUID character, byte[] value) {
                                        // Packets shorter than three bytes are dropped before any
                                        // byte at index 1 or 2 is read, and no event is posted for
                                        // them.
                                        if (value == null || value.length < 3) {
                                            return;
                                        }
                                        // A status reply is decoded as text by fixed character
                                        // positions. The 23-character minimum guarantees that
                                        // index 22, the last one read, exists.
                                        if (value[1] == 0x31 && value[2] == 0x32) {// 获取风扇数据
                                            String str = new String(value);
                                            if (str.length() < 23) {
                                                return;
                                            }
                                            // Characters 3–4 carry the mode code; for example "03"
                                            // sets fragMode to 3. Any code not listed leaves
                                            // fragMode unchanged, so an unknown value never resets
                                            // it.
                                            switch (str.substring(3, 5)) {
                                                case "04":
                                                    fragMode = 4;
                                                    break;
                                                case "03":
                                                    fragMode = 3;
                                                    break;
                                                case "02":
                                                    fragMode = 2;
                                                    break;
                                                case "00":
                                                    fragMode = 0;
                                                    break;
                                            }
                                            // Only "00" and "01" change the light flag; any other
                                            // pair keeps the previous state.
                                            String lightOnOff = str.substring(5, 7);
                                            if (lightOnOff.equals("00")) {
                                                fragLightState = false;
                                            } else if (lightOnOff.equals("01")) {
                                                fragLightState = true;
                                            }
                                            // Takes the six characters at indices 7–12 as the
                                            // colour text. Index 13 is not read, and neither are
                                            // indices 15, 17 and 19 below.
                                            fragLightColor = str.substring(7, 13);
                                            // Single characters at 14, 16, 18 and 20 are read with
                                            // Character.getNumericValue. A digit gives 0–9, a
                                            // letter gives 10–35 and any other character gives -1,
                                            // so only a literal "1" makes fragState or NioState
                                            // true.
                                            fragBrightness = Character.getNumericValue(str.charAt(14));
                                            fragState = (Character.getNumericValue(str.charAt(16)) == 1);
                                            fragSpeed = Character.getNumericValue(str.charAt(18));
                                            NioState = (Character.getNumericValue(str.charAt(20)) == 1);

                                            // Characters 21–22 map to an index one lower than the
                                            // code ("01"→0, "02"→1, "03"→2), while "FF"→3. Unknown
                                            // codes leave fragType unchanged.
                                            switch (str.substring(21, 23)) {
                                                case "01":
                                                    fragType = 0;
                                                    break;
                                                case "02":
                                                    fragType = 1;
                                                    break;
                                                case "03":
                                                    fragType = 2;
                                                    break;
                                                case "FF":
                                                    fragType = 3;
                                                    break;
                                            }

                                        } else if (value[1] == 0x31 && value[2] == 0x33 && value.length >= 26) {// 获取风扇版本,车型
                                            // The version reply is sliced by byte offsets: bytes
                                            // 3–7 for the hardware version, 8–15 for the car type
                                            // and 16–25 for the software version. The 26-byte
                                            // minimum checked above covers the last slice.
                                            fragHardVersion = new String(value, 3, 5);
                                            fragCarType = new String(value, 8, 8);
                                            fragSoftVersion = new String(value, 16, 10);
                                        } else if (value[1] == 0x31 && value[2] == 0x38) {// 获取风扇opencar状态
                                            String str = new String(value);
                                            if (str.length() < 5) {
                                                return;
                                            }
                                            // Reads the single character at index 4 as a number,
                                            // so the five-character minimum is required. The
                                            // result is -1 when that character is neither a digit
                                            // nor a letter.
                                            originCarOpenState = Character.getNumericValue(str.charAt(4));
                                            EventBus.getDefault().post(new MessageEvent(EventType.FRAG_ORIGIN_CAR_OPEN));
                                        }
                                        // Posted after every packet of at least three bytes,
                                        // including packets that matched none of the branches
                                        // above.
                                        EventBus.getDefault().post(new MessageEvent(EventType.FRAG_DEVICE_VALUE_UPDATE));
                                    }

                                    @Override
                                    public void onResponse(int code) {

                                    }
                                });
                            } else {
                                // The binary-format subscription. It also sets isDeviceConnected
                                // on every notification, even ones too short to parse.
                                bluetoothClient.notify(mac, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), new BleNotifyResponse() {
                                    @Override
                                    public void onNotify(UUID service, UUID character, byte[] value) {
                                        isDeviceConnected = true;
                                        if (value == null || value.length < 3) {
                                            return;
                                        }
                                        // Light state in the 15-byte form: bytes 3–7 hold area 1
                                        // (brightness, mode, R, G, B), bytes 8–12 hold area 2 in
                                        // the same order, then the on/off byte and the sound
                                        // sensitivity byte.
                                        if ((value[0] & 0xff) == 0xfc && value[1] == 0x0e && value[2] == 0x00 && value.length >= 15) {// 获取灯光数据
                                            // Bytes are copied as signed Java bytes, so a raw 0xFF
                                            // arrives here as -1, not 255.
                                            brightness1 = value[3];
                                            deviceMode1 = value[4];
                                            r1 = value[5];
                                            g1 = value[6];
                                            b1 = value[7];
                                            brightness2 = value[8];
                                            deviceMode2 = value[9];
                                            r2 = value[10];
                                            g2 = value[11];
                                            b2 = value[12];
                                            isDeviceOn = value[13] != 0;
                                            soundSensitivity = value[14];
                                            // deviceMode mirrors whichever area selectedArea
                                            // points at; it is recomputed only when a light-state
                                            // packet arrives.
                                            if (selectedArea == 2) {
                                                deviceMode = deviceMode2;
                                            } else {
                                                deviceMode = deviceMode1;
                                            }
                                            // Posts two events so that both the colour view and
                                            // the value view refresh from the same packet.
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_CAR_COLOR));
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_DEVICE_VALUE));
                                        } else if ((value[0] & 0xff) == 0xfc && value[1] == 0x10 && value[2] == 0x00 && value.length >= 16) {// 获取灯光数据
                                            brightness1 = value[3];
                                            deviceMode1 = value[4];
                                            r1 = value[5];
                                            g1 = value[6];
                                            b1 = value[7];
                                            brightness2 = value[8];
                                            deviceMode2 = value[9];
                                            r2 = value[10];
                                            g2 = value[11];
                                            b2 = value[12];
                                            isDeviceOn = value[13] != 0;
                                            soundSensitivity = value[14];
                                            rgbSpeed = value[15];
                                            if (selectedArea == 2) {
                                                deviceMode = deviceMode2;
                                            } else {
                                                deviceMode = deviceMode1;
                                            }
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_CAR_COLOR));
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_DEVICE_VALUE));
                                        } else if ((value[0] & 0xff) == 0xfc && value[1] == 0x07 && value[2] == 0x01 && value.length >= 7) {// 获取灯光数据
                                            // 多模设备固件获取设备多模功能控制字
                                            isNewDevice = false;
                                            // One byte packs two values in nibbles. For example,
                                            // value[3] = 0x35 gives flowMode1 = 3 and flowMode2 =
                                            // 5, and value[4] splits the same way into direction
                                            // and speed.
                                            flowMode1 = (value[3] & 0xf0) >> 4;
                                            flowMode2 = value[3] & 0x0f;
                                            ledDirection = (value[4] & 0xf0) >> 4;
                                            speed = value[4] & 0x0f;
                                            // Read unsigned, so a count byte of 0x96 gives 150
                                            // instead of -106.
                                            ledCount = Byte.toUnsignedInt(value[5]);
                                            // Each flag is one bit of value[6]. Bit 7 is tested
                                            // after sign extension, but the mask still isolates
                                            // it, so 0x81 sets isOther and isWlc and clears the
                                            // other six.
                                            isOther = ((value[6] >> 7) & 1) == 1; // 获取 bit7
                                            isDfw = ((value[6] >> 6) & 1) == 1;   // 获取 bit6
                                            isTtf = ((value[6] >> 5) & 1) == 1;   // 获取 bit5
                                            isRrw = ((value[6] >> 4) & 1) == 1;   // 获取 bit4
                                            isSbw = ((value[6] >> 3) & 1) == 1;   // 获取 bit3
                                            isOsw = ((value[6] >> 2) & 1) == 1;   // 获取 bit2
                                            isDow = ((value[6] >> 1) & 1) == 1;   // 获取 bit1
                                            isWlc = (value[6] & 1) == 1;          // 获取 bit0
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_DEVICE_VALUE));
                                        } else if ((value[0] & 0xff) == 0xfc && value[1] == 0x10 && value[2] == 0x01 && value.length >= 14) {// 获取灯光数据
                                            // 多模设备固件获取设备多模功能控制字
                                            isNewDevice = true;
                                            // The 14-byte form decodes bytes 3–6 exactly as the
                                            // 7-byte form does, then adds the welcome-mode fields,
                                            // and it marks the device as new rather than old.
                                            flowMode1 = (value[3] & 0xf0) >> 4;
                                            flowMode2 = value[3] & 0x0f;
                                            ledDirection = (value[4] & 0xf0) >> 4;
                                            speed = value[4] & 0x0f;
                                            ledCount = Byte.toUnsignedInt(value[5]);
                                            isOther = ((value[6] >> 7) & 1) == 1; // 获取 bit7
                                            isDfw = ((value[6] >> 6) & 1) == 1;   // 获取 bit6
                                            isTtf = ((value[6] >> 5) & 1) == 1;   // 获取 bit5
                                            isRrw = ((value[6] >> 4) & 1) == 1;   // 获取 bit4
                                            isSbw = ((value[6] >> 3) & 1) == 1;   // 获取 bit3
                                            isOsw = ((value[6] >> 2) & 1) == 1;   // 获取 bit2
                                            isDow = ((value[6] >> 1) & 1) == 1;   // 获取 bit1
                                            isWlc = (value[6] & 1) == 1;          // 获取 bit0
                                            // Copied signed, like the light-state bytes.
                                            welcomeMode = value[7];

                                            // The welcome colour is read unsigned, so each channel
                                            // stays within 0–255.
                                            wmColorR = Byte.toUnsignedInt(value[8]);
                                            wmColorG = Byte.toUnsignedInt(value[9]);
                                            wmColorB = Byte.toUnsignedInt(value[10]);

                                            // Only a byte equal to exactly 1 turns the welcome
                                            // light on; bytes 11 and 12 are not read.
                                            wmOnOff = value[13] == 1;


                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_DEVICE_VALUE));

                                        } else if ((value[0] & 0xff) == 0xfc && value[1] == 0x0b && (value[2] & 0xff) == 0xa0 && value.length >= 9) {
                                            // Five per-section LED counts (bytes 3–7), read
                                            // unsigned, followed by the raw direction bit byte.
                                            cmdLedCount = Byte.toUnsignedInt(value[3]);
                                            cpLedCount = Byte.toUnsignedInt(value[4]);
                                            fdLedCount = Byte.toUnsignedInt(value[5]);
                                            bdLedCount = Byte.toUnsignedInt(value[6]);
                                            mdLedCount = Byte.toUnsignedInt(value[7]);
                                            // Stored raw so that getLedDirectionBit and
                                            // setLedDirectionBit can edit individual bits and
                                            // setLedDir can write the byte back unchanged.
                                            ledDirByte = value[8];
                                            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_DEVICE_VALUE));
                                        }
                                        // This generic reply handling runs for every packet,
                                        // including those already decoded above. The text is taken
                                        // from the raw bytes in the platform default charset.
                                        String str = new String(value);
                                        // At least six characters are needed so that substring(4,
                                        // length - 2) has a valid range. For example, a
                                        // ten-character reply yields characters 4 through 7.
                                        if (value.length < 4 || str.length() < 6) {
                                            return;
                                        }
                                        String strValue = str.substring(4, str.length() - 2);

                                        // The reply is dispatched on its third byte. Each
                                        // information case stores the text between the four
                                        // leading and two trailing characters and posts
                                        // DEVICE_DATA_GET.
                                        switch (value[2]) {
                                            case 0x10:
                                                hardwareVersion = strValue;
                                                EventBus.getDefault().post(new MessageEvent(EventType.DEVICE_DATA_GET));
                                                break;
                                            case 0x12:
                                                workId = strValue;
                                                EventBus.getDefault().post(new MessageEvent(EventType.DEVICE_DATA_GET));
                                                break;
                                            case 0x13:
                                                carFac = strValue;
                                                EventBus.getDefault().post(new MessageEvent(EventType.DEVICE_DATA_GET));
                                                break;
                                            case 0x14:
                                                carMod = strValue;
                                                EventBus.getDefault().post(new MessageEvent(EventType.DEVICE_DATA_GET));
                                                break;
                                            case 0x15:
                                                softwareVersion = strValue;
                                                EventBus.getDefault().post(new MessageEvent(EventType.DEVICE_DATA_GET));
                                                break;
                                            case 0x16:
                                                // The fourth byte is read unsigned as a status code:
                                                // 0, 48 or 49 post SET_SUCCESS; 18 or 32 post
                                                // RF_SET_SUCCESS; 255 posts RF_SET_FAILED; 33 and 34
                                                // post the sub-box enter and exit events. Any other
                                                // code posts nothing.
                                                switch (value[3] & 0xff) {
                                                    case 0:
                                                    case 48:
                                                    case 49:
                                                        EventBus.getDefault().post(new MessageEvent(EventType.SET_SUCCESS));
                                                        break;
                                                    case 18:
                                                    case 32:
                                                        EventBus.getDefault().post(new MessageEvent(EventType.RF_SET_SUCCESS));
                                                        break;
                                                    case 255:
                                                        EventBus.getDefault().post(new MessageEvent(EventType.RF_SET_FAILED));
                                                        break;
                                                    case 33:
                                                        EventBus.getDefault().post(new MessageEvent(EventType.ENTER_SUB_BOX_SET));
                                                        break;
                                                    case 34:
                                                        EventBus.getDefault().post(new MessageEvent(EventType.EXIT_SUB_BOX_SET));
                                                        break;
                                                }
                                                break;
                                            case 0x17:
                                                if (value[3] == 0) { // 个人模式
                                                    EventBus.getDefault().post(new MessageEvent(EventType.RF_SET_WORK_ID));
                                                }
                                            case 0x18:
                                                // Only a status byte of 0xff suppresses SET_SUCCESS;
                                                // every other value is reported as success.
                                                if ((value[3] & 0xff) != 0xff) {
                                                    EventBus.getDefault().post(new MessageEvent(EventType.SET_SUCCESS));
                                                }
                                                break;
                                            case 0x1A:
                                                if ((value[3] & 0xff) != 0xff) {
                                                    EventBus.getDefault().post(new MessageEvent(EventType.SET_SUCCESS));
                                                }
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onResponse(int code) {

                                    }
                                });
                                // Sent only on the binary-format path, straight to this MAC, so it
                                // does not depend on the connect flags that sendDataToDevice
                                // checks.
                                sendBleConnectedState(mac);
                            }
                        }
                    } else if (status == 32) { // disconnected
                        // The cleared connect flag is not saved to the database. isDeviceConnected
                        // is a single flag, so it becomes false even if another device is still
                        // connected.
                        userDeviceList.get(i).setConnect(false);
                        isDeviceConnected = false;
                        EventBus.getDefault().post(new MessageEvent(EventType.BLE_DISCONNECTED));
                        if (getInstance().bluetoothClient.isBluetoothOpened()) {
                            // Reconnects only while the adapter is on. connectDevice registers the
                            // listener again before connecting.
                            connectDevice(mac);
                        }
                    }
                }
            }
            // Posted after every status change, including statuses other than 16 and 32 and MACs
            // that matched no entry.
            EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_LIST));
        }
    };
    /**
     * Copied from deviceMode1 or deviceMode2 by the light-state parser, according to selectedArea.
     */
    public int deviceMode = 0;
    //色温值 亮度1
    public int brightness1 = 100;
    // 亮度1模式
    public int deviceMode1 = 100;
    // 亮度1 R、G、B
    public int r1 = 255;
    public int g1 = 255;
    public int b1 = 255;
    //色温值 亮度2
    public int brightness2 = 100;
    // 亮度模式2
    public int deviceMode2 = 100;
    // 亮度2 R、G、B
    public int r2 = 255;
    public int g2 = 255;
    public int b2 = 255;
    // 开关
    public boolean isDeviceOn = false;
    // 声控灵敏度
    public int soundSensitivity = 100;
    // rgb spi 营销灯闪动速度
    public int rgbSpeed = 1;
    public int flowMode1 = 0;// 多模流水灯模式，数字越大，越快
    public int flowMode2 = 0;// 多模流水灯模式，数字越大越亮
    public int speed = 5;// 多模设备转速
    /**
     * The default of 150 stands until a multi-mode control packet supplies the real count from
     * byte 5.
     */
    public int ledCount = 150;// 多模设备灯珠
    public int ledDirection = 0;// 多模设备灯流方向
    public boolean isWlc = false;// 开关欢迎灯
    public boolean isDow = false;// 开关车门灯
    public boolean isOsw = false;
    public boolean isSbw = false;
    public boolean isRrw = false;
    public boolean isTtf = false;
    public boolean isDfw = false;
    public boolean isOther = false;
    // 多模设备固件升级，欢迎模式，欢迎wm = welcome mode
    public int welcomeMode = 0;
    public int wmColorR = 255;
    public int wmColorG = 255;
    public int wmColorB = 255;
    public boolean wmOnOff = false;
    //终端解锁状态
    public boolean isPwd = false;
    public String hardwareVersion = "";
    public String softwareVersion = "";
    public String workId = "";
    public String carFac = "";
    public String carMod = "";
    // 车联网风扇数据
    // 风扇模式控制风扇速度，0为自动模式，1-5为5档速度
    public int fragMode = 1;// 风扇模式模块
    // 风扇灯开关
    public boolean fragLightState = false;
    // 风扇数量选择模块
    public int fragType = 1;
    public int fragBrightness = 1; // 风扇灯珠亮度
    public boolean fragState = false;  // 智能开关
    public int fragSpeed = 0;   // 风速
    public boolean NioState = false;
    //风扇版本、车型、
    public String fragHardVersion = "";
    public String fragCarType = "";
    public String fragSoftVersion = "";
    //风扇灯光设置
    public String fragLightColor = "";
    //风扇opencar状态
    public int originCarOpenState = 0;
    /**
     * A bit field of LED directions, filled by the 0xa0 reply and edited one bit at a time through
     * the helper methods at the end of the class.
     */
    public byte ledDirByte = 0;
    /**
     * The default of 30 applies to each section until the 0xa0 reply overwrites all five counts
     * together.
     */
    public int cmdLedCount = 30;
    public int cpLedCount = 30;
    public int fdLedCount = 30;
    public int bdLedCount = 30;
    public int mdLedCount = 30;
    /**
     * Overwritten by every successful connection, so with several devices it holds only the most
     * recent MAC.
     */
    public String connectedDeviceMac = "";
    /**
     * Replaced in onCreate by the rows loaded through LitePal. Because the entries are database
     * records, calling save or delete on them writes to the database directly.
     */
    public List<DeviceItem> userDeviceList = new ArrayList<>();
    /**
     * One flag shared by all devices: any connect sets it and any disconnect clears it.
     */
    public boolean isDeviceConnected = false;
    /**
     * Shared by every connectDevice call, so changing it affects reconnects as well as first
     * connections.
     */
    BleConnectOptions options = new BleConnectOptions.Builder()
            .setConnectRetry(3)   // 连接如果失败重试3次
            .setConnectTimeout(30000)   // 连接超时30s
            .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
            .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
            .build();

    /**
     * Kept separate from userDeviceList. pairFh and exitSubBox write only to entries here whose
     * connect flag is set.
     */
    public List<DeviceItem> fhDeviceList = new ArrayList<>();
    public boolean isLightOn = false;
    public boolean isNewDevice = false;
    /**
     * Used by the startup scan. Of its four callbacks, only onDeviceFounded acts.
     */
    SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {

        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            if (!device.getName().isEmpty() && device.getName() != null && !device.getName().endsWith("NULL")) {
                device.getName().contains("");
            }
            // Each saved entry whose MAC contains the found address is marked as a user device,
            // and UPDATE_LIST is posted once for every match.
            for (int j = 0; j < userDeviceList.size(); j++) {
                if (userDeviceList.get(j).getDeviceMac().contains(device.getAddress())) {
                    userDeviceList.get(j).setUserDevice(true);
                    EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_LIST));
                }
            }

        }

        @Override
        public void onSearchStopped() {
        }

        @Override
        public void onSearchCanceled() {
        }
    };

    /**
     * Returns null before onCreate, so callers that run earlier, such as static initialisers,
     * cannot use it.
     */
    public static MyApplication getInstance() {
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        LitePal.initialize(this);
        if (bluetoothClient == null) {
            bluetoothClient = new BluetoothClient(this);
        }
        // Replaces the empty starting list with every saved DeviceItem row; with no rows the
        // connect loop below does nothing.
        userDeviceList = LitePal.findAll(DeviceItem.class);
        // Connect flags left over from an earlier run are cleared in memory, then a connection
        // attempt is started for each saved MAC.
        for (int i = 0; i < userDeviceList.size(); i++) {
            userDeviceList.get(i).setConnect(false);
            isDeviceConnected = false;
            connectDevice(userDeviceList.get(i).getDeviceMac());
        }

        // Clears both the connect and pair flags on every entry of the separate list.
        for (DeviceItem i : fhDeviceList) {
            i.setConnect(false);
            i.setPair(false);
        }


        // Starts a single BLE scan pass of 7000 ms. Results go to searchResponse, which only marks
        // devices already on the list.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(7000, 1).build();
        MyApplication.getInstance().bluetoothClient.search(request, searchResponse);
    }

    /**
     * Repeats the startup connect loop over the current list, without reloading from the database
     * and without scanning.
     */
    public void reOpenBl() {

        for (int i = 0; i < userDeviceList.size(); i++) {
            userDeviceList.get(i).setConnect(false);
            isDeviceConnected = false;
            connectDevice(userDeviceList.get(i).getDeviceMac());
        }
    }

    /**
     * Registers the shared status listener for this MAC before connecting, so status changes are
     * delivered for the attempt. The attempt uses the shared retry and timeout options.
     */
    public void connectDevice(String mac) {
        bluetoothClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
        bluetoothClient.connect(mac, options, (code, data) -> {
            // A nonzero code means the attempt did not succeed; the status listener may still
            // report later changes for this MAC.
            if (code != 0) { // the attempt failed or timed out
                return;
            }
            for (int i = 0; i < userDeviceList.size(); i++) {
                // This match runs the other way round from the status listener: the stored MAC
                // must contain the given one. UPDATE_LIST and BLE_CONNECTED are posted for each
                // matching entry.
                if (userDeviceList.get(i).getDeviceMac().contains(mac)) {
                    userDeviceList.get(i).setConnect(true);
                    isDeviceConnected = true;
                    connectedDeviceMac = mac;
                    userDeviceList.get(i).setUserDevice(true);

                    EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_LIST));
                    EventBus.getDefault().post(new MessageEvent(EventType.BLE_CONNECTED));
                }
            }
        });

    }

    /**
     * Acts only when an entry with exactly the same MAC is already in userDeviceList. That entry,
     * not the argument, is saved, and a connection is started only if no database row has the MAC
     * yet; for an already saved device only the user-device flag changes.
     */
    public void addDeviceAndConnect(DeviceItem deviceItem) {
        for (int i = 0; i < getInstance().userDeviceList.size(); i++) {
            if (deviceItem.getDeviceMac().equals(userDeviceList.get(i).getDeviceMac())) {
                userDeviceList.get(i).setUserDevice(true);
                if (!litePalIsContainDevice(deviceItem.getDeviceMac())) {
                    // 保存设备到数据库
                    userDeviceList.get(i).save();
                    connectDevice(deviceItem.getDeviceMac());
                }
            }
        }


    }

    /**
     * Deletes the database rows of the matching entries first, then drops those entries from the
     * list, then disconnects and posts UPDATE_LIST. Because matching uses contains, a partial MAC
     * can match several entries.
     */
    public void deleteDeviceByMac(String mac) {
        for (int j = 0; j < userDeviceList.size(); j++) {
            if (userDeviceList.get(j).getDeviceMac().equals(mac)
                    || userDeviceList.get(j).getDeviceMac().contains(mac)) {
                userDeviceList.get(j).delete();

            }
        }
        for (int i = 0; i < userDeviceList.size(); i++) {
            if (userDeviceList.get(i).getDeviceMac().contains(mac)) {
                userDeviceList.remove(i);
            }
        }
        bluetoothClient.disconnect(mac);

        EventBus.getDefault().post(new MessageEvent(EventType.UPDATE_LIST));
    }

    /**
     * Loads the whole DeviceItem table on each call and reports whether any row's MAC equals the
     * argument exactly.
     */
    private boolean litePalIsContainDevice(String deviceMac) {
        boolean isSave = false;
        List<DeviceItem> dl = LitePal.findAll(DeviceItem.class);
        for (int j = 0; j < dl.size(); j++) {
            if (deviceMac.equals(dl.get(j).getDeviceMac())) {
                isSave = true;
            }
        }
        return isSave;
    }

    /**
     * Writes the frame to every entry that is both a user device and connected. NO_CONNECT_TIPS is
     * posted only when no entry qualified; write failures are not reported.
     */
    public void sendDataToDevice(byte[] data) {
        boolean isConnected = false;
        for (int i = 0; i < userDeviceList.size(); i++) {
            if (userDeviceList.get(i).isUserDevice() && userDeviceList.get(i).isConnect()) {
                isConnected = true;
                bluetoothClient.writeNoRsp(userDeviceList.get(i).getDeviceMac(), UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                    }
                });
            }

        }
        if (!isConnected) {
            EventBus.getDefault().post(new MessageEvent(EventType.NO_CONNECT_TIPS));
        }
    }

    /**
     * A fixed frame: the check byte -3 is the complement of 2 + 0 + 0, following the same rule
     * that the computed frames use.
     */
    public void sendBleConnectedState(String mac) {
        byte[] data = {-4, 2, 0, 0, -3, -6};
        sendDataToDeviceByMac(mac, data);
    }

    /**
     * A fixed frame: the check byte -4 is the complement of 2 + 0 + 1 = 3.
     */
    public void sendGetDeviceInfo() {
        byte[] data = {-4, 2, 0, 1, -4, -6};
        sendDataToDevice(data);
    }

    /**
     * The check byte is the bitwise complement of the low eight bits of the sum of every byte from
     * index 1 up to the check byte; here 5 is the length byte 3 plus the command byte 2. For
     * example, brightness values 100 and 50 give a sum of 155 (0x9B) and a check byte of 0x64.
     */
    public void sendBrightness(byte brightness1, byte brightness2) {
        byte[] data = {-4, 3, 2, brightness1, brightness2, -52, -6};
        int sum = (brightness1 + 5 + brightness2) % 0x100;
        data[5] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * 6 is the length byte plus the command byte (3 + 3). For area 1 and mode 2 the sum is 9, so
     * the check byte is 0xF6.
     */
    public void sendMode(int area, int mode) {
        byte[] data = {-4, 3, 3, (byte) area, (byte) mode, -52, -6};
        data[5] = (byte) ((byte) ~((area + 6 + mode) % 256) % 256);
        sendDataToDevice(data);
    }


    /**
     * 9 is the length byte plus the command byte (2 + 7). For a speed of 3 the sum is 12, so the
     * check byte is 0xF3.
     */
    public void sendRgbSpeed(int speed) {
        byte[] data = {-4, 2, 7, (byte) speed, -52, -6};
        int sum = (speed + 9) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * The stored colours are updated only when the six values do not sum to zero; for 0–255 inputs
     * that means all black leaves the fields unchanged, while the all-zero frame is still sent.
     * For (255, 0, 0, 0, 0, 255) the sum is 521 % 256 = 9, so the check byte is 0xF6.
     */
    public void sendRgbColor(int r1, int g1, int b1, int r2, int g2, int b2) {

        if ((r1 + g1 + b1 + r2 + g2 + b2) != 0) {
            this.r1 = r1;
            this.g1 = g1;
            this.b1 = b1;
            this.r2 = r2;
            this.g2 = g2;
            this.b2 = b2;
        }

        byte[] data = {-4, 7, 4, (byte) r1, (byte) g1, (byte) b1, (byte) r2, (byte) g2, (byte) b2, -52, -6};
        int sum = (r1 + 11 + g1 + b1 + r2 + g2 + b2) % 256;
        data[9] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * For a value of 1 the sum is 8, so the check byte is 0xF7.
     */
    public void sendPowerOnOff(byte value) {
        byte[] data = {-4, 2, 5, value, -52, -6};
        int sum = (value + 2 + 5) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * For a value of 50 the sum is 58 (0x3A), so the check byte is 0xC5.
     */
    public void sendMicSensitivity(byte value) {
        byte[] data = {-4, 2, 6, value, -52, -6};
        int sum = (value + 2 + 6) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Packs effect into the high nibble and mode into the low nibble. For effect 2 and mode 3 the
     * command byte is 0x23 (35), the sum is 71, and the check byte is 0xB8.
     */
    public void sendFlowMode(byte mode, int effect) {
        byte cmd = (byte) ((effect << 4) | mode);
        byte[] data = {-4, 2, 34, cmd, -52, -6};
        int sum = (cmd + 36) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }


    /**
     * For a value of 5 the sum is 42 (0x2A), so the check byte is 0xD5.
     */
    public void sendSpeed(byte value) {
        byte[] data = {-4, 2, 35, value, -52, -6};
        int sum = (value + 2 + 35) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * For a direction of 1 the sum is 39 (0x27), so the check byte is 0xD8.
     */
    public void sendDirection(byte direction) {
        byte[] data = {-4, 2, 36, direction, -52, -6};
        int sum = (direction + 2 + 36) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Signed input still gives the right check byte, because only the low eight bits of the sum
     * matter. A count of 150 arrives as -106, so the sum is -66 with the same low byte as 190
     * (0xBE), and the check byte is 0x41.
     */
    public void sendLedCount(byte count) {
        byte[] data = {-4, 2, 38, count, -52, -6};
        int sum = (count + 2 + 38) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * 46 is 6 + 23 + 17; the three zero bytes add nothing to the sum. For mode 2 the sum is 48
     * (0x30), so the check byte is 0xCF.
     */
    public void setBleWelcomeMode(int welcomeMode) {
        byte[] data = {-4, 6, 23, 17, (byte) welcomeMode, 0, 0, 0, -52, -6};
        int sum = (welcomeMode + 46) % 256;
        data[8] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * 47 is 6 + 23 + 18 from the fixed header bytes, and the padding zero adds nothing to the sum.
     */
    public void sendWelcomeColor(int r, int g, int b) {
        byte[] data = new byte[]{-4, 6, 23, 18, (byte) r, (byte) g, (byte) b, 0, -52, -6};
        int sum = (47 + r + g + b) % 256;
        data[8] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Sends the six requests 0x10 to 0x15 at 500 ms intervals on Handlers bound to the calling
     * thread's Looper, so this must be called on a thread that has one. Replies arrive separately
     * through the notify handler.
     */
    public void getCarInfo() {
        sendGetCarInfo((byte) 0x10);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetCarInfo((byte) 0x11);
            }
        }, 500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetCarInfo((byte) 0x12);
            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetCarInfo((byte) 0x13);
            }
        }, 1500);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetCarInfo((byte) 0x14);
            }
        }, 2000);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendGetCarInfo((byte) 0x15);
            }
        }, 2500);
    }

    /**
     * The command byte is 0, so the sum is just 2 plus the value. For 0x15 the sum is 23 (0x17),
     * so the check byte is 0xE8.
     */
    public void sendGetCarInfo(byte value) {
        byte[] data = {-4, 2, 0, value, -52, -6};
        int sum = (value + 2) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }


    /**
     * 24 is the length byte plus the command byte (2 + 22). For a value of 33 the sum is 57
     * (0x39), so the check byte is 0xC6.
     */
    public void sendRfSetting(byte value) {
        byte[] data = {-4, 2, 22, value, -52, -6};
        int sum = (value + 24) % 256;
        data[4] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Signed bytes still give the right check byte. For high 0 and low -1 (0xFF) the sum is 26
     * (0x1A), so the check byte is 0xE5.
     */
    public void BLE_MODE_RF_SET_WORK_ID(byte high, byte low) {
        // -4 4 23 0 255 0 -52 -6
        byte[] data = new byte[]{-4, 4, 23, high, low, 0, -52, -6};
        int sum = (27 + high + low) % 256;
        data[6] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Builds the same frame as BLE_MODE_RF_SET_WORK_ID but writes it to the connected entries of
     * fhDeviceList instead of the user devices.
     */
    public void pairFh(byte h, byte l) {
        byte[] data = new byte[]{-4, 4, 23, h, l, 0, -52, -6};
        int sum = (27 + h + l) % 256;
        data[6] = (byte) ((byte) ~sum % 256);
        sendDataToFh(data);
    }

    /**
     * The check byte -59 is set directly: it is the complement of 2 + 22 + 34 = 58. The frame goes
     * only to fhDeviceList.
     */
    public void exitSubBox() {
        byte[] data = {-4, 2, 22, 34, 0, -6};
        data[4] = -59;
        sendDataToFh(data);
    }

    /**
     * For area 1 and a count of 30 the sum is 60 (0x3C), so the check byte is 0xC3.
     */
    public void setLedCount(byte area, int count) {
        byte[] data = {-4, 3, 26, area, (byte) count, -52, -6};
        int sum = (area + 3 + 26 + count) % 256;
        data[5] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Sends the current ledDirByte with 22 in the area slot. The -52 placeholder is overwritten by
     * the check byte, computed as for the other frames.
     */
    public void setLedDir() {
        byte[] data = new byte[7];
        data[0] = -4;
        data[1] = 3;
        data[2] = 26;
        data[3] = 22;
        data[4] = ledDirByte;
        data[5] = -52;
        data[6] = -6;
        int sum = (3 + 26 + 22 + ledDirByte) % 256;
        data[5] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Changes the command data to 0x5e; the fixed check byte -97 is the complement of 2 + 0 + 94 =
     * 96.
     */
    public void getDeviceInfo() {
        byte[] data = {-4, 2, 0, 0, -97, -6};
        data[3] = 0x5e;
        sendDataToDevice(data);
    }

    /**
     * Unlike sendDataToDevice, this posts no notice when no entry is connected, and a write
     * failure goes unreported.
     */
    private void sendDataToFh(byte[] data) {
        for (DeviceItem i : fhDeviceList) {
            if (i.isConnect()) {
                bluetoothClient.writeNoRsp(i.getDeviceMac(), UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {

                    }
                });
            }
        }
    }

    /**
     * For area 1 and a value of 1 the sum is 29 (0x1D), so the check byte is 0xE2.
     */
    public void sendLightSetting(byte area, byte value) {
        byte[] data = {-4, 3, 24, area, value, -52, -6};
        int sum = (3 + 24 + area + value) % 256;
        data[5] = (byte) ((byte) ~sum % 256);
        sendDataToDevice(data);
    }

    /**
     * Writes to the given MAC without checking any list flag and ignores the result code.
     */
    public void sendDataToDeviceByMac(String mac, byte[] data) {
        bluetoothClient.writeNoRsp(mac, UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"), data, code -> {

        });
    }

    /**
     * Returns bit bitPosition of ledDirByte; for 0x05, bit 0 is 1 and bit 1 is 0. The byte is
     * sign-extended, so positions above 7 repeat bit 7.
     */
    public int getLedDirectionBit(int bitPosition) {
        return (ledDirByte >> bitPosition) & 1;
    }

    /**
     * Sets or clears one bit in memory only; setLedDir must be called afterwards to send it. For
     * example, from 0x05, setting bit 1 gives 0x07 and clearing bit 0 gives 0x04. Values other
     * than 0 or 1 throw.
     */
    public void setLedDirectionBit(int bitPosition, int value) {
        if (value != 0 && value != 1) {
            throw new IllegalArgumentException("Bit value should be 0 or 1.");
        }
        if (value == 0) {
            ledDirByte = (byte) (ledDirByte & ~(1 << bitPosition));
        } else {
            ledDirByte = (byte) (ledDirByte | (1 << bitPosition));
        }
    }


}
