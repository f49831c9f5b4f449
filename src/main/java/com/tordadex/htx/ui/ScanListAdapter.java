/*
 * Feeds scanned devices to a multi-type list built on BaseMultiItemQuickAdapter, which picks a row
 * layout from each item's item type: SMART_LED items use the LED row and DEVICE_SCAN items use the
 * scan row. For scan rows, convert fills in the address, name and signal value, and sets the
 * connect button and device icon from the item's state.
 */
package com.tordadex.htx.ui;

import android.graphics.Color;
import android.widget.Button;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tordadex.htx.R;
import com.tordadex.htx.data.DeviceItem;
import com.tordadex.htx.data.DeviceType;

import java.util.List;

public class ScanListAdapter extends BaseMultiItemQuickAdapter<DeviceItem, BaseViewHolder> {


    public ScanListAdapter(List<DeviceItem> data) {
        super(data);
        addItemType(DeviceType.SMART_LED, R.layout.layout_led_item);
        addItemType(DeviceType.DEVICE_SCAN, R.layout.layout_item_scan);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceItem item) {

        switch (item.getItemType()) {

            case DeviceType.DEVICE_SCAN:
                // addOnClickListener sends taps on the button to the adapter's child-click
                // listener, which the caller sets, rather than to the row click.
                helper.addOnClickListener(R.id.btn_connect)
                        .setText(R.id.tv_mac, item.getDeviceMac())
                        .setText(R.id.tv_name, item.getDeviceName())
                        .setText(R.id.tv_rssi, String.valueOf(item.getDeviceSsi()));

                Button btnConnect = helper.itemView.findViewById(R.id.btn_connect);

                // A connected device shows a red delete label and the on icon. An unconnected one
                // has white text and the off icon, with the delete label kept for the user's own
                // devices and the connect label for all others.
                if (item.isConnect()) {
                    btnConnect.setText(helper.itemView.getResources().getString(R.string.delete_device));
                    btnConnect.setTextColor(Color.rgb(255, 0, 0));
                    helper.setImageDrawable(R.id.iv_device, helper.itemView.getResources().getDrawable(R.drawable.bt_on));

                } else {
                    btnConnect.setTextColor(Color.rgb(255, 255, 255));
                    if (item.isUserDevice()) {
                        helper.setImageDrawable(R.id.iv_device, helper.itemView.getResources().getDrawable(R.drawable.bt_off));
                        btnConnect.setText(helper.itemView.getResources().getString(R.string.delete_device));

                    } else {
                        helper.setImageDrawable(R.id.iv_device, helper.itemView.getResources().getDrawable(R.drawable.bt_off));
                        btnConnect.setText(helper.itemView.getResources().getString(R.string.connect_device));

                    }

                }
                break;
        }
    }


}
