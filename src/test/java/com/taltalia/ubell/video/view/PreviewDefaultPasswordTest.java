package com.taltalia.ubell.video.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fermax.wibox.R;
import com.taltalia.core.QvDeviceCore;
import com.taltalia.publico.entity.QvDevice;
import com.taltalia.ubell.device.manage.view.DMPasswordModifyActivity;
import com.taltalia.ubell.publico.common.DeviceCache;
import com.taltalia.ubell.publico.widget.InputDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A device still on the auth code it came with: the preview asks for a new one and opens the default-password screen
 * (intent_modify_type 3), which takes the new device password and the new unlock password, each twice, and no old one.
 */
public class PreviewDefaultPasswordTest extends PreviewScreen {

    @Override
    boolean factoryCodeChanged() {
        return false;
    }

    @Test
    public void theDefaultPasswordScreenSetsANewDevicePasswordAndUnlockPassword() throws Exception {
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InputDialog, 30); // the preview asks
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.yes).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DMPasswordModifyActivity screen = Robolectric.buildActivity(DMPasswordModifyActivity.class, intent).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.et_old_password).getVisibility());
        type(screen, R.id.et_new_password, "305917");
        type(screen, R.id.et_confirm_password, "305917");
        type(screen, R.id.et_new_unlock_password, "8153");
        type(screen, R.id.et_confirm_unlock_password, "8154");
        screen.findViewById(R.id.bt_save).performClick();
        assertEquals(screen.getString(R.string.key_password_do_no_match),
                String.valueOf(((EditText) screen.findViewById(R.id.et_confirm_unlock_password)).getError()));

        type(screen, R.id.et_confirm_unlock_password, "8153");
        screen.findViewById(R.id.bt_save).performClick();
        waitUntil(screen::isFinishing, 45);
        QvDevice device = DeviceCache.findDeviceById("STANDIN0001").getQvDevice();
        assertEquals(0, (int) QvDeviceCore.getInstance().deviceUnlock(device, 0, 5, "8153").blockingFirst());
        device.setLanConnect(true); // the device takes the new auth code as a LAN login's password
        device.setAuthCode("305917");
        assertEquals("SI-DP100", QvDeviceCore.getInstance().getDeviceInfo(device).blockingFirst().getModel());
    }

    private static void type(DMPasswordModifyActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
