/*
 * Lists devices found on the local network alongside two ways of adding a device that is already
 * online. createPresenter builds a LAN-search presenter, and processLogic asks it to load devices.
 * The presenter answers through showDevices, which refills the lanDevices list that the adapter
 * reads. A list tap, the scan button and the manual button each start their own screen; the list
 * and manual paths both pass intent_device_bind_type 1.
 */
package com.taltalia.ubell.device.add.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import android.widget.ListView;

import app.device.add.adapter.DeviceNameAdapter;
import app.device.add.contract.DeviceListPresenter;
import app.device.add.contract.DeviceListView;
import app.device.add.model.DeviceListModelImpl;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.QvPermissionUtils;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.device.add.bean.StringHolder;
import com.taltalia.ubell.publico.base.TitlebarBaseDeviceAddActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses how to add a device that is already online: by scanning its QR code (DACaptureActivity, scan_mode 2)
 * or by typing its UID and password (DADeviceBindActivity); below, the devices a LAN search finds
 * (device.wifi.config.DeviceListPresenter): choosing one opens DADeviceBindActivity with its UID.
 */
public class DAOnlineTypeChooseActivity extends TitlebarBaseDeviceAddActivity<DeviceListPresenter>
        implements DeviceListView {
    /**
     * Backing list handed to lanAdapter once in initView; showDevices refills this same instance
     * rather than replacing it, so the adapter keeps seeing current data.
     */
    private final ArrayList<StringHolder> lanDevices = new ArrayList<>();
    private DeviceNameAdapter lanAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_da_online_type_choose;
    }

    @Override
    public DeviceListPresenter createPresenter() {
        // The presenter is the device.wifi.config implementation, given this activity as the
        // DeviceListView that receives showDevices.
        return new device.wifi.config.DeviceListPresenter(new DeviceListModelImpl(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleWithBack(getString(R.string.key_device_add));
        lanAdapter = new DeviceNameAdapter(mContext, lanDevices);
        ListView list = findViewById(R.id.lv_lan_devices);
        list.setAdapter(lanAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // A fresh DeviceAddInfo holding only the chosen UID replaces any earlier one, so
            // nothing from a previous pick is carried to the bind screen.
            deviceAddInfo = new DeviceAddInfo();
            deviceAddInfo.setUid(lanDevices.get(position).getValue());
            startActivityWithDeviceAddInfo(DADeviceBindActivity.class,
                    intent -> intent.putExtra("intent_device_bind_type", 1));
        });
    }

    @Override
    public void processLogic() {
        super.processLogic();
        getP().loadDevices();
    }

    @Override
    public void showDevices(List<StringHolder> devices) {
        // Clear then addAll keeps the list the adapter was built on; notifyDataSetChanged makes
        // the ListView redraw from it.
        lanDevices.clear();
        lanDevices.addAll(devices);
        lanAdapter.notifyDataSetChanged();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_add_online:
                // Camera permission is asked for first; the scanner opens only from the success
                // callback, so a refused permission leaves the user on this screen.
                QvPermissionUtils.launchCamera(mContext, new QvPermissionUtils.SimpleRequestPermission(mContext) {
                    @Override
                    public void onRequestPermissionSuccess() {
                        Intent intent = new Intent(mContext, DACaptureActivity.class);
                        intent.putExtra("scan_mode", 2);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.btn_add_manual:
                // Unlike the list tap, no deviceAddInfo with a UID is built before this start.
                startActivity(DADeviceBindActivity.class, intent -> intent.putExtra("intent_device_bind_type", 1));
                break;
        }
    }
}
