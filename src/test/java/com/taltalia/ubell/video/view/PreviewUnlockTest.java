package com.taltalia.ubell.video.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.fermax.wibox.R;

import org.junit.Test;

/** The unlock panel: a wrong password fails, the device's unlock password opens the lock. */
public class PreviewUnlockTest extends PreviewScreen {

    @Test
    public void unlockingWithAWrongPasswordFailsAndWithTheRightOneOpens() throws Exception {
        press(R.id.iv_unlock);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pvUnlock).getVisibility());
        unlock("654321", 1, R.drawable.icon_unlock_fail);
        unlock(UNLOCK_PASSWORD, 2, R.drawable.icon_unlock_success);
    }
}
