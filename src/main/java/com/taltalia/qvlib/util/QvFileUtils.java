/*
 * Two file helpers: copyFile streams one file into another and reports an IOException as false,
 * while delAllFile empties a folder recursively.
 */
package com.taltalia.qvlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class QvFileUtils {

    /**
     * @return true when the whole file was copied
     */
    public static boolean copyFile(File source, File target) {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {
            // Reads 8 KB chunks. read returns -1 at end of file, and each write uses len, so a
            // short last chunk is written exactly.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // try-with-resources closes both streams before the method returns.
            return true;
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            return false;
        }
    }

    /**
     * Deletes everything inside the folder, keeping the folder itself.
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles gives null when path is not a readable folder, so a missing path does nothing.
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete removes only empty folders.
                delAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
