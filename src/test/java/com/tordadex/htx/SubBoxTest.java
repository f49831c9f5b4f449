package com.tordadex.htx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.ui.FhListAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Job 9, sub boxes: FhListAdapter's rows (name with index and signal, id field, connect and pair
 * buttons whose states follow connected / paired) in a RecyclerView on an open screen, its clicks
 * reaching its listener; pairFh and exitSubBox writing their frames to the connected sub boxes of
 * fhDeviceList.
 */
public class SubBoxTest extends AppTest {

    private static final String SUB1 = "C8:47:8C:00:00:11";
    private static final String SUB2 = "C8:47:8C:00:00:12";
    private static final String SUB3 = "C8:47:8C:00:00:13";

    private static final int WHITE = Color.parseColor("#FFFFFF");
    private static final int CYAN = Color.parseColor("#00FFFF");
    private static final int GREY = Color.parseColor("#666666");

    // ---- the list ----

    @Test
    public void rowsShowIndexSignalAndId() {
        List<DeviceItem> boxes = new ArrayList<>();
        boxes.add(box(SUB1, -48, "101", false));
        boxes.add(box(SUB2, -77, "", true));
        RecyclerView list = showList(boxes).list;

        assertEquals(2, list.getAdapter().getItemCount());
        View row0 = row(list, 0);
        View row1 = row(list, 1);
        assertEquals("Sub box 0, RSSI: -48", text(row0, R.id.tv_item_name));
        assertEquals("Sub box 1, RSSI: -77", text(row1, R.id.tv_item_name));
        assertEquals("101", text(row0, R.id.et_item_id));
        assertEquals("", text(row1, R.id.et_item_id));
        // An id set by hand can be edited; one given automatically cannot.
        assertTrue(row0.findViewById(R.id.et_item_id).isEnabled());
        assertFalse(row1.findViewById(R.id.et_item_id).isEnabled());
        assertTrue(row0.findViewById(R.id.btn_connect).isShown());
        assertTrue(row0.findViewById(R.id.btn_pair).isShown());
    }

    @Test
    public void buttonsFollowNotConnectedConnectedAndPaired() {
        DeviceItem idle = box(SUB1, -50, "1", false);
        DeviceItem connected = box(SUB2, -50, "2", false);
        connected.setConnect(true);
        DeviceItem paired = box(SUB3, -50, "3", false);
        paired.setConnect(true);
        paired.setPair(true);
        RecyclerView list = showList(new ArrayList<>(Arrays.asList(idle, connected, paired))).list;

        // Not connected: connect may be pressed, pair not yet; plain background, white text.
        Button connect0 = button(list, 0, R.id.btn_connect);
        Button pair0 = button(list, 0, R.id.btn_pair);
        assertTrue(connect0.isEnabled());
        assertFalse(pair0.isEnabled());
        assertEquals(WHITE, connect0.getCurrentTextColor());
        assertEquals(R.drawable.bg_item_btn, backgroundRes(connect0));

        // Connected: the connect button lights up and pairing opens.
        Button connect1 = button(list, 1, R.id.btn_connect);
        Button pair1 = button(list, 1, R.id.btn_pair);
        assertTrue(pair1.isEnabled());
        assertEquals(CYAN, connect1.getCurrentTextColor());
        assertEquals(R.drawable.bg_item_fh_connect, backgroundRes(connect1));

        // Paired: both buttons off, grey text.
        Button connect2 = button(list, 2, R.id.btn_connect);
        Button pair2 = button(list, 2, R.id.btn_pair);
        assertFalse(connect2.isEnabled());
        assertFalse(pair2.isEnabled());
        assertEquals(GREY, connect2.getCurrentTextColor());
        assertEquals(R.drawable.bg_item_btn, backgroundRes(connect2));
        assertEquals(R.drawable.bg_item_btn, backgroundRes(pair2));
    }

    @Test
    public void rowsRedrawAsABoxConnectsAndPairs() {
        DeviceItem item = box(SUB1, -50, "1", false);
        List<DeviceItem> boxes = new ArrayList<>(Arrays.asList(item));
        Shown shown = showList(boxes);
        assertFalse(button(shown.list, 0, R.id.btn_pair).isEnabled());

        item.setConnect(true);
        shown.adapter.notifyDataSetChanged();
        idle();
        assertTrue(button(shown.list, 0, R.id.btn_pair).isEnabled());
        assertEquals(CYAN, button(shown.list, 0, R.id.btn_connect).getCurrentTextColor());

        item.setPair(true);
        shown.adapter.notifyDataSetChanged();
        idle();
        assertFalse(button(shown.list, 0, R.id.btn_connect).isEnabled());
        assertFalse(button(shown.list, 0, R.id.btn_pair).isEnabled());

        // A new list: the row is bound afresh (not connected again, both states reset).
        DeviceItem other = box(SUB2, -60, "2", false);
        shown.adapter.setDataList(new ArrayList<>(Arrays.asList(other)));
        idle();
        assertTrue(button(shown.list, 0, R.id.btn_connect).isEnabled());
        assertFalse(button(shown.list, 0, R.id.btn_pair).isEnabled());
        assertEquals(WHITE, button(shown.list, 0, R.id.btn_connect).getCurrentTextColor());
        assertEquals("2", text(row(shown.list, 0), R.id.et_item_id));
    }

    @Test
    public void clicksReachTheListenerWithPositionAndItem() {
        DeviceItem first = box(SUB1, -50, "1", false);
        DeviceItem second = box(SUB2, -60, "2", false);
        second.setConnect(true);
        Shown shown = showList(new ArrayList<>(Arrays.asList(first, second)));
        List<String> clicks = new ArrayList<>();
        List<DeviceItem> items = new ArrayList<>();
        shown.adapter.setOnItemClickListener((view, pos, deviceItem) -> {
            clicks.add(name(view.getId()) + " " + pos);
            items.add(deviceItem);
        });

        tap(button(shown.list, 1, R.id.btn_connect));
        tap(button(shown.list, 0, R.id.btn_connect));
        tap(button(shown.list, 1, R.id.btn_pair));
        assertEquals(Arrays.asList("connect 1", "connect 0", "pair 1"), clicks);
        assertSame(second, items.get(0));
        assertSame(first, items.get(1));
        assertSame(second, items.get(2));

        // A disabled pair button (not connected) gives nothing.
        tap(button(shown.list, 0, R.id.btn_pair));
        assertEquals(3, clicks.size());
    }

    @Test
    public void clicksWithoutAListenerDoNothing() {
        Shown shown = showList(new ArrayList<>(Arrays.asList(box(SUB1, -50, "1", false))));
        tap(button(shown.list, 0, R.id.btn_connect));
        assertTrue(shown.activity.findViewById(R.id.btn_connect).isShown());
    }

    // ---- frames to sub boxes ----

    @Test
    public void pairFhWritesItsFrameToEachConnectedSubBox() {
        connectController();
        int toController = frames().size();
        DeviceItem sub1 = connectSubBox(SUB1);
        DeviceItem sub2 = connectSubBox(SUB2);
        DeviceItem sub3 = box(SUB3, -50, "", false);   // listed, never connected
        radio.deviceInRange(SUB3, "CMM-FH03", -50);
        app.fhDeviceList.addAll(Arrays.asList(sub1, sub2, sub3));

        app.pairFh((byte) 0x01, (byte) 0x02);
        idle();

        byte[] expected = bytes(0xfc, 0x04, 0x17, 0x01, 0x02, 0x00, 0xe1, 0xfa);
        assertFrames(SUB1, expected);
        assertFrames(SUB2, expected);
        assertTrue(radio.framesWrittenTo(SUB3).isEmpty());
        // The main controller hears nothing of it.
        assertEquals(toController, frames().size());

        // High bytes are carried and summed as unsigned.
        app.pairFh((byte) 0x80, (byte) 0xff);
        idle();
        // 0x04 + 0x17 + 0x80 + 0xff = 0x19a: checksum ~0x9a = 0x65.
        assertArrayEquals(bytes(0xfc, 0x04, 0x17, 0x80, 0xff, 0x00, 0x65, 0xfa), last(SUB1));
    }

    @Test
    public void exitSubBoxWritesItsFrameToEachConnectedSubBox() {
        connectController();
        int toController = frames().size();
        DeviceItem sub1 = connectSubBox(SUB1);
        DeviceItem sub2 = box(SUB2, -50, "", false);
        radio.deviceInRange(SUB2, "CMM-FH02", -50);
        app.fhDeviceList.addAll(Arrays.asList(sub1, sub2));

        app.exitSubBox();
        idle();

        assertFrames(SUB1, bytes(0xfc, 0x02, 0x16, 0x22, 0xc5, 0xfa));
        assertTrue(radio.framesWrittenTo(SUB2).isEmpty());
        assertEquals(toController, frames().size());
    }

    @Test
    public void aSubBoxThatDroppedGetsNoFrame() {
        DeviceItem sub1 = connectSubBox(SUB1);
        app.fhDeviceList.add(sub1);
        radio.deviceOutOfRange(SUB1);
        idle();
        // The item still says connected, but the radio keeps nothing for a device not linked.
        app.exitSubBox();
        app.pairFh((byte) 1, (byte) 2);
        idle();
        assertTrue(radio.framesWrittenTo(SUB1).isEmpty());
    }

    @Test
    public void withNoSubBoxesNothingIsWritten() {
        connectController();
        int toController = frames().size();
        app.pairFh((byte) 1, (byte) 2);
        app.exitSubBox();
        idle();
        assertEquals(toController, frames().size());
    }

    // ---- helpers ----

    private static DeviceItem box(String mac, int rssi, String workId, boolean autoId) {
        DeviceItem item = new DeviceItem(0, mac, "CMM-FH");
        item.setDeviceSsi(rssi);
        item.setWorkId(workId);
        item.setAutoId(autoId);
        return item;
    }

    /** A sub box in range, connected through the app's radio, marked connected as it answers. */
    private DeviceItem connectSubBox(String mac) {
        DeviceItem item = box(mac, -55, "", false);
        radio.deviceInRange(mac, "CMM-FH", -55);
        app.bluetoothClient.connect(mac, new BleConnectOptions.Builder().build(), (code, data) -> {
            if (code == 0) {
                item.setConnect(true);
            }
        });
        idle();
        assertTrue(item.isConnect());
        return item;
    }

    private void assertFrames(String mac, byte[]... expected) {
        List<byte[]> frames = radio.framesWrittenTo(mac);
        assertEquals(expected.length, frames.size());
        for (int i = 0; i < expected.length; i++) {
            assertArrayEquals(expected[i], frames.get(i));
        }
    }

    private byte[] last(String mac) {
        List<byte[]> frames = radio.framesWrittenTo(mac);
        return frames.get(frames.size() - 1);
    }

    private static class Shown {
        Activity activity;
        RecyclerView list;
        FhListAdapter adapter;
    }

    /** Opens a screen holding a RecyclerView with FhListAdapter over the items. */
    private Shown showList(List<DeviceItem> items) {
        Shown shown = new Shown();
        shown.activity = open(Activity.class, null);
        shown.list = new RecyclerView(shown.activity);
        shown.list.setLayoutManager(new LinearLayoutManager(shown.activity));
        shown.adapter = new FhListAdapter(shown.activity, items);
        shown.list.setAdapter(shown.adapter);
        shown.activity.setContentView(shown.list);
        idle();
        return shown;
    }

    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is shown", holder);
        return holder.itemView;
    }

    private static Button button(RecyclerView list, int position, int id) {
        return row(list, position).findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String name(int id) {
        if (id == R.id.btn_connect) {
            return "connect";
        }
        if (id == R.id.btn_pair) {
            return "pair";
        }
        return "?" + id;
    }
}
