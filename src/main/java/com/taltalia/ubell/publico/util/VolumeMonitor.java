/*
 * Tracks the music-stream volume and reports each change to one listener. The constructor gets the
 * AudioManager from the application context. register() installs a broadcast receiver for the
 * volume-changed action on the stored context, and unregister() removes it and drops the listener.
 * The receiver holds the monitor only weakly. On each broadcast for the music stream it reads the
 * current volume back through the monitor and passes it on. Call register() before expecting
 * callbacks, and pair it with unregister() on the same monitor.
 */
package com.taltalia.ubell.publico.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.taltalia.qvlib.util.LogUtil;

import java.lang.ref.WeakReference;

/**
 * 音量改变监听
 */
public class VolumeMonitor {
    /**
     * The same context is used to register and to unregister, so both calls act on one
     * registration.
     */
    private Context context;
    private AudioManager audioManager;
    /**
     * Set only after registration succeeds; unregister() does nothing while it is false.
     */
    private boolean registered = false;
    private VolumeReceiver receiver;
    private OnVolumeChangedListener listener;

    public VolumeMonitor(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public int getCurrentVolume() {
        // Returns -1 when no AudioManager is available. The receiver skips negative values, so
        // listeners then get no callback.
        return (audioManager != null) ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : -1;
    }

    public int getMaxVolume() {
        //无法获取时返回默认值15
        return (audioManager != null) ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 15;
    }

    public OnVolumeChangedListener getListener() {
        return listener;
    }

    public void register() {
        // A new receiver is built on every call and replaces the one held in the field.
        receiver = new VolumeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        try {
            context.registerReceiver(receiver, filter);
            // Reached only if registerReceiver did not throw, so the flag reflects a real
            // registration.
            registered = true;
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    public void unregister() {
        if (registered) {
            try {
                context.unregisterReceiver(receiver);
                // The listener is cleared here, so setListener must be called again after a later
                // register().
                listener = null;
                registered = false;
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    public void setListener(OnVolumeChangedListener listener) {
        this.listener = listener;
    }

    private static class VolumeReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so a live registration does not by itself keep the monitor reachable;
         * onReceive checks it for null.
         */
        private WeakReference<VolumeMonitor> owner;

        public VolumeReceiver(VolumeMonitor monitor) {
            owner = new WeakReference<>(monitor);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                return;
            }
            // A broadcast without the stream-type extra reads as -1 and is ignored, as are
            // broadcasts for other streams.
            if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) == AudioManager.STREAM_MUSIC) {
                VolumeMonitor monitor = owner.get();
                if (monitor != null) {
                    OnVolumeChangedListener volumeChangedListener = monitor.getListener();
                    if (volumeChangedListener != null) {
                        // The volume is re-read from the AudioManager, not taken from the intent.
                        int currentVolume = monitor.getCurrentVolume();
                        if (currentVolume >= 0) {
                            volumeChangedListener.onVolumeChanged(currentVolume);
                        }
                    }
                }
            }
        }
    }

    public interface OnVolumeChangedListener {

        void onVolumeChanged(int volume);
    }

}
