// Stand-in for the device (the door phone), which can't be had here: what it does when it rings or sees motion,
// written from the app's side of it. It keeps a picture of the moment, which the app searches and downloads over the
// device's stream port (QvDeviceCore.searchMediaFileList, AppTaskSyncer.downloadFile; the natives stand in
// standin.jni), and reports the alarm to the alarm server with the report AlarmRequestHelper.sendTestMessage builds
// (POST DeviceAlarm, dev-report-alarm-test).
package standin.device;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.taltalia.qvweb.publico.utils.OkHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import standin.Exchanges;
import standin.StandIn;

/** The alarm pictures a device keeps while it runs, and its alarm reports. It has one channel, 0. */
public final class AlarmPictures {
    /** The JPEG comment marker: the picture carries its time in one. */
    private static final int JPEG_COMMENT = 0xFE;

    /** A picture the device keeps: its file name (no extension), channel, time ("yyyy-MM-dd HH:mm:ss") and JPEG. */
    public static final class Picture {
        public final String name;
        public final int channel;
        public final String time;
        public final byte[] jpeg;

        Picture(String name, int channel, String time, byte[] jpeg) {
            this.name = name;
            this.channel = channel;
            this.time = time;
            this.jpeg = jpeg;
        }
    }

    private final List<Picture> pictures = new CopyOnWriteArrayList<>();
    private int nextAlarmId = 1;

    /** The pictures taken on the channel from start to end (both "yyyy-MM-dd HH:mm:ss", inclusive), oldest first. */
    public List<Picture> search(int channel, String start, String end) {
        List<Picture> found = new ArrayList<>();
        for (Picture picture : pictures) {
            if (picture.channel == channel && picture.time.compareTo(start) >= 0 && picture.time.compareTo(end) <= 0) {
                found.add(picture);
            }
        }
        return found;
    }

    /** The picture of that file name, null if the device keeps none. */
    public Picture find(String name) {
        for (Picture picture : pictures) {
            if (picture.name.equals(name)) {
                return picture;
            }
        }
        return null;
    }

    /**
     * The device rings (event 19, a call) or sees motion (2) at the time its clock reads: it takes a picture and
     * reports the alarm, naming the picture in the report's info. Returns the alarm server's result (0 taken).
     */
    synchronized int ring(String uid, String time, int event) throws IOException {
        int alarmId = nextAlarmId++;
        Picture picture = new Picture("ALARM_" + time.replaceAll("\\D", "") + "_" + alarmId, 0, time, take(time));
        pictures.add(picture);
        String report = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><envelope><header><flag>tdkcloud</flag>"
                + "<command>dev-report-alarm-test</command><seq>" + alarmId + "</seq></header><content><msg><devid>"
                + uid + "</devid><id>" + alarmId + "</id><ch>" + picture.channel + "</ch><time>" + time + "</time><event>"
                + event + "</event><state>1</state><info>" + picture.name + "</info><savetype>0</savetype></msg>"
                + "</content></envelope>";
        String reply = post(report);
        Matcher result = Pattern.compile("<result>(-?\\d+)</result>").matcher(reply);
        return result.find() ? Integer.parseInt(result.group(1)) : -1;
    }

    /** A small JPEG of the moment, with the time in a comment segment after its start marker. */
    private static byte[] take(String time) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, compressed)) {
            throw new IOException("the device took no picture");
        }
        byte[] jpeg = compressed.toByteArray();
        byte[] comment = time.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(jpeg, 0, 2);
        out.write(new byte[]{(byte) 0xFF, (byte) JPEG_COMMENT, (byte) ((comment.length + 2) >> 8),
                (byte) (comment.length + 2)});
        out.write(comment);
        out.write(jpeg, 2, jpeg.length - 2);
        return out.toByteArray();
    }

    /** Posts the report to the alarm server (the stand-in cloud, whose certificate is its own). */
    private static String post(String report) throws IOException {
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + StandIn.host() + ":"
                + StandIn.cloudPort + "/DeviceAlarm").openConnection();
        connection.setSSLSocketFactory(OkHttpUtil.getSSLCertifcation(null)); // the SDK's: any certificate
        connection.setHostnameVerifier((host, session) -> true);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/xml;charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(report.getBytes(StandardCharsets.UTF_8));
        }
        try {
            return new String(Exchanges.readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
