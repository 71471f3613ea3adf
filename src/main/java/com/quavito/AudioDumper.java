/*
 * Writes raw PCM byte chunks from up to five audio processing stages into separate files for
 * offline inspection. A caller sets the directory, calls open with one flag per stage, passes
 * chunks to the write methods during a session, and then calls close. The write methods and close
 * both use the stage flags that open sets, so they skip a disabled stage. Callers reach one
 * process-wide instance through getInstance.
 */
package com.quavito;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class AudioDumper {
    /**
     * Each enabled stage owns one file stream wrapped by one buffered stream. Writes go to the
     * buffered stream, and close shuts both.
     */
    private FileOutputStream startStream, aecmStream, nsStream, agcStream, inputStream;
    private BufferedOutputStream startOut, aecmOut, nsOut, agcOut, inputOut;
    private boolean startEnabled = false;
    private boolean aecmEnabled = false;
    private boolean nsEnabled = false;
    private boolean agcEnabled = false;
    private boolean inputEnabled = false;

    private String dirPath, startFilePath, aecmFilePath, nsFilePath, agcFilePath, inputFilePath;


    /**
     * The holder class is initialized on the first call, and JVM class initialization gives every
     * thread the same single instance.
     */
    public static AudioDumper getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Stores the prefix used for every dump file name and creates the directory if needed. Call it
     * before open.
     */
    public void setDirectory(String path){
        dirPath = path;
        ensureDirectory(dirPath);
    }

    /**
     * Like the other write methods, it ignores data when the last open did not enable its stage,
     * so callers need no checks of their own.
     */
    public void writeInput(byte[] data) throws IOException {
        if (inputEnabled) {
            write(inputOut, data);
        }
    }

    public void writeNs(byte[] data) throws IOException {
        if (nsEnabled) {
            write(nsOut, data);
        }
    }

    public void writeStart(byte[] data) throws IOException {
        if (startEnabled) {
            write(startOut, data);
        }
    }

    private AudioDumper() {
    }

    private static class Holder {
        private static final AudioDumper INSTANCE = new AudioDumper();
    }

    public void writeAgc(byte[] data) throws IOException {
        if (agcEnabled) {
            write(agcOut, data);
        }
    }

    public void open(boolean start, boolean aecm, boolean ns, boolean agc, boolean input) throws IOException {
        startEnabled = start;
        aecmEnabled = aecm;
        nsEnabled = ns;
        agcEnabled = agc;
        inputEnabled = input;
        // All files of one session share this timestamp. It has millisecond precision, so two
        // opens in the same millisecond produce the same names.
        String timestamp = AudioDumper.formatTime(new Date());
        if (startEnabled) {
            // The name is appended directly to dirPath, so the file lands inside that directory
            // only when the path ends with a separator.
            startFilePath = dirPath + "start_" + timestamp + ".pcm";
            File start1File = new File(startFilePath);
            if (!start1File.exists()) {
                start1File.createNewFile();
            }
            // FileOutputStream writes from the start of the file, so an existing file with this
            // name is overwritten, not appended to.
            startStream = new FileOutputStream(start1File);
            startOut = new BufferedOutputStream(startStream);
        }
        if (aecmEnabled) {
            aecmFilePath = dirPath + "aecm_" + timestamp + ".pcm";
            File AecmFile = new File(aecmFilePath);
            if (!AecmFile.exists()) {
                AecmFile.createNewFile();
            }
            aecmStream = new FileOutputStream(AecmFile);
            aecmOut = new BufferedOutputStream(aecmStream);
        }
        if (nsEnabled) {
            nsFilePath = dirPath + "ns_" + timestamp + ".pcm";
            File NsFile = new File(nsFilePath);
            if (!NsFile.exists()) {
                NsFile.createNewFile();
            }
            nsStream = new FileOutputStream(NsFile);
            nsOut = new BufferedOutputStream(nsStream);
        }
        if (agcEnabled) {
            agcFilePath = dirPath + "agc_" + timestamp + ".pcm";
            File AgcFile = new File(agcFilePath);
            if (!AgcFile.exists()) {
                AgcFile.createNewFile();
            }
            agcStream = new FileOutputStream(AgcFile);
            agcOut = new BufferedOutputStream(agcStream);
        }
        if (inputEnabled) {
            inputFilePath = dirPath + "input_" + timestamp + ".pcm";
            File inputFile = new File(inputFilePath);
            if (!inputFile.exists()) {
                inputFile.createNewFile();
            }
            inputStream = new FileOutputStream(inputFile);
            inputOut = new BufferedOutputStream(inputStream);
        }
    }

    /**
     * mkdirs also creates missing parent directories. Its result is not checked, and the second
     * debug message is logged in both cases.
     */
    public static void ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Logger.logDebug("FileUtils file not exist");
            file.mkdirs();
        }
        Logger.logDebug("FileUtils file exist");
    }

    public void writeAecm(byte[] data) throws IOException {
        if (aecmEnabled) {
            write(aecmOut, data);
        }
    }

    public void close() throws IOException {
        // Every enabled stage is closed even if an earlier one fails. Only the first IOException
        // is kept, and it is rethrown once all stages have been tried.
        IOException error = null;
        if (startEnabled) {
            error = close(startOut, startStream, error);
        }
        if (aecmEnabled) {
            error = close(aecmOut, aecmStream, error);
        }
        if (nsEnabled) {
            error = close(nsOut, nsStream, error);
        }
        if (agcEnabled) {
            error = close(agcOut, agcStream, error);
        }
        if (inputEnabled) {
            error = close(inputOut, inputStream, error);
        }
        if (error != null) {
            throw error;
        }
    }

    /** Flushes and closes one dump file; returns the first error of the close so far. */
    private static IOException close(BufferedOutputStream out, FileOutputStream stream, IOException error) {
        try {
            // Flushing pushes buffered bytes to the file. An exception here skips both closes for
            // this stage and is recorded like any other.
            out.flush();
            out.close();
            stream.close();
        } catch (IOException e) {
            if (error == null) error = e;
        }
        return error;
    }

    private void write(BufferedOutputStream outputStream, byte[] data) throws IOException {
        outputStream.write(data);
    }

    /**
     * A new formatter is made per call, so threads never share a SimpleDateFormat. The pattern
     * gives year-month-day hour:minute:second.millis.
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
    }
}
