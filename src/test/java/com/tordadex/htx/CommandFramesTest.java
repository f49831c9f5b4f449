package com.tordadex.htx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandFramesTest extends AppTest {

    /** Every command writes exactly its frame FC LEN CMD payload ~sum FA to the controller. */
    @Test
    public void eachCommandWritesItsExactFrame() {
        connectController();
        app.ledDirByte = (byte) 0x81;
        Object[][] table = {
            {(Runnable) () -> app.sendBleConnectedState(MAC), bytes(0xfc, 0x02, 0x00, 0x00, 0xfd, 0xfa)},
            {(Runnable) app::sendGetDeviceInfo, bytes(0xfc, 0x02, 0x00, 0x01, 0xfc, 0xfa)},
            {(Runnable) () -> app.sendBrightness((byte) 1, (byte) 200), bytes(0xfc, 0x03, 0x02, 0x01, 0xc8, 0x31, 0xfa)},
            {(Runnable) () -> app.sendMode(2, 5), bytes(0xfc, 0x03, 0x03, 0x02, 0x05, 0xf2, 0xfa)},
            {(Runnable) () -> app.sendRgbSpeed(7), bytes(0xfc, 0x02, 0x07, 0x07, 0xef, 0xfa)},
            {(Runnable) () -> app.sendRgbColor(255, 128, 0, 10, 20, 30),
                    bytes(0xfc, 0x07, 0x04, 0xff, 0x80, 0x00, 0x0a, 0x14, 0x1e, 0x39, 0xfa)},
            {(Runnable) () -> app.sendPowerOnOff((byte) 1), bytes(0xfc, 0x02, 0x05, 0x01, 0xf7, 0xfa)},
            {(Runnable) () -> app.sendMicSensitivity((byte) 150), bytes(0xfc, 0x02, 0x06, 0x96, 0x61, 0xfa)},
            {(Runnable) () -> app.sendFlowMode((byte) 3, 9), bytes(0xfc, 0x02, 0x22, 0x93, 0x48, 0xfa)},
            {(Runnable) () -> app.sendSpeed((byte) 5), bytes(0xfc, 0x02, 0x23, 0x05, 0xd5, 0xfa)},
            {(Runnable) () -> app.sendDirection((byte) 1), bytes(0xfc, 0x02, 0x24, 0x01, 0xd8, 0xfa)},
            {(Runnable) () -> app.sendLedCount((byte) 200), bytes(0xfc, 0x02, 0x26, 0xc8, 0x0f, 0xfa)},
            {(Runnable) () -> app.setBleWelcomeMode(3), bytes(0xfc, 0x06, 0x17, 0x11, 0x03, 0, 0, 0, 0xce, 0xfa)},
            {(Runnable) () -> app.sendWelcomeColor(255, 255, 255),
                    bytes(0xfc, 0x06, 0x17, 0x12, 0xff, 0xff, 0xff, 0x00, 0xd3, 0xfa)},
            {(Runnable) () -> app.sendGetCarInfo((byte) 0x13), bytes(0xfc, 0x02, 0x00, 0x13, 0xea, 0xfa)},
            {(Runnable) () -> app.sendRfSetting((byte) 0x22), bytes(0xfc, 0x02, 0x16, 0x22, 0xc5, 0xfa)},
            {(Runnable) () -> app.BLE_MODE_RF_SET_WORK_ID((byte) 1, (byte) 0xff),
                    bytes(0xfc, 0x04, 0x17, 0x01, 0xff, 0x00, 0xe4, 0xfa)},
            {(Runnable) () -> app.setLedCount((byte) 0x15, 180), bytes(0xfc, 0x03, 0x1a, 0x15, 0xb4, 0x19, 0xfa)},
            {(Runnable) app::setLedDir, bytes(0xfc, 0x03, 0x1a, 0x16, 0x81, 0x4b, 0xfa)},
            {(Runnable) app::getDeviceInfo, bytes(0xfc, 0x02, 0x00, 0x5e, 0x9f, 0xfa)},
            {(Runnable) () -> app.sendLightSetting((byte) 2, (byte) 1), bytes(0xfc, 0x03, 0x18, 0x02, 0x01, 0xe1, 0xfa)},
        };
        for (int i = 0; i < table.length; i++) {
            int before = frames().size();
            ((Runnable) table[i][0]).run();
            idle();
            assertEquals("frames of command " + i, before + 1, frames().size());
            assertArrayEquals("frame of command " + i, (byte[]) table[i][1], lastFrame());
        }
    }
}
