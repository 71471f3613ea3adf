package com.taltalia.ubell.video.view;

import static com.taltalia.ubell.ProgramStart.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fermax.wibox.R;

import org.junit.Test;

/** The unlock panel: a wrong password fails, the device's unlock password opens the lock and turns F1 on. */
public class PreviewUnlockTest extends PreviewScreen {

    @Test
    public void unlockingWithAWrongPasswordFailsAndWithTheRightOneOpensAndTurnsF1On() throws Exception {
        press(R.id.iv_unlock);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.pvUnlock).getVisibility());
        unlock("654321", 1, R.drawable.icon_unlock_fail);
        unlock(UNLOCK_PASSWORD, 2, R.drawable.icon_unlock_success);

        // F1 right after the start (its request maps the device's CGI port first): the panel clears once it is on
        press(R.id.iv_f1);
        ViewGroup panel = preview.findViewById(R.id.pvUnlock);
        EditText password = (EditText) panel.getChildAt(0);
        password.setText(UNLOCK_PASSWORD);
        ((ViewGroup) panel.getChildAt(1)).getChildAt(0).performClick();
        waitUntil(() -> password.length() == 0, 20);
    }
}
