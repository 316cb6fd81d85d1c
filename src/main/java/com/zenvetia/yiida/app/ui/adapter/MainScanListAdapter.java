package com.zenvetia.yiida.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvetia.yiida.app.R;
import com.zenvetia.yiida.app.entity.model.BleScanEntity;

import java.util.List;

/**
 * Shows the lamps found by a Bluetooth LE scan: address, name and signal strength, one row per
 * entry of the list it was given, in list order. The list is kept, not copied, so the owner's
 * changes show after notifyDataSetChanged.
 */
public class MainScanListAdapter extends BaseAdapter {

    private List<BleScanEntity> mData;

    public MainScanListAdapter(List<BleScanEntity> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_scan, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BleScanEntity entity = mData.get(position);
        holder.tvAddress.setText(entity.device.getAddress());
        holder.tvName.setText(entity.device.getName());
        holder.tvRssi.setText(String.valueOf(entity.rssi));

        return convertView;
    }

    static class ViewHolder {
        TextView tvAddress;
        TextView tvName;
        TextView tvRssi;

        public ViewHolder(View convertView) {
            this.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            this.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            this.tvRssi = (TextView) convertView.findViewById(R.id.tv_rssi);
        }
    }
}
