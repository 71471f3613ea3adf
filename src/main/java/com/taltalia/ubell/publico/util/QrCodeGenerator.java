/*
 * Encodes a string as a QR code with ZXing and copies the module matrix into a black-and-white
 * ARGB bitmap of the requested size. It returns null for null or empty input and when encoding
 * throws WriterException.
 */
package com.taltalia.ubell.publico.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {
    public static Bitmap createQrCode(String code, int widthPix, int heightPix) { //创建二维码
        try {
            if (code == null || "".equals(code) || code.length() < 1) {
                return null;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // UTF-8 is used so non-ASCII text is encoded as UTF-8 bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            BitMatrix matrix = qrCodeWriter.encode(code, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

            // Row-major layout: pixel (x, y) is at index y*widthPix+x, so with width 200 the point
            // (5, 2) is at index 405.
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black and the rest opaque white.
                        pixels[y * widthPix + x] = 0xff000000;
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            // A stride of widthPix matches the row layout of the pixels array.
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught; other exceptions propagate to the caller.
            e.printStackTrace();
            return null;
        }
    }
}
