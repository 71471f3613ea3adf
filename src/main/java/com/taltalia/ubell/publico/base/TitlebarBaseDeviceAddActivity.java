/*
 * Titlebar activity for the steps of adding a device: processLogic reads the DeviceAddInfo parcel
 * from the device_add_info extra and passes it to each next screen, and a cancel dialog can leave
 * the flow for the main tab.
 */
package com.taltalia.ubell.publico.base;

import android.content.Intent;

import com.fermax.wibox.R;
import com.velvelix.mvpart.mvp.IPresenter;
import com.taltalia.ubell.device.add.bean.DeviceAddInfo;
import com.taltalia.ubell.publico.widget.InputDialog;

public abstract class TitlebarBaseDeviceAddActivity<P extends IPresenter> extends TitlebarBaseActivity<P>{
    protected DeviceAddInfo deviceAddInfo;

    /**
     * Confirm closes the dialog and goes to the main tab, finishing this screen; cancel only
     * closes the dialog.
     */
    protected void showCancelDialog(){
        InputDialog mInputDialog = new InputDialog(mContext);
        mInputDialog.setMessage(getString(R.string.key_device_add_cancel));
        mInputDialog.setConfirmButton(getString(R.string.key_confirm), () -> {
            mInputDialog.dismiss();
            goToMainTab();
        });
        mInputDialog.setCancelButton(getString(R.string.key_cancel), mInputDialog::dismiss);
        mInputDialog.show();
    }

    @Override
    public void processLogic() {
        super.processLogic();
        deviceAddInfo = getIntent().getParcelableExtra("device_add_info");
    }

    public void startActivityWithDeviceAddInfo(Class cls, IntentProvider intentProvider) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("device_add_info", deviceAddInfo);
        // The provider may return a different Intent, and that is the one started.
        intent = intentProvider.provide(intent);
        startActivity(intent);
    }

    @Override
    public void startActivity(Class cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtra("device_add_info", deviceAddInfo);
        startActivity(intent);
    }

    public interface IntentProvider {
        Intent provide(Intent intent);
    }
}
