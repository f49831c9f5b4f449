/*
 * Shows a list of sub-devices in a RecyclerView, one row per DeviceItem, with a name and signal
 * label, an editable id field, and connect and pair buttons. The look and enabled state of the
 * buttons follow the item's connect and pair flags. Both buttons of a row report to one
 * OnItemClickListener with the clicked view, the row position and its item, so the listener tells
 * the buttons apart by the view. The list is held by reference and replaced through setDataList,
 * which redraws all rows.
 */
package com.tordadex.htx.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.tordadex.htx.R;
import com.tordadex.htx.data.DeviceItem;

import java.util.List;

public class FhListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    /**
     * Read on every bind and click; the adapter keeps the caller's list itself, so changes the
     * caller makes to it show only after a notify call.
     */
    private List<DeviceItem> dataList;
    private OnItemClickListener onItemClickListener;


    public FhListAdapter(Context context, List<DeviceItem> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    public void setDataList(List<DeviceItem> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FhViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_fh_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FhViewHolder viewHolder = (FhViewHolder) holder;

        // The label gets the row position and the item's signal value through the
        // sub_box_item_name_ssi format string, so positions count from 0.
        viewHolder.tv_name_ssi.setText(String.format(mContext.getResources().getString(R.string.sub_box_item_name_ssi), position, dataList.get(position).getDeviceSsi()));
        viewHolder.et_id.setText(dataList.get(position).getWorkId());
        // The id can be edited only when the item does not assign its id automatically.
        viewHolder.et_id.setEnabled(!dataList.get(position).isAutoId());
        if (dataList.get(position).isConnect()) {
            viewHolder.btn_connect.setBackgroundResource(R.drawable.bg_item_fh_connect);
            viewHolder.btn_connect.setTextColor(Color.parseColor("#00FFFF"));
            viewHolder.btn_connect.setEnabled(true);
            viewHolder.btn_pair.setEnabled(true);
        } else {

            // Both branches reset the state a recycled row may carry from an earlier bind, where
            // pairing could have disabled the button.
            viewHolder.btn_connect.setEnabled(true);
            viewHolder.btn_pair.setEnabled(false);
            viewHolder.btn_connect.setBackgroundResource(R.drawable.bg_item_btn);
            viewHolder.btn_connect.setTextColor(Color.parseColor("#FFFFFF"));


        }
        // Checked after the connect branch so that pairing overrides it: a connected and paired
        // item ends with both buttons disabled and grey text, while a connected, unpaired item
        // keeps both buttons enabled in the cyan style.
        if (dataList.get(position).isPair()) {
            viewHolder.btn_connect.setTextColor(Color.parseColor("#666666"));
            viewHolder.btn_connect.setBackgroundResource(R.drawable.bg_item_btn);
            viewHolder.btn_pair.setBackgroundResource(R.drawable.bg_item_btn);
            viewHolder.btn_connect.setEnabled(false);
            viewHolder.btn_pair.setEnabled(false);
        }


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private class FhViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tv_name_ssi;
        private final EditText et_id;
        private final AppCompatButton btn_connect;
        private final AppCompatButton btn_pair;

        public FhViewHolder(View itemView) {
            super(itemView);
            tv_name_ssi = itemView.findViewById(R.id.tv_item_name);
            et_id = itemView.findViewById(R.id.et_item_id);
            btn_connect = itemView.findViewById(R.id.btn_connect);
            btn_pair = itemView.findViewById(R.id.btn_pair);
            btn_connect.setOnClickListener(this);
            btn_pair.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (onItemClickListener != null) {
                // getLayoutPosition is the row's position as currently laid out, and it is used
                // both as pos and to pick the item from dataList.
                onItemClickListener.onItemClick(view, getLayoutPosition(), dataList.get(getLayoutPosition()));
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * RecyclerView单击事件的监听接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos, DeviceItem deviceItem);

    }

}
