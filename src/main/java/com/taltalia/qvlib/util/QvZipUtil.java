/*
 * Builds zip archives from folders or files on disk. Both public zipFolder overloads open one
 * ZipOutputStream, call the recursive zipFiles for each root, then finish and close the stream.
 */
package com.taltalia.qvlib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class QvZipUtil {
    public static final int ZIP_SUCCEED = 0;

    /**
     * 压缩文件
     */
    private static void zipFiles(String folderPath, String filePath, ZipOutputStream zipOut) throws Exception{
        LogUtil.i("zipFiles: " + folderPath + " : " + filePath);

        if(zipOut == null){
            return;
        }
        // Entry names are relative to folderPath: for folder /a/b the base is /a/ and the name is
        // b, so a file c.txt inside it becomes entry b, separator, c.txt.
        File file = new File(folderPath + filePath);

        if(file.isFile()) {
            ZipEntry zipEntry =  new ZipEntry(filePath);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOut.putNextEntry(zipEntry);

                int len;
                byte[] buffer = new byte[4096];

                while((len=inputStream.read(buffer)) != -1){
                    zipOut.write(buffer, 0, len);
                }
            } finally {
                // The input is closed in finally so the file handle is released even when writing
                // fails; closeEntry runs only after a full copy.
                inputStream.close();
            }

            zipOut.closeEntry();
        }else{
            String fileList[] = file.list();
            // list() gives null when the path is neither a file nor a readable directory, such as
            // a missing path, which is then skipped.
            if(null == fileList){
                LogUtil.i("zip fileList is null");
                return;
            }

            //如果文件夹为空则只需在ZIP文件中创建空目录
            if(fileList.length <= 0){
                // Only an empty folder gets its own entry; a non-empty folder appears through its
                // files' paths.
                ZipEntry zipEntry = new ZipEntry(filePath + File.separator);
                zipOut.putNextEntry(zipEntry);
                zipOut.closeEntry();
            }

            //如果有子文件夹
            for(int i=0; i<fileList.length; i++){
                zipFiles(folderPath, filePath + File.separator + fileList[i], zipOut);
            }
        }
    }

    /**
     * 压缩文件夹
     */
    public static String zipFolder(String folderPath, String zipPath) throws Exception {

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath));

        try {
            File file = new File(folderPath);
            // Using the parent as the base makes the folder's own name the top level inside the
            // archive.
            zipFiles(file.getParent() + File.separator, file.getName(), zipOut);

            zipOut.finish();
        } finally {
            zipOut.close();
        }
        return zipPath;
    }

    /**
     * 压缩多个文件或文件夹
     */
    public static String zipFolder(String zipPath, String...qrFilePath) throws Exception {

        ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipPath));
        try {
            // Every root shares one stream, so two roots with the same name give duplicate entry
            // names, which putNextEntry rejects with a ZipException.
            for (String s : qrFilePath) {

                File file = new File(s);
                zipFiles(file.getParent() + File.separator, file.getName(), zipOut);
            }

            zipOut.finish();
        } finally {
            zipOut.close();
        }
        return zipPath;
    }
}
