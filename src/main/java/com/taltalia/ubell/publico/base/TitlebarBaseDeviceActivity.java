/*
 * Titlebar activity for one device: processLogic reads the device uid from the intent_device_uid
 * extra and looks the device up in DeviceCache, and both start helpers pass that uid on to the
 * next screen.
 */
package com.taltalia.ubell.publico.base;

import android.content.Intent;

import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;

public abstract class TitlebarBaseDeviceActivity<P extends IPresenter> extends TitlebarBaseActivity<P> {
    protected String deviceUid;
    protected Device deviceInfo;

    @Override
    public void processLogic() {
        super.processLogic();
        Intent intent = getIntent();
        deviceUid = intent.getStringExtra("intent_device_uid");
        deviceInfo = DeviceCache.findDeviceById(deviceUid);
    }

    /**
     * The uid is put in before the listener runs, so the listener can add extras or replace it
     * before the start.
     */
    public void startActivityForDevice(Class cls, OnStartListener onStartListener) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intent_device_uid", deviceUid);
        onStartListener.onStart(intent);
        startActivity(intent);
    }

    @Override
    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("intent_device_uid", deviceUid);
        startActivity(intent);
    }

    public interface OnStartListener {
        void onStart(Intent intent);
    }
}
