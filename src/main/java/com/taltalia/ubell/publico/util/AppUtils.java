/*
 * Collects static helpers for media files, hashing, dates, device state and the biometric prompt.
 * The media helpers classify files by the MIME type of their extension and scan a folder into
 * MediaFile entries stamped with a yyyy-MM-dd date. The biometric helpers wrap a BiometricHelper,
 * pick the negative-button label, and turn its success flag and error code into calls on a
 * PromptCallback.
 */
package com.taltalia.ubell.publico.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.biometric.BiometricPrompt;

import com.fermax.wibox.R;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.widget.InputDialog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    public static boolean isImageFile(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isVideoFile(String path) {
        String mimeType = getMimeType(path);
        return mimeType != null && mimeType.startsWith("video/");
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
     * Returns 32 lowercase hex characters of the MD5 digest of the string's bytes in the platform
     * default charset; if MD5 is unavailable, it falls back to the decimal String.hashCode, which
     * is a different format.
     */
    public static String md5(String string) {
        String result;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(string.getBytes());
            byte[] bytes = messageDigest.digest();
            result = AppUtils.bytesToHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            result = String.valueOf(string.hashCode());
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5StrBuff = new StringBuilder();

        for (byte aByte : bytes) {
            // 0xFF & aByte turns the signed byte into 0..255, so -1 becomes "ff"; values below 16
            // give a single digit and get a leading zero, so 10 becomes "0a" and every byte takes
            // two characters.
            if (Integer.toHexString(0xFF & aByte).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByte));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & aByte));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * Appends to the caller's list without clearing it, walking the listFiles results from last to
     * first; subfolders and files that are neither image nor video are skipped, images get type 0
     * and videos type 1, and a folder that cannot be listed leaves the list unchanged.
     */
    public static void listMediaFiles(String folder, List<MediaFile> mediaFiles) {
        MediaFile mediafile;
        File[] sdcardFiles = new File(folder).listFiles();
        if (sdcardFiles == null) {
            return;
        }
        for (int i = sdcardFiles.length - 1; i >= 0; i--) {
            if (sdcardFiles[i].isFile()) {
                String filepath = sdcardFiles[i].getAbsolutePath();
                mediafile = new MediaFile(null, null);
                mediafile.setPath(filepath);
                Date mTime = new Date(sdcardFiles[i].lastModified());
                // A file whose date cannot be formatted is dropped rather than added without a
                // time.
                try {
                    mediafile.setTime(formatDate(mTime,"yyyy-MM-dd"));
                } catch (Exception e) {
                    LogUtil.printStackTrace(e);
                    continue;
                }
                if (AppUtils.isImageFile(filepath)) {
                    mediafile.setType(0);
                    mediaFiles.add(mediafile);
                } else if (AppUtils.isVideoFile(filepath)) {
                    mediafile.setType(1);
                    mediaFiles.add(mediafile);
                }
            }
        }
    }

    public static Bitmap createVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
    }

    public static boolean isDeviceLocked() {
        KeyguardManager km = (KeyguardManager) QvBaseApp.getInstance().getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.inKeyguardRestrictedInputMode();
    }

    public static String formatDate(Date date, String format){
        SimpleDateFormat dateFormat = createDateFormat(format);
        return dateFormat.format(date);
    }

    private static SimpleDateFormat createDateFormat(String format){
        return new SimpleDateFormat(format, Locale.ENGLISH);
    }

    public static boolean isAndroidQOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static int getVersionCode(Context context) {
        // 1 is returned when the app's own package info cannot be found.
        int verCode = 1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            verCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printStackTrace(e);
        }
        return verCode;
    }

    public static void promptBiometricAuth(BiometricHelper biometricHelper, boolean enablePassword, PromptCallback callback) {
        // enablePassword only changes the label of the negative button: the input-password text or
        // the cancel text.
        promptBiometric(biometricHelper, enablePassword ? R.string.key_input_password : R.string.key_cancel, callback);
    }

    /**
     * Success calls onSuccess, the negative button calls onCancel, lockout calls onErrorRes with
     * the too-frequent message, and no enrolled biometrics shows a message dialog; the two cancel
     * codes call nothing, so the caller gets no callback in those three cases. Any other code goes
     * to onError as the failure text plus ": " and the numeric code.
     */
    public static void promptBiometric(BiometricHelper biometricHelper, int resId, PromptCallback callback) {
        biometricHelper.authenticate(biometricHelper.getActivity().getString(R.string.key_biological_verify_hint), "", biometricHelper.getActivity().getString(resId), (success, errorCode) -> {
            if (success) {
                callback.onSuccess();
            } else {
                switch (errorCode) {
                    case BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        callback.onCancel();
                    }
                    case BiometricPrompt.ERROR_LOCKOUT -> {
                        callback.onErrorRes(R.string.key_request_too_frequent);
                    }
                    case BiometricPrompt.ERROR_NO_BIOMETRICS -> {
                        InputDialog.createMessageDialog(biometricHelper.getActivity(), R.string.key_biological_verify_none_enrolled).show();
                    }
                    case BiometricPrompt.ERROR_CANCELED -> {
                        //do nothing
                    }
                    case BiometricPrompt.ERROR_USER_CANCELED ->{
                        //do nothing
                    }
                    default -> callback.onError(biometricHelper.getActivity().getString(R.string.key_verify_fail) + ": " + errorCode);
                }
            }
        });
    }

    public interface PromptCallback {
        void onErrorRes(int resId);

        void onError(String message);

        void onSuccess();

        void onCancel();
    }

    public static ColorMatrix createBrightnessMatrix(float light)
    {
        ColorMatrix colorMatrix=new ColorMatrix();
        // Scales red, green and blue by 1 + light and leaves alpha and all offsets unchanged;
        // light 0.2 multiplies each color channel by 1.2, and light -1 turns every color black.
        colorMatrix.set(new float[] { (1+light), 0, 0, 0, 0,
                0, (1+light), 0, 0, 0,
                0, 0, (1+light), 0, 0,
                0, 0, 0, 1, 0 });
        return colorMatrix;
    }

}
