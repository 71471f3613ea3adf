/*
 * Static helpers for network state, Wi-Fi switching, intent resolution, file MIME types and label
 * text.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.util.List;

public class NetworkUtil {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network or when it is not Wi-Fi, for example on mobile
        // data.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean setWifiEnabled2(Context context, boolean enabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Returns the WifiManager's own result for the request.
        return wifiManager.setWifiEnabled(enabled);
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent,0);
        // True when at least one activity can handle the intent.
        return (infos.size() > 0);
    }

    public static String getMimeType(String filePath){
        String url = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(url);
        if (mimeType == null) {
            mimeType = "*/*";
        }
        return mimeType;
    }

    /**
     * Appends to whatever text is already there, so calling it twice on "Name" gives "Name::".
     */
    public static void appendColons(TextView... views) {
        for (TextView view : views) {
            view.setText(view.getText().toString() + ":");
        }
    }
}
