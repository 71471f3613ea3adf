package app.multidex;

import android.content.Context;

import androidx.multidex.MultiDex;

/** Installs the secondary dex files of the app (called from App.attachBaseContext). */
public class MultiDexInstaller {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
