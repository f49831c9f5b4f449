package com.tordadex.htx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.FhListAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Job 9, sub boxes: FhListAdapter's rows and clicks; pairFh and exitSubBox to connected sub boxes. */
public class SubBoxTest extends AppTest {

    private static final String SUB1 = "C8:47:8C:00:00:11";
    private static final String SUB2 = "C8:47:8C:00:00:12";
    private static final String SUB3 = "C8:47:8C:00:00:13";

    /** Rows: index and signal, id (editable unless automatic), buttons for not connected / connected / paired, also when rebound. */
    @Test
    public void rows() {
        DeviceItem connected = box(SUB2, true, false);
        connected.setDeviceSsi(-77);
        connected.setAutoId(true);
        RecyclerView list = show(box(SUB1, false, false), connected, box(SUB1, true, true));
        assertEquals("Sub box 1, RSSI: -77", text(list, 1, R.id.tv_item_name));
        // The id field shows the work id, here the MAC. A box with an automatic id cannot be
        // edited.
        assertEquals(SUB1 + " true false", text(list, 0, R.id.et_item_id) + " "
                + view(list, 0, R.id.et_item_id).isEnabled() + " " + view(list, 1, R.id.et_item_id).isEnabled());
        // connect enabled, pair enabled, connect text colour and background.
        assertEquals("true false FFFFFF bg_item_btn", buttons(list, 0));
        assertEquals("true true 00FFFF bg_item_fh_connect", buttons(list, 1));
        // A paired row disables both buttons and greys the connect text.
        assertEquals("false false 666666 bg_item_btn", buttons(list, 2));
        // The row that showed a paired box, bound again to a connected one.
        RecyclerView again = show(box(SUB1, true, true));
        ((FhListAdapter) again.getAdapter()).setDataList(Collections.singletonList(connected));
        idle();
        assertEquals("true true 00FFFF bg_item_fh_connect", buttons(again, 0));
    }

    /** Taps on connect and on an enabled pair button reach the listener with position and item. */
    @Test
    public void clicksReachTheListener() {
        DeviceItem first = box(SUB1, false, false);
        DeviceItem second = box(SUB2, true, false);
        RecyclerView list = show(first, second);
        List<Object> clicks = new ArrayList<>();
        ((FhListAdapter) list.getAdapter()).setOnItemClickListener((view, pos, item) -> clicks.addAll(
                Arrays.asList(view.getId() == R.id.btn_pair ? "pair" : "connect", pos, item)));
        tap(view(list, 1, R.id.btn_connect));
        tap(view(list, 0, R.id.btn_connect));
        tap(view(list, 1, R.id.btn_pair));
        tap(view(list, 0, R.id.btn_pair));
        // Row 0's pair tap is absent: its button is disabled while the box is not connected.
        assertEquals(Arrays.asList("connect", 1, second, "connect", 0, first, "pair", 1, second), clicks);
    }

    /** pairFh and exitSubBox write their frames to the connected sub boxes of fhDeviceList only. */
    @Test
    public void framesReachConnectedSubBoxes() {
        connectController();
        // Frames to the controller are counted so none can be added by the sub-box writes.
        int toController = frames().size();
        for (String mac : new String[]{SUB1, SUB2, SUB3}) {
            DeviceItem item = box(mac, false, false);
            radio.deviceInRange(mac, "CMM-FH", -55);
            // SUB2's link is up but its item is not marked connected.
            radio.connect(mac, new BleConnectOptions.Builder().build(), (c, d) -> item.setConnect(!SUB2.equals(mac)));
            app.fhDeviceList.add(item);
        }
        idle();
        // Bytes are summed as unsigned: 0x04 + 0x17 + 0x80 + 0xff = 0x19a, checksum 0x65.
        app.pairFh((byte) 0x80, (byte) 0xff);
        app.exitSubBox();
        idle();
        for (String mac : new String[]{SUB1, SUB3}) {
            List<byte[]> frames = radio.framesWrittenTo(mac);
            // Exactly two frames per box, in call order: pair first, then exit.
            assertEquals(2, frames.size());
            assertArrayEquals(bytes(0xfc, 0x04, 0x17, 0x80, 0xff, 0x00, 0x65, 0xfa), frames.get(0));
            assertArrayEquals(bytes(0xfc, 0x02, 0x16, 0x22, 0xc5, 0xfa), frames.get(1));
        }
        // The item's connect flag decides, not the link: SUB2 is linked but gets nothing.
        assertTrue(radio.framesWrittenTo(SUB2).isEmpty());
        assertEquals(toController, frames().size());
    }

    private static DeviceItem box(String mac, boolean connect, boolean pair) {
        DeviceItem item = new DeviceItem(0, mac, "CMM-FH");
        // The work id is the MAC, which the id field shows.
        item.setWorkId(mac);
        item.setConnect(connect);
        item.setPair(pair);
        return item;
    }

    /** Opens a screen showing the items through FhListAdapter in a RecyclerView. */
    private RecyclerView show(DeviceItem... items) {
        Activity screen = open(Activity.class, null);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new FhListAdapter(screen, Arrays.asList(items)));
        screen.setContentView(list);
        idle();
        return list;
    }

    private static View view(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    private static String buttons(RecyclerView list, int position) {
        TextView connect = (TextView) view(list, position, R.id.btn_connect);
        // Masking drops alpha, so opaque white 0xffffffff reads FFFFFF. The shadow gives the
        // drawable's resource id, which becomes its entry name.
        return connect.isEnabled() + " " + view(list, position, R.id.btn_pair).isEnabled() + " "
                + String.format("%06X", connect.getCurrentTextColor() & 0xffffff) + " "
                + connect.getResources().getResourceEntryName(shadowOf(connect.getBackground()).getCreatedFromResId());
    }
}
