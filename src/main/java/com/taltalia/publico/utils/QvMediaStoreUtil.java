/*
 * Copies a local image or video file into the device's shared media collection. A public entry
 * point first inserts a MediaStore row holding the file's name, a fixed MIME type and, from
 * Android Q on, its modification time. SaveFile then opens the returned content Uri for writing
 * and streams the file's bytes into it. Each failure is logged and reported as false. A failed
 * open of the source file or a failed copy also deletes the inserted row, so no empty media entry
 * remains.
 */
package com.taltalia.publico.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class QvMediaStoreUtil {

    /**
     * Returns true only after the copy finishes. A null Uri from a failed insert arrives here and
     * yields false.
     */
    private static boolean SaveFile(Context context, File file, Uri url) {
        if (url == null) {
            LogUtil.e("url is null");
            return false;
        } else {
            LogUtil.i("SaveFile: " + file.getName());
            ParcelFileDescriptor parcelFileDescriptor = null;
            ContentResolver resolver = context.getContentResolver();
            try {
                // A FileNotFoundException is only logged, leaving the descriptor null; the check
                // below then turns that into false.
                parcelFileDescriptor = resolver.openFileDescriptor(url, "w");
            } catch (FileNotFoundException e) {
                LogUtil.printStackTrace(e);
            }
            if (parcelFileDescriptor == null) {
                LogUtil.e("parcelFileDescriptor is null");
                return false;
            } else {
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());

                FileInputStream fileInputStream;
                try {
                    fileInputStream = new FileInputStream(file);
                } catch (FileNotFoundException openException) {
                    LogUtil.e(openException.toString());

                    try {
                        fileOutputStream.close();
                    } catch (IOException closeException) {
                        LogUtil.e(closeException.toString());
                    }

                    // Removes the media row inserted by the caller, since nothing will be written
                    // into it.
                    resolver.delete(url, null, null);
                    return false;
                }

                boolean saved;
                try {
                    copy(fileInputStream, fileOutputStream);
                } catch (IOException copyException) {
                    LogUtil.e(copyException.toString());
                    resolver.delete(url, null, null);
                    return false;
                } finally {
                    try {
                        fileOutputStream.close();
                    } catch (IOException outputCloseException) {
                        LogUtil.e(outputCloseException.toString());
                    }

                    try {
                        fileInputStream.close();
                    } catch (IOException inputCloseException) {
                        LogUtil.e(inputCloseException.toString());
                    }

                }

                saved = true;
                return saved;
            }
        }
    }

    /**
     * Passing true selects the image collection and "image/jpeg". A null file returns false before
     * any row is inserted.
     */
    public static boolean SavePictureFile(Context context, File file) {
        if (file == null) {
            return false;
        } else {
            Uri url = insertFileIntoMediaStore(context, file, true);
            return SaveFile(context, file, url);
        }
    }

    public static boolean SaveVideoFile(Context context, File file) {
        if (file == null) {
            return false;
        } else {
            Uri url = insertFileIntoMediaStore(context, file, false);
            return SaveFile(context, file, url);
        }
    }

    /**
     * Each pass reads up to 4096 bytes and writes only the count actually read. A read result of
     * -1 ends the loop after a flush. An IOException from either stream propagates to SaveFile,
     * which deletes the row.
     */
    private static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buf = new byte[4096];
        while(true) {
            int b = inputStream.read(buf);
            if (b == -1) {
                outputStream.flush();
                return;
            }

            outputStream.write(buf, 0, b);
        }
    }


    private static Uri insertFileIntoMediaStore(Context application, File file, boolean isImage) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // DATE_TAKEN takes lastModified in milliseconds.
            values.put(MediaStore.MediaColumns.DATE_TAKEN, file.lastModified());
        }

        ContentResolver contentResolver = application.getContentResolver();
        values.put(MediaStore.MediaColumns.MIME_TYPE, isImage ? "image/jpeg" : "video/mp4");
        Uri uri = null;

        try {
            // Any exception from insert is logged and leaves uri null, which SaveFile treats as
            // failure.
            uri = contentResolver.insert(isImage ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }catch (Exception e){
            LogUtil.printStackTrace(e);
        }
        return uri;
    }

}
