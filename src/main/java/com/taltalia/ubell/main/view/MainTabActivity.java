/*
 * Hosts four bottom tabs, numbered 1 to 4. Each tab's fragment is added into main_content once,
 * tagged with its class name, and afterwards only hidden or shown. The tab number drives the icon
 * highlighting, which fragment is shown, and the saved state that initView reads back after
 * recreation. On start, the activity checks the clipboard for shared content and shows a one-time
 * permission warning. Until the terms are accepted, it also shows a non-cancellable conditions
 * dialog read from assets, and declining exits the app. Once the terms are accepted, each resume
 * repeats the clipboard check. The back key sends the task to the background instead of finishing.
 */
package com.taltalia.ubell.main.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.media.contract.AlbumView;
import app.media.contract.ToggleListener;
import app.core.ui.main.model.ServiceInitModel;
import app.presenter.ServiceInitPresenter;

import butterknife.BindView;
import butterknife.OnClick;

import com.fermax.wibox.R;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.account.ClipboardShareHelper;
import com.taltalia.ubell.publico.base.BaseActivity;
import com.taltalia.ubell.publico.base.BaseFragment;
import com.taltalia.ubell.publico.util.AppConfig;
import com.taltalia.ubell.publico.util.AppUtil;
import com.taltalia.ubell.publico.util.AppUtils;
import com.taltalia.ubell.publico.widget.ConditionsDialog;
import com.taltalia.ubell.publico.widget.NeverShowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class MainTabActivity
    extends BaseActivity<ServiceInitPresenter>
    implements AlbumView, ToggleListener {
    /**
     * Each tab text view carries its icon as a top compound drawable.
     */
    @BindView(R.id.main_iv_device)
    TextView tvDevice;
    @BindView(R.id.main_iv_callLog)
    TextView tvDiaInfo;
    @BindView(R.id.main_iv_file)
    TextView tvFile;
    @BindView(R.id.main_iv_me)
    TextView tvMe;
    /**
     * Takes focus briefly in onResume so the clipboard check runs while the window holds input
     * focus, which Android 10 and later require for clipboard reads.
     */
    @BindView(R.id.et_test)
    EditText etTest;

    @BindView(R.id.main_content)
    FrameLayout mainContent;
    @BindView(R.id.ll_tab_menu)
    LinearLayout llTabMenu;

    private MainDeviceListFragment deviceFragment;
    private MainMessageListFragment messageFragment;
    private MainFileFragment fileFragment;
    private MainMeFragment meFragment;
    /**
     * The fragment currently shown; null until the first switchFragment call.
     */
    private BaseFragment currentFragment;
    private ConditionsDialog agreementDialog;
    /**
     * The asset name last read, kept so onResume can notice that the name has changed.
     */
    private String conditionsFileName;
    /**
     * 1 to 4 once a tab has been chosen; 0 on a fresh start.
     */
    private int currentTab;
    /**
     * Saved in onSaveInstanceState, so the warning is not shown again when the activity is
     * recreated.
     */
    private boolean hintShown;

    /**
     * Skipped when the never-show preference is set, or when the warning was already shown by this
     * activity or the one it was restored from. The OK button stores the checkbox state as the new
     * preference.
     */
    private void showPermissionDialog() {
        if (AppConfig.getDefaultInstance().isNsmahEnabled()) {
            return;
        }
        if (hintShown) {
            return;
        }
        hintShown = true;
        final NeverShowDialog dialog = new NeverShowDialog(mContext);
        dialog.setMessage(R.string.key_android_hint);
        dialog.setTitle(R.string.key_warning);
        dialog.setCheckBoxText(R.string.key_alarm_permission_show);
        dialog.setNeverShowChecked(AppConfig.getDefaultInstance().isNsmahEnabled());
        dialog.setCanceledOnTouchOutside(false);
        dialog.setYesButton(R.string.key_ok, () -> {
            AppConfig.getDefaultInstance().setNsmah(dialog.isNeverShowChecked());
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Reads the asset under conditions/ into a buffer sized by available() and decodes it as
     * UTF-8. Returns null on an IOException.
     */
    private String readConditionsFile() {
        // Updating the field here is what lets onResume compare the stored name with the current
        // one.
        conditionsFileName = AppUtil.getConditionsFileName(this);
        try (InputStream inputStream = getAssets().open("conditions/" + conditionsFileName)) {
            int len = inputStream.available();
            byte[] buffer = new byte[len];
            int ret = inputStream.read(buffer);
            LogUtil.i("ret = " + ret);
            return new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * setCompoundDrawables uses the bounds it is given, so each drawable needs setBounds first or
     * it would draw at zero size.
     */
    private void resetTabIcons() {
        Drawable drawableDevice = getResources().getDrawable(R.drawable.main_btn_device);
        Drawable drawableDiaInfo = getResources().getDrawable(R.drawable.main_btn_call_log);
        Drawable drawableFile = getResources().getDrawable(R.drawable.main_btn_file);
        Drawable drawableMe = getResources().getDrawable(R.drawable.main_btn_setting);
        drawableDevice.setBounds(0, 0, drawableDevice.getMinimumWidth(), drawableDevice.getMinimumHeight());
        drawableDiaInfo.setBounds(0, 0, drawableDiaInfo.getMinimumWidth(), drawableDiaInfo.getMinimumHeight());
        drawableFile.setBounds(0, 0, drawableFile.getMinimumWidth(), drawableFile.getMinimumHeight());
        drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(), drawableMe.getMinimumHeight());

        tvDevice.setCompoundDrawables(null, drawableDevice, null, null);
        tvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        tvDiaInfo.setCompoundDrawables(null, drawableDiaInfo, null, null);
        tvDiaInfo.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        tvFile.setCompoundDrawables(null, drawableFile, null, null);
        tvFile.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
        tvMe.setCompoundDrawables(null, drawableMe, null, null);
        tvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text_normal));
    }

    /**
     * Does nothing if the conditions text cannot be read. Cancel exits the whole app. Confirm
     * records acceptance and then runs the clipboard check that processLogic ran before
     * acceptance.
     */
    private void showAgreementDialog() {
        final String msg = readConditionsFile();
        if (msg == null) {
            return;
        }
        agreementDialog = new ConditionsDialog(this);
        agreementDialog.setMessageHtml(msg);
        agreementDialog.setCancelListener(() -> {
            agreementDialog.dismiss();
            QvBaseApp.exit();
        });
        agreementDialog.setConfirmListener(() -> {
            agreementDialog.dismiss();
            AppConfig.getInstance(this).setConditions(true);
            ClipboardShareHelper.getInstance().checkClipboardForShare(mContext);
        });
        // Neither an outside touch nor the back key can close the dialog, so one of the two
        // buttons must be chosen.
        agreementDialog.setCanceledOnTouchOutside(false);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
    }

    /**
     * Resets all four tabs, then highlights the one at position. Any other value leaves all four
     * in the normal style.
     */
    private void updateTabIcon(int position) {
        resetTabIcons();
        switch (position) {
            case 1:
                Drawable drawableDevice = getResources().getDrawable(R.drawable.main_btn_device_select);
                drawableDevice.setBounds(0, 0, drawableDevice.getMinimumWidth(), drawableDevice.getMinimumHeight());
                tvDevice.setCompoundDrawables(null, drawableDevice, null, null);
                tvDevice.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case 2:
                Drawable drawableDiaInfo = getResources().getDrawable(R.drawable.main_btn_call_log_select);
                drawableDiaInfo.setBounds(0, 0, drawableDiaInfo.getMinimumWidth(), drawableDiaInfo.getMinimumHeight());
                tvDiaInfo.setCompoundDrawables(null, drawableDiaInfo, null, null);
                tvDiaInfo.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case 3:
                Drawable drawableFile = getResources().getDrawable(R.drawable.main_btn_file_select);
                drawableFile.setBounds(0, 0, drawableFile.getMinimumWidth(), drawableFile.getMinimumHeight());
                tvFile.setCompoundDrawables(null, drawableFile, null, null);
                tvFile.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            case 4:
                Drawable drawableMe = getResources().getDrawable(R.drawable.main_btn_setting_select);
                drawableMe.setBounds(0, 0, drawableMe.getMinimumWidth(), drawableMe.getMinimumHeight());
                tvMe.setCompoundDrawables(null, drawableMe, null, null);
                tvMe.setTextColor(getResources().getColor(R.color.color_bottom_tab_text));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_tab;
    }

    @Override
    public void initView(Bundle state) {
        // After recreation, the fragment manager already holds the fragments under their
        // class-name tags. Looking them up avoids adding a second copy.
        if (state != null) {
            FragmentManager manager = getSupportFragmentManager();
            deviceFragment = (MainDeviceListFragment) manager.findFragmentByTag(MainDeviceListFragment.class
                .getName());
            messageFragment = (MainMessageListFragment) manager.findFragmentByTag(MainMessageListFragment.class
                .getName());
            fileFragment = (MainFileFragment) manager.findFragmentByTag(MainFileFragment.class.getName());
            meFragment = (MainMeFragment) manager.findFragmentByTag(MainMeFragment.class.getName());

            currentTab = state.getInt("current_fragment");
            hintShown = state.getBoolean("save_started");
        }
        // Creates whichever fragments were not found, which on a fresh start is all four.
        deviceFragment = deviceFragment == null ? new MainDeviceListFragment() :
            deviceFragment;
        messageFragment = messageFragment == null ? new
            MainMessageListFragment() : messageFragment;
        fileFragment = fileFragment == null ? new MainFileFragment() :
            fileFragment;
        meFragment = meFragment == null ? new MainMeFragment() : meFragment;
        messageFragment.setSelectionController(this);
        switch (currentTab) {
            case 1:
                currentFragment = deviceFragment;
                break;
            case 2:
                currentFragment = messageFragment;
                break;
            case 3:
                currentFragment = fileFragment;
                break;
            case 4:
                currentFragment = meFragment;
                break;
            default:
                break;
        }
        // Falls back to the device tab when currentTab is not 1 to 4. For example, a fresh start
        // with 0 shows deviceFragment as tab 1.
        switchFragment(currentFragment != null ? currentFragment : deviceFragment,
            currentFragment != null ? currentTab : 1);
    }

    @Override
    public void processLogic() {
        // The clipboard check and permission warning come first. The conditions dialog is then
        // added on top when the terms are not yet accepted.
        ClipboardShareHelper.getInstance().checkClipboardForShare(mContext);
        showPermissionDialog();
        if (!AppConfig.getInstance(this).isConditionsAccepted()) {
            showAgreementDialog();
        }
    }

    /**
     * Called by the file fragment, through the listener set in setListener, to show or hide the
     * bottom tab bar.
     */
    @Override
    public void onToggle(boolean isShowMenu) {
        if (isShowMenu) {
            llTabMenu.setVisibility(View.VISIBLE);

        } else {
            llTabMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener() {
        fileFragment.setToggleListener(this);
    }

    @Override
    public ServiceInitPresenter createPresenter() {
        return new ServiceInitPresenter(new ServiceInitModel(), this);
    }

    @OnClick({R.id.main_iv_device, R.id.main_iv_callLog, R.id.main_iv_file, R.id.main_iv_me})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_iv_device:
                switchFragment(deviceFragment, 1);
                break;
            case R.id.main_iv_callLog:
                switchFragment(messageFragment, 2);
                break;
            case R.id.main_iv_file:
                switchFragment(fileFragment, 3);
                break;
            case R.id.main_iv_me:
                switchFragment(meFragment, 4);
                break;
            default:
                break;
        }
    }

    private void switchFragment(BaseFragment targetFragment, int position) {
        // The icon and currentTab are updated even when the target is already showing, so repeated
        // clicks keep them consistent.
        updateTabIcon(position);
        currentTab = position;
        if (currentFragment == targetFragment && targetFragment.isVisible()) {
            return;
        }

        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // Hiding rather than removing keeps each fragment's state while another tab is shown.
            transaction.hide(currentFragment);
        }

        if (!targetFragment.isAdded()) {
            // The class-name tag is what initView uses to find the fragment again after
            // recreation.
            transaction.add(R.id.main_content, targetFragment, targetFragment.getClass()
                .getName());
        } else {
            transaction.show(targetFragment);
        }
        // commit runs asynchronously, but currentFragment is updated at once, so the next switch
        // hides the right fragment.
        transaction.commit();
        currentFragment = targetFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the task to the background instead of finishing the activity, so the tabs
        // survive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the conditions dialog exists and the asset name has changed since the last read, the
        // dialog text is reloaded. An empty read keeps the old text.
        if (!TextUtils.isEmpty(conditionsFileName) && agreementDialog != null && !conditionsFileName.equals(
            AppUtil.getConditionsFileName(mContext))) {
            String msg = readConditionsFile();
            if (!TextUtils.isEmpty(msg)) {
                agreementDialog.setMessageHtml(msg);
            }
        }
        // The clipboard is checked on resume only after the terms are accepted.
        if (!AppConfig.getInstance(MainTabActivity.this).isConditionsAccepted()) {
            return;
        }
        if (AppUtils.isAndroidQOrLater()) {
            // The keyboard is kept from appearing while the hidden field takes focus.
            etTest.setShowSoftInputOnFocus(false);
            etTest.requestFocus();
            // Posting runs the check after the focus request has been processed, then releases
            // focus and hides the keyboard.
            etTest.post(() -> {
                ClipboardShareHelper.getInstance().checkClipboardForShare(mContext);
                etTest.clearFocus();
                hideSoftInput();
            });
        } else {
            ClipboardShareHelper.getInstance().checkClipboardForShare(mContext);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both keys are read back in initView when the activity is recreated.
        outState.putInt("current_fragment", currentTab);
        outState.putBoolean("save_started", hintShown);
    }
}
