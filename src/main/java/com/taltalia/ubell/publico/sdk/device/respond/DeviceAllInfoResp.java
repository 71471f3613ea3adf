/*
 * Maps one large device reply onto nested objects via Simple XML. The reply has an envelope whose
 * body holds error and content, and content gathers device info, a key, upgrade status, latest
 * version data, time zone, storage card data, display settings, frame rate, a channel's motion
 * detection and the f1function setting. Every class uses strict = false, so elements not mapped
 * here are skipped, and most fields are optional, so a missing element leaves the Java default.
 * Three fields are required: body, Rotate's value and Channel's id. A reply lacking one of them
 * fails to read when its parent element is present.
 */
package com.taltalia.ubell.publico.sdk.device.respond;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "envelope", strict = false)
public class DeviceAllInfoResp {
    /**
     * Required: without body the read fails; with it, error and content inside are both optional.
     */
    @Element
    private Body body;

    public DeviceAllInfoResp() {
        super();
    }

    public DeviceAllInfoResp(Body body) {
        super();
        this.body = body;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }
    @Root(name = "body", strict = false)
    public static class Body {
        /**
         * Optional here, unlike in the other envelope replies, so a missing error reads as 0, the
         * same as an explicit 0.
         */
        @Element(required = false)
        private int error;
        @Element(required = false)
        private Content content;

        public Body() {
            super();
        }

        public Body(Content content, int error) {
            super();
            this.content = content;
            this.error = error;
        }

        public Content getContent() {
            return content;
        }

        public int getError() {
            return error;
        }

        public void setContent(Content content) {
            this.content = content;
        }

        public void setError(int error) {
            this.error = error;
        }

    }
    @Root(name = "content", strict = false)
    public static class Content {
        @Element(name = "info", required = false)
        private Info info;
        @Element(name = "key", required = false)
        private String key;
        /**
         * upgradestatus is kept as text; nothing here parses it into a number or flag.
         */
        @Element(name = "upgradestatus", required = false)
        private String upgradeStatus;
        @Element(name = "devability", required = false)
        private String devability;
        /**
         * The XML names version and releasetime map to latestVersion and latestReleaseTime; the
         * nested Info block has its own version element, which is read separately.
         */
        @Element(name = "version", required = false)
        private String latestVersion;
        @Element(name = "releasetime", required = false)
        private String latestReleaseTime;
        /**
         * The time element carries only a timezone string; see Time.
         */
        @Element(name = "time", required = false)
        private Time time;
        /**
         * Storage card summary with per-disk entries; see TfCard and DataList.
         */
        @Element(name = "tfcard", required = false)
        private TfCard tfCard;
        @Element(name = "summertime", required = false)
        private SummerTime summertime;
        @Element(name = "mirror", required = false)
        private Mirror mirror;
        @Element(name = "rotate", required = false)
        private Rotate rotate;
        @Element(name = "vionoff", required = false)
        private Vionoff vionoff;
        /**
         * An absent fps element leaves 0.
         */
        @Element(name = "fps", required = false)
        private int fps;
        /**
         * Starts at -1 so a reply without fpsmode can be told apart from one that sends 0; the
         * reader only overwrites the field when the element is present.
         */
        @Element(name = "fpsmode", required = false)
        private int fpsMode = -1;
        /**
         * Reads a single channel element; see Channel for the required id.
         */
        @Element(name = "channel", required = false)
        private Channel channel;
        /**
         * Same enabletime shape as the f1function in GetF1FunctionResp, but mapped to this file's
         * own F1Function class.
         */
        @Element(name = "f1function", required = false)
        private F1Function f1Function;


        public Info getInfo() {
            return info;
        }

        public void setInfo(Info info) {
            this.info = info;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getDevability() {
            return devability;
        }

        public void setDevability(String devability) {
            this.devability = devability;
        }

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getLatestReleaseTime() {
            return latestReleaseTime;
        }

        public void setLatestReleaseTime(String latestReleaseTime) {
            this.latestReleaseTime = latestReleaseTime;
        }

        public String getUpgradeStatus() {
            return upgradeStatus;
        }

        public void setUpgradeStatus(String upgradeStatus) {
            this.upgradeStatus = upgradeStatus;
        }

        public Time getTime() {
            return time;
        }

        public void setTime(Time time) {
            this.time = time;
        }


        public TfCard getTfCard() {
            return tfCard;
        }

        public void setTfCard(TfCard tfCard) {
            this.tfCard = tfCard;
        }

        public SummerTime getSummertime() {
            return summertime;
        }

        public void setSummertime(SummerTime summertime) {
            this.summertime = summertime;
        }

        public Mirror getMirror() {
            return mirror;
        }

        public void setMirror(Mirror mirror) {
            this.mirror = mirror;
        }

        public Rotate getRotate() {
            return rotate;
        }

        public void setRotate(Rotate rotate) {
            this.rotate = rotate;
        }

        public Vionoff getVionoff() {
            return vionoff;
        }

        public void setVionoff(Vionoff vionoff) {
            this.vionoff = vionoff;
        }

        public int getFpsMode() {
            return fpsMode;
        }

        public void setFpsMode(int fpsMode) {
            this.fpsMode = fpsMode;
        }

        public int getFps() {
            return fps;
        }

        public void setFps(int fps) {
            this.fps = fps;
        }


        public Channel getChannel() {
            return channel;
        }

        public void setChannel(Channel channel) {
            this.channel = channel;
        }

        public F1Function getF1Function() {
            return f1Function;
        }

        public void setF1Function(F1Function f1Function) {
            this.f1Function = f1Function;
        }
    }

    /**
     * All four fields are optional text, so missing ones read as null; releasedate and version
     * stay strings and are not parsed into dates or numbers.
     */
    @Root(name = "info", strict = false)
    public static class Info {
        @Element(name = "mac", required = false)
        private String mac;
        @Element(name = "model", required = false)
        private String model;
        @Element(name = "releasedate", required = false)
        private String releaseDate;
        @Element(name = "version", required = false)
        private String version;

        public String getMac() {
            return mac;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getReleaseDate() {
            return releaseDate;
        }

        public void setReleaseDate(String releaseDate) {
            this.releaseDate = releaseDate;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Holds only the timezone text, which is null when the element is absent.
     */
    @Root(name = "latestReleaseTime", strict = false)
    public static class Time {
        @Element(name = "timezone", required = false)
        private String timeZone;

        public Time() {
            super();
        }

        public Time(String timeZone) {
            super();
            this.timeZone = timeZone;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }
    }

    /**
     * Wraps the repeated data children of the datalist element.
     */
    @Root(name = "datalist", strict = false)
    public static class DataList {
        /**
         * inline = true: the data elements sit directly inside datalist with no extra wrapper
         * element, and each one becomes a Data entry in the list.
         */
        @ElementList(inline = true, name = "data", required = false)
        private List<Data> dataList;

        /**
         * Starts with an empty list, so a DataList built by hand has a list to add to rather than
         * null.
         */
        public DataList() {
            super();
            this.dataList = new ArrayList<Data>();
        }

        /**
         * Stores the given list itself, so later changes to that list show through getDataList.
         */
        public DataList(List<Data> dataList) {
            super();
            this.dataList = dataList;
        }

        public List<Data> getDataList() {
            return dataList;
        }

        public void setDataList(List<Data> dataList) {
            this.dataList = dataList;
        }
    }

    /**
     * One disk entry: exist and status stay text, while diskid, total and free are integers that
     * read as 0 when absent.
     */
    @Root(name="data", strict = false)
    public static class Data{
        @Element(name="exist", required = false)
        private String exist;
        @Element(name="diskid", required = false)
        private int diskId;
        @Element(name="status", required = false)
        private String status;
        @Element(name="total", required = false)
        private int total;
        @Element(name="free", required = false)
        private int free;

        public Data() {
            super();
        }

        public Data(String exist, int diskId, String status, int total, int free) {
            super();
            this.exist = exist;
            this.diskId = diskId;
            this.status = status;
            this.total = total;
            this.free = free;
        }


        public String getExist() {
            return exist;
        }

        public void setExist(String exist) {
            this.exist = exist;
        }

        public int getDiskId() {
            return diskId;
        }

        public void setDiskId(int diskId) {
            this.diskId = diskId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getFree() {
            return free;
        }

        public void setFree(int free) {
            this.free = free;
        }
    }

    /**
     * totalsum and freesum sit beside the per-disk datalist; nothing here computes them from the
     * Data entries or checks them against those entries.
     */
    @Root(name = "tfcard", strict = false)
    public static class TfCard {
        @Element(name = "formatting", required = false)
        private String formatting;
        @Element(name = "datalist", required = false)
        private DataList dataList;
        @Element(name = "totalsum", required = false)
        private int totalSum;
        @Element(name = "freesum", required = false)
        private int freeSum;

        public TfCard() {
            super();
        }

        public TfCard(String formatting, DataList dataList, int totalSum, int freeSum) {
            super();
            this.formatting = formatting;
            this.dataList = dataList;
            this.totalSum = totalSum;
            this.freeSum = freeSum;
        }

        public String getFormatting() {
            return formatting;
        }

        public void setFormatting(String formatting) {
            this.formatting = formatting;
        }

        public DataList getDataList() {
            return dataList;
        }

        public void setDataList(DataList dataList) {
            this.dataList = dataList;
        }

        public int getTotalSum() {
            return totalSum;
        }

        public void setTotalSum(int totalSum) {
            this.totalSum = totalSum;
        }

        public int getFreeSum() {
            return freeSum;
        }

        public void setFreeSum(int freeSum) {
            this.freeSum = freeSum;
        }
    }

    /**
     * Wraps one optional value text element; a missing value reads as null.
     */
    @Root(name = "summertime", strict = false)
    public static class SummerTime {
        @Element(name = "value", required = false)
        private String value;

        public SummerTime() {
            super();
        }

        public SummerTime(String value) {
            super();
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Wraps one optional value text element; a missing value reads as null.
     */
    @Root(name = "mirror", strict = false)
    public static class Mirror {
        @Element(name = "value", required = false)
        private String value;

        public Mirror() {
            super();
        }

        public Mirror(String value) {
            super();
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Unlike Mirror and Vionoff, value is required here, so a rotate element without a value fails
     * the read.
     */
    @Root(name = "rotate", strict = false)
    public static class Rotate {
        @Element(name = "value")
        private String value;

        public Rotate(String value) {
            super();
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public Rotate() {
            super();
        }
    }

    /**
     * Wraps one optional value text element; a missing value reads as null.
     */
    @Root(name = "vionoff", strict = false)
    public static class Vionoff {
        @Element(name = "value", required = false)
        private String value;

        public Vionoff() {
            super();
        }

        public Vionoff(String value) {
            super();
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }


    }

    /**
     * id is required, so a channel element lacking id fails the read; motiondetection is optional
     * and null when absent.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "id")
        private int id;
        @Element(name = "motiondetection", required = false)
        private MotionDetection motionDetection;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public MotionDetection getMotionDetection() {
            return motionDetection;
        }

        public void setMotionDetection(MotionDetection motionDetection) {
            this.motionDetection = motionDetection;
        }
    }

    /**
     * enabled and range are kept as text, while sensitivity is an integer that reads as 0 when
     * absent.
     */
    @Root(name = "motiondetection", strict = false)
    public static class MotionDetection {
        @Element(name = "enabled", required = false)
        private String enabled;
        @Element(name = "sensitivity", required = false)
        private int sensitivity;
        @Element(name = "range", required = false)
        private String range;

        public MotionDetection() {
            super();
        }

        public MotionDetection(String enabled, int sensitivity, String range) {
            super();
            this.enabled = enabled;
            this.sensitivity = sensitivity;
            this.range = range;
        }


        public String getEnabled() {
            return enabled;
        }

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public int getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(int sensitivity) {
            this.sensitivity = sensitivity;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }
    }

    /**
     * enableTime reads as 0 when enabletime is absent; the class has only the implicit no-arg
     * constructor, which the reader uses.
     */
    @Root(name = "f1function", strict = false)
    public static class F1Function {
        @Element(name = "enabletime", required = false)
        private int enableTime;

        public int getEnableTime() {
            return enableTime;
        }

        public void setEnableTime(int enableTime) {
            this.enableTime = enableTime;
        }
    }
}
