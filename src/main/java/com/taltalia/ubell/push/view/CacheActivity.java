/*
 * Started with a pushed AlarmMessageInfo, it copies the message and the lock and background flags
 * into an Intent for LoadingActivity, starts that screen and finishes at once, so it does not stay
 * in the back stack.
 */
package com.taltalia.ubell.push.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.taltalia.ubell.main.view.LoadingActivity;
import com.taltalia.ubell.push.entity.AlarmMessageInfo;

/**
 * 将推送消息转交给启动页处理
 */
public class CacheActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AlarmMessageInfo msg = getIntent().getParcelableExtra(AlarmMessageInfo.NAME);
        Intent msgIntent = new Intent(this, LoadingActivity.class);
        // When absent, the flags default to on the lock screen and not in the background.
        msgIntent.putExtra("intent_in_lock",
                getIntent().getBooleanExtra("intent_in_lock", true));
        msgIntent.putExtra("intent_in_background",
                getIntent().getBooleanExtra("intent_in_background", false));
        msgIntent.putExtra(AlarmMessageInfo.NAME, msg);
        startActivity(msgIntent);
        finish();
    }


}
