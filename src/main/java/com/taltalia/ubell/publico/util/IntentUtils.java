/*
 * Attaches a file to an intent as EXTRA_STREAM. From API 24 it uses a FileProvider content URI;
 * below that it uses a raw file URI.
 */
package com.taltalia.ubell.publico.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.taltalia.qvlib.util.LogUtil;

import java.io.File;

public class IntentUtils {
    public static void attachFile(Context context, Intent intent, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            if (file.exists()) {
                // setFlags replaces any flags already on the intent.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a provider declared in the manifest, or getUriForFile
                // throws.
                Uri fileUri = FileProvider.getUriForFile(context, "com.fermax.wibox.file_provider", file);
                intent.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
                // When the file is missing, the intent gets no stream at all.
                LogUtil.i("file not found");
            }
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
        }
    }
}
