/*
 * Sets up XLog so each log line is formatted, passed through encodeWithAesLog and written to
 * date-named files under a log directory, pruning files older than a configurable number of hours.
 * generateReportFile then builds a shareable archive in three steps on the io scheduler: copy the
 * logs into an output directory, add an "info" file with device details and key material, then zip
 * that directory and delete the rest. Paths, tag and callback are fixed once by initLogUtil, so
 * their setters must run before it; the report steps read outPath and logPath, which stay null
 * until initLogUtil or the setters assign them.
 */
package com.taltalia.qvlib.helper;

import android.os.Build;
import android.text.TextUtils;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.flattener.ClassicFlattener;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.NeverBackupStrategy;
import com.elvishew.xlog.printer.file.clean.CleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.taltalia.qvlib.base.QvBaseApp;
import com.taltalia.publico.utils.EmitterUtils;
import com.taltalia.qvlib.util.LogUtil;
import com.taltalia.qvlib.util.QvDataUtil;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.qvlib.util.QvFileUtils;
import com.taltalia.qvlib.util.QvZipUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class QvAppReportHelper {
    /**
     * Guards initLogUtil; once true, later calls return before touching callBack, the paths or
     * XLog.
     */
    private boolean isInit = false;
    private String outPath;
    private String logPath;
    private String tag = "X-LOG";
    /**
     * Age limit in hours for pruning log files, 24 * 4 = 96. It is read on every shouldClean
     * check, so setTimeoutFile takes effect without re-initialising.
     */
    private int timeoutFile = 24 * 4;
    /**
     * Supplies the text for the app section of the info file; when it is null that section holds
     * only its header.
     */
    private CallBack callBack;

    public interface CallBack {
        String onWriteInfo();
    }

    private QvAppReportHelper() {
    }

    private static class SingletonHolder {
        private static final QvAppReportHelper instance = new QvAppReportHelper();
    }

    public static QvAppReportHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 日志目录，如果没有设置，默认为 应用路径 + logs/
     *
     * @param logPath 日志目录
     */
    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    /**
     * 用于生成压缩文件的临时文件路径，如果没有设置，默认为 应用路径 + logs_out/
     *
     * @param outPath 输出目录
     */
    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getOutPath() {
        return outPath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * 日志初始化
     *
     * @param isPrintToConsole 是否打印到控制台
     */
    public void initLogUtil(boolean isPrintToConsole,CallBack callBack) {
        // A second call is ignored entirely, including its isPrintToConsole and callBack
        // arguments.
        if (isInit) return;
        this.callBack = callBack;
        // Defaults apply only when no path was set beforehand. logPath keeps a trailing separator
        // while outPath does not; both are later joined with File.separator.
        if (TextUtils.isEmpty(logPath)) {
            logPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "logs" + File.separator;
        }
        if (TextUtils.isEmpty(outPath)) {
            outPath = QvBaseApp.getInstance().getFilesDir() + File.separator + "logs_out";
        }
        // Integer.MIN_VALUE as the level lets every level through; the tag is read here once, so
        // setTag after init does not change it.
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag(tag)
                .nst()
                .build();

        Printer androidPrinter = new AndroidPrinter();

        // The file printer is installed in both branches; the console printer only when requested.
        if (isPrintToConsole) {
            XLog.init(config, androidPrinter, getFilePrinter());
        } else {
            XLog.init(config, getFilePrinter());
        }

        isInit = true;
        LogUtil.setIsXLogInit(true);
    }

    /**
     * 设置文件超时时长(小时)，超过该时间，将自动删除，默认96小时
     *
     * @param fileTimeout 文件超时时长（小时）
     */
    public void setTimeoutFile(int fileTimeout) {
        this.timeoutFile = fileTimeout;
    }

    private Printer getFilePrinter() {
        return new FilePrinter
                .Builder(logPath)
                .fileNameGenerator(new DateFileNameGenerator())
                .backupStrategy(new NeverBackupStrategy())
                .flattener(new ClassicFlattener() {
                    @Override
                    public CharSequence flatten(long timeMillis, int level, String tag, String message) {
                        // ClassicFlattener formats the record first, then the whole line goes
                        // through encodeWithAesLog, so the files hold encoded lines rather than
                        // plain text.
                        return QvEncryptKeyStoreUtil.encodeWithAesLog(super.flatten(timeMillis, level, tag, message).toString());
                    }
                })
                .cleanStrategy(new CleanStrategy() {
                    @Override
                    public boolean shouldClean(File logFile) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        boolean isClick = false;
                        try {
                            // The file name is read as yyyy-MM-dd; a name that fails to parse
                            // lands in the catch, and the file is kept.
                            Date date = simpleDateFormat.parse(logFile.getName());

                            // Whole hours since local midnight of that date, truncated: 97.2 hours
                            // gives 97, which exceeds 96, so the file is cleaned; 96.9 hours gives
                            // 96 and the file is kept.
                            long results = (System.currentTimeMillis() - date.getTime()) / (1000 * 60 * 60);
                            if (results > timeoutFile) isClick = true;
                        } catch (ParseException e) {
                            LogUtil.printStackTrace(e);
                        }

                        return isClick;
                    }
                })
                .build();
    }

    /**
     * Each stage starts after the previous one emits, and its value is ignored because the next
     * stage reads outPath itself. The emitted string is the archive's file name only, located in
     * outPath; an exception in any stage ends the chain with an error.
     */
    public Observable<String> generateReportFile() {
        return copyFiles(outPath, logPath).flatMap((Function<Boolean, ObservableSource<String>>) aBoolean ->
                generatePhoneInfo(outPath)).flatMap((Function<String, ObservableSource<String>>) s -> generateZipFile(outPath));
    }

    private Observable<Boolean> copyFiles(final String destDirPath, final String fromDirPath) {
        // The destination is created or emptied first, so the archive holds only this run's
        // copies.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            File targetFile = new File(destDirPath);
            if (!targetFile.exists()) {
                LogUtil.i("files create ret: " + targetFile.mkdirs());
            } else {
                QvFileUtils.delAllFile(destDirPath);
                LogUtil.i("clear files");
            }

            File fromFile = new File(fromDirPath);
            // If logPath is not a directory nothing is copied, yet the stage still emits true and
            // the report goes on with only the info file.
            if (fromFile.isDirectory()) {
                File[] fileList = fromFile.listFiles();
                LogUtil.i("file size = " + (fileList != null ? fileList.length : "null"));
                if (fileList != null) {
                    for (File file : fileList) {
                        LogUtil.i("copy file: " + file.getName());
                        File file2 = new File(fromDirPath + File.separator + file.getName());
                        if (file2.exists()) {
                            File file1 = new File(destDirPath + File.separator + file.getName());
                            if (file1.exists()) {
                                // An existing target is deleted and recreated empty; copyFile then
                                // writes into it from position 0.
                                if (file1.delete() && file1.createNewFile()) {
                                    LogUtil.i("create: " + file.getName());
                                }
                            }
                            copyFile(file2, file1);
                        }
                    }
                }
            }
            emitter.onNext(true);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Try-with-resources closes both channels and both streams even when the transfer throws, and
     * the IOException surfaces as the stream's error.
     */
    private static void copyFile(File sourceFile, File targetFile) throws IOException {
        try (FileInputStream fis = new FileInputStream(sourceFile);
             FileOutputStream fos = new FileOutputStream(targetFile);
             FileChannel input = fis.getChannel();
             FileChannel output = fos.getChannel()) {
            output.transferFrom(input, 0, input.size());
        }
    }

    /**
     * Each entry starts on a new line and is encoded on its own, with the same scheme as the log
     * files.
     */
    private void writePrinter(BufferedWriter bufferedWriter, String msg) throws IOException {
        bufferedWriter.newLine();
        bufferedWriter.write(QvEncryptKeyStoreUtil.encodeWithAesLog(msg));
    }

    private Observable<String> generatePhoneInfo(String fileFolderPath) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // Any earlier info file is deleted and recreated, so the report never appends to old
            // content.
            File tipFile = new File(fileFolderPath + File.separator + "info");
            if (tipFile.exists()) {
                LogUtil.i("delete exist file: " + tipFile.delete());
            }
            LogUtil.i("create file ret: " + tipFile.createNewFile());

            try (
                    Writer fw = new FileWriter(tipFile);
                    BufferedWriter bufferedWriter = new BufferedWriter(fw);
            ) {
                // The first two lines hold RsaEncrypt outputs: the hex form of the key bytes from
                // QvEncryptKeyStoreUtil.get(), then the cipher algorithm name, ahead of every
                // encoded entry.
                String encryptKey = QvEncryptKeyStoreUtil.RsaEncrypt(QvDataUtil.bytesToHex(QvEncryptKeyStoreUtil.get()));
                String encryptAlgorithm = QvEncryptKeyStoreUtil.RsaEncrypt(QvEncryptKeyStoreUtil.getCipherAlgorithm());

                bufferedWriter.write(encryptKey);
                bufferedWriter.newLine();
                bufferedWriter.write(encryptAlgorithm);

                // A section header followed by language, OS release, model and brand, one encoded
                // line each; the bare newLine calls leave blank lines between sections.
                writePrinter(bufferedWriter, "手机系统信息:");
                writePrinter(bufferedWriter, "系统语言: " + Locale.getDefault().getLanguage());
                writePrinter(bufferedWriter, "系统版本号: " + Build.VERSION.RELEASE);
                writePrinter(bufferedWriter, "手机型号: " + Build.MODEL);
                writePrinter(bufferedWriter, "制造厂商: " + Build.BRAND);
                bufferedWriter.newLine();
                writePrinter(bufferedWriter, "App信息:");
                if(callBack != null)writePrinter(bufferedWriter, callBack.onWriteInfo());
                bufferedWriter.newLine();

                bufferedWriter.flush();
            }
            // The emitted "info" is not used by generateZipFile.
            emitter.onNext("info");
            emitter.onComplete();
        }).subscribeOn(Schedulers.io());
    }


    private Observable<String> generateZipFile(String outPath) {
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String zipName = "Report_" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".zip";

            File fromFile = new File(outPath);
            if (fromFile.isDirectory()) {
                // Entries whose names contain "Report" are left out, which excludes earlier
                // archives and the one being created; the names are then turned into full paths
                // for zipFolder.
                String[] fileList = fromFile.list((dir, name) -> !name.contains("Report"));
                for (int i = 0; i < fileList.length; ++i) {
                    LogUtil.i("file: " + fileList[i]);
                    fileList[i] = outPath + File.separator + fileList[i];
                }

                try {
                    // On a zip failure the error goes to the subscriber and nothing is deleted, so
                    // the copied files remain in outPath.
                    QvZipUtil.zipFolder(outPath + File.separator + zipName, fileList);
                } catch (Exception e) {
                    EmitterUtils.onError(emitter, e);
                    return;
                }

                // After zipping, every entry except the new archive is deleted, including copied
                // logs, the info file and older reports.
                String[] fileList2 = fromFile.list((dir, name) -> !name.equals(zipName));
                for (String fileName : fileList2) {
                    LogUtil.i("delete file: " + fileName);
                    File file2 = new File(outPath + File.separator + fileName);
                    if (file2.exists()) {
                        LogUtil.i("delete file " + fileName + " ret: " + file2.delete());
                    }
                }
                emitter.onNext(zipName);
                emitter.onComplete();
            } else {
                // A missing or non-directory outPath ends the chain with an error instead of a
                // name.
                EmitterUtils.onError(emitter, "this file not directory");
            }
        }).subscribeOn(Schedulers.io());
    }
}
