/*
 * Keeps the discovered devices in arrival order and shows them in a RecyclerView. add inserts only
 * devices that are new and announces just the one inserted row. Each bound row's click passes that
 * row's device to the Listener given at construction.
 */
package com.fenrozo.bluetooth.notify.ui.adapter;

import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrozo.bluetooth.notify.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices found by the scan, a row each with name and address; a tap hands the device on.
 */
public class BtDevAdapter extends RecyclerView.Adapter<BtDevAdapter.VH> {

    public interface Listener {
        void onItemClick(BluetoothDevice dev);
    }

    private final List<BluetoothDevice> mDevices = new ArrayList<>();
    private final Listener mListener;

    public BtDevAdapter(Listener listener) {
        mListener = listener;
    }

    /**
     * Adds a device unless it is listed already.
     */
    public void add(BluetoothDevice dev) {
        // BluetoothDevice.equals compares addresses, so a watch that discovery reports again adds
        // no second row.
        if (mDevices.contains(dev)) {
            return;
        }
        mDevices.add(dev);
        // The new device sits at the last index, so only that position is announced instead of
        // rebinding the whole list.
        notifyItemInserted(mDevices.size() - 1);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bt_dev, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        final BluetoothDevice dev = mDevices.get(position);
        // getName can be null for a device that has not reported a name. The row then shows empty
        // text.
        holder.mTvName.setText(dev.getName());
        holder.mTvAddress.setText(dev.getAddress());
        // Holders are recycled, so the listener is set again on every bind. The captured final dev
        // ties the click to the device bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(dev);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDevices.size();
    }

    /**
     * Holds a row's two text views so that a bind does not look them up again.
     */
    static class VH extends RecyclerView.ViewHolder {
        final TextView mTvName;
        final TextView mTvAddress;

        VH(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddress = itemView.findViewById(R.id.tv_address);
        }
    }
}
