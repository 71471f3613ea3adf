package com.taltalia.publico.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvplayer.audio.AudioPlayerManager;

/**
 * Routes talk audio through a Bluetooth headset: while recording with a headset connected the
 * SCO link is opened, and the audio player is told when the link comes or goes so that it
 * re-creates its recorder and track for the new route.
 */
public class QvBluetoothHelper {

    private static class SingletonHolder {
        private static final QvBluetoothHelper instance = new QvBluetoothHelper();
    }

    public static QvBluetoothHelper getInstance() {
        return SingletonHolder.instance;
    }

    private boolean enable;
    private boolean recording;
    private BroadcastReceiver receiver;

    private QvBluetoothHelper() {
    }

    private AudioManager getAudioManager() {
        return (AudioManager) SDKVariates.applicationContext.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * @return true if the sound goes to a headset (Bluetooth or wired) rather than the speaker
     */
    @SuppressWarnings("deprecation")
    public boolean isConnectHeadset() {
        AudioManager audioManager = getAudioManager();
        return audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn() || audioManager.isWiredHeadsetOn();
    }

    /**
     * @return true while the talk audio goes over the Bluetooth SCO link
     */
    public boolean isEnable() {
        return enable;
    }

    /**
     * Starts (true) or stops (false) listening to the headset and SCO state.
     */
    public synchronized void setBluetoothListener(boolean listen) {
        Context context = SDKVariates.applicationContext;
        if (listen && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    synchronized (QvBluetoothHelper.this) {
                        if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                            int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_DISCONNECTED);
                            if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                                setEnable(true);
                            } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                                setEnable(false);
                            }
                        } else if (recording) {
                            // a headset came or went while talking: move the link
                            updateSco();
                        }
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
            filter.addAction(AudioManager.ACTION_HEADSET_PLUG);
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            context.registerReceiver(receiver, filter);
        } else if (!listen && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
            setRecordStatus(false);
        }
    }

    /**
     * Opens the SCO link when recording starts with a headset connected, closes it when recording stops.
     */
    public synchronized void setRecordStatus(boolean recording) {
        this.recording = recording;
        updateSco();
    }

    @SuppressWarnings("deprecation")
    private void updateSco() {
        AudioManager audioManager = getAudioManager();
        if (recording && audioManager.isBluetoothScoAvailableOffCall() && audioManager.isBluetoothA2dpOn()) {
            LogUtil.i("bluetooth sco start");
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else if (audioManager.isBluetoothScoOn() || enable) {
            LogUtil.i("bluetooth sco stop");
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
            audioManager.setMode(AudioManager.MODE_NORMAL);
            setEnable(false);
        }
    }

    private void setEnable(boolean enable) {
        if (this.enable != enable) {
            LogUtil.i("bluetooth sco state: " + enable);
            this.enable = enable;
            AudioPlayerManager.getInstance().onBlueToothStateChange();
        }
    }
}
