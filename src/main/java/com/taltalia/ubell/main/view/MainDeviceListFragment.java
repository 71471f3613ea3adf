/*
 * The device tab: a list backed by DeviceCache.deviceList, which a presenter reloads each time the
 * fragment resumes or is shown again, and refreshes on pull. The presenter reports back through
 * the DeviceView methods: the list, the empty page, the loading state, and unlock and command
 * results. The adapter reports taps through DeviceActionListener; most go back to the presenter,
 * while settings opens DMConfigActivity directly. Both add buttons open DAAddTypeActivity.
 */
package com.taltalia.ubell.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.core.ui.main.model.DeviceModelImpl;
import app.media.contract.DevicePresenter;
import app.media.contract.DeviceView;
import app.media.grid.DeviceListAdapter;
import app.presenter.DeviceListPresenter;

import com.fermax.wibox.R;
import com.taltalia.qvlib.util.QvToastUtil;
import com.taltalia.ubell.device.add.view.DAAddTypeActivity;
import com.taltalia.ubell.device.manage.view.DMConfigActivity;
import com.taltalia.ubell.publico.base.BaseFragment;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.widget.InputDialog;
import com.taltalia.ubell.video.view.PreviewActivity;

import java.util.List;

/**
 * The device tab of MainTabActivity: DeviceListPresenter's list (DeviceCache), loaded again whenever the tab comes
 * back, pulled to refresh from the cloud; a device opens into the live preview, unlocks, goes to its settings.
 */
public class MainDeviceListFragment extends BaseFragment<DevicePresenter>
        implements DeviceView, DeviceListAdapter.DeviceActionListener {
    private SwipeRefreshLayout srlDevice;
    private View llEmpty;
    private DeviceListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_device_list;
    }

    @Override
    public DevicePresenter createPresenter() {
        return new DeviceListPresenter(new DeviceModelImpl(), this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        srlDevice = rootView.findViewById(R.id.srl_device);
        llEmpty = rootView.findViewById(R.id.ll_empty);
        // The adapter starts on the shared DeviceCache.deviceList; later lists arrive through
        // setDevices.
        adapter = new DeviceListAdapter(mContext, DeviceCache.deviceList, this);
        ((ListView) rootView.findViewById(R.id.lv_device)).setAdapter(adapter);
    }

    @Override
    public void setListener() {
        // Pulling asks the presenter to refresh; the spinner is started and stopped through
        // showLoading(boolean).
        srlDevice.setOnRefreshListener(() -> getP().refreshDevices());
        rootView.findViewById(R.id.iv_add_device).setOnClickListener(v -> startActivity(DAAddTypeActivity.class));
        rootView.findViewById(R.id.bt_add_device).setOnClickListener(v -> startActivity(DAAddTypeActivity.class));
    }

    /**
     * No load is started here; onResume and onHiddenChanged do the loading.
     */
    @Override
    public void processLogic() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the load when no presenter is set.
        if (getP() != null) {
            getP().loadDevices();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding and showing a fragment does not resume it, so showing it again reloads the list
        // here.
        if (!hidden && getP() != null) {
            getP().loadDevices();
        }
    }

    // DeviceView

    @Override
    public void showDevices(List<Device> deviceList) {
        adapter.setDevices(deviceList);
    }

    /** The result of an unlock from the list. */
    @Override
    public void showUnlockResult(boolean unlocked) {
        QvToastUtil.showImage(unlocked ? R.drawable.icon_unlock_success : R.drawable.icon_unlock_fail);
    }

    /** The result of a command sent from the list. */
    @Override
    public void showCommandResult(boolean sent) {
        showMessage(sent ? R.string.key_command_send_success : R.string.key_command_send_fail);
    }

    /** Opens the device's live preview. */
    @Override
    public void showDevice(Device data) {
        Intent intent = new Intent(mContext, PreviewActivity.class);
        // The preview gets only the device's cid, under intent_device_uid.
        intent.putExtra("intent_device_uid", data.getCid());
        startActivity(intent);
    }

    /** Asks for the unlock password; the presenter unlocks with it and keeps it when the device takes it. */
    @Override
    public void showDeviceMenu(Device device) {
        InputDialog dialog = new InputDialog(mContext);
        dialog.setTitle(R.string.key_password_unlock);
        dialog.setHintResource(R.string.key_input_password);
        dialog.setPasswordMode(true);
        dialog.setCancelButton(R.string.key_cancel, dialog::dismiss);
        dialog.setConfirmButton(R.string.key_confirm, () -> {
            String password = dialog.getInputText();
            // An empty entry keeps the dialog open with a hint; only a non-empty password
            // dismisses it and goes to the presenter.
            if (TextUtils.isEmpty(password)) {
                showMessage(R.string.key_password_empty_hint);
                return;
            }
            dialog.dismiss();
            getP().updateDeviceSetting(device, password);
        });
        dialog.show();
    }

    @Override
    public void showEmptyPage() {
        // Only shows the empty page; hiding the list is the separate hideDeviceList call.
        llEmpty.setVisibility(View.VISIBLE);
    }

    /** Shows the list (there are devices). */
    @Override
    public void showDeviceList() {
        srlDevice.setVisibility(View.VISIBLE);
        // Showing the list also hides the empty page, so the two are not both visible after this
        // call.
        llEmpty.setVisibility(View.GONE);
    }

    /** Hides the list (there are none). */
    @Override
    public void hideDeviceList() {
        srlDevice.setVisibility(View.GONE);
    }

    /** The pull-to-refresh state; {@link #showLoading()} is the progress dialog. */
    @Override
    public void showLoading(boolean isLoading) {
        srlDevice.setRefreshing(isLoading);
    }

    @Override
    public void showLoading() {
        super.showLoading(false);
    }

    // DeviceListAdapter.DeviceActionListener

    @Override
    public void onBackgroundClick(Device device) {
        // Same presenter call as onFunc1Click.
        getP().openDevice(device);
    }

    @Override
    public void onSettingClick(Device device) {
        Intent intent = new Intent(mContext, DMConfigActivity.class);
        // Settings are opened by cid under intent_device_uid, the same key the preview uses.
        intent.putExtra("intent_device_uid", device.getCid());
        startActivity(intent);
    }

    @Override
    public void onCallGuardClick(Device device) {
        getP().removeDevice(device);
    }

    @Override
    public void onFunc1Click(Device device) {
        getP().openDevice(device);
    }

    @Override
    public void onLock1Click(Device device) {
        getP().checkDeviceStatus(device);
    }
}
