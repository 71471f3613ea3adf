/*
 * Models a list of door-unlock QR codes plus a url string, nested as QR code, then channel, then
 * lock. The whole tree can travel between Android components as a Parcelable. Each level writes
 * its fields to a Parcel in a fixed order and rebuilds itself in that same order through its
 * protected constructor, reached via its CREATOR. Child lists go through writeList and readList,
 * which record each element with its class so the matching CREATOR can rebuild it, walking
 * depth-first down to the locks.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QvDeviceUnlockQrCodeInfo implements Parcelable {
    /**
     * Starts empty, so a fresh object parcels and prints an empty list rather than null.
     */
    private List<QrCode> qrCodeList = new ArrayList<>();//二维码列表
    private String url;    // 二维码  http(字符串型)

    public static class QrCode implements Parcelable {
        private String qrCodeName; //二维码名称
        private List<Channel> channelList = new ArrayList<>();
        private String startTime; //二维码创建时间
        private int times; //二维码次数
        private long validTime; //二维码有效期
        private String qrCodeInfo; //二维码包含的信息

        public String getQrCodeName() {
            return qrCodeName;
        }

        public List<Channel> getChannelList() {
            return channelList;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getTimes() {
            return times;
        }

        public long getValidTime() {
            return validTime;
        }

        public String getQrCodeInfo() {
            return qrCodeInfo;
        }

        public void setQrCodeName(String qrCodeName) {
            this.qrCodeName = qrCodeName;
        }

        public void setChannelList(List<Channel> channelList) {
            this.channelList = channelList;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public void setValidTime(long validTime) {
            this.validTime = validTime;
        }

        public void setQrCodeInfo(String qrCodeInfo) {
            this.qrCodeInfo = qrCodeInfo;
        }

        @Override
        public String toString() {
            return "QrCode{" +
                    "qrCodeName='" + qrCodeName + '\'' +
                    ", channelList=" + channelList +
                    ", startTime='" + startTime + '\'' +
                    ", times=" + times +
                    ", validTime=" + validTime +
                    ", qrCodeInfo='" + qrCodeInfo + '\'' +
                    '}';
        }

        /**
         * Returns 0 because none of the written fields is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * QrCode(Parcel) must read these fields in exactly this order. A write added, removed or
         * moved here without the same change there makes every later value read from the wrong
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.qrCodeName);
            // writeList stores each Channel together with its class name, which is why the reading
            // side passes Channel's class loader to readList.
            dest.writeList(this.channelList);
            dest.writeString(this.startTime);
            dest.writeInt(this.times);
            dest.writeLong(this.validTime);
            dest.writeString(this.qrCodeInfo);
        }

        public QrCode() {
        }

        protected QrCode(Parcel in) {
            this.qrCodeName = in.readString();
            // A fresh list is created first because readList adds into the list it is given rather
            // than creating one.
            this.channelList = new ArrayList<>();
            in.readList(this.channelList, Channel.class.getClassLoader());
            this.startTime = in.readString();
            this.times = in.readInt();
            this.validTime = in.readLong();
            this.qrCodeInfo = in.readString();
        }

        /**
         * Android looks up this static field by name to rebuild a QrCode from a Parcel;
         * createFromParcel hands off to the protected constructor, and newArray supplies a typed
         * array.
         */
        public static final Creator<QrCode> CREATOR = new Creator<QrCode>() {
            @Override
            public QrCode createFromParcel(Parcel source) {
                return new QrCode(source);
            }

            @Override
            public QrCode[] newArray(int size) {
                return new QrCode[size];
            }
        };
    }

    public static class Channel implements Parcelable {
        private int channelNum; //通道号
        private String channelName; //通道名称
        private List<Lock> lockList = new ArrayList<>();

        public int getChannelNum() {
            return channelNum;
        }

        public String getChannelName() {
            return channelName;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setLockList(List<Lock> lockList) {
            this.lockList = lockList;
        }

        @Override
        public String toString() {
            return "Channel{" +
                    "channelNum=" + channelNum +
                    ", channelName='" + channelName + '\'' +
                    ", lockList=" + lockList +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as number, name, then lock list; Channel(Parcel) reads the same three values
            // in the same order.
            dest.writeInt(this.channelNum);
            dest.writeString(this.channelName);
            dest.writeList(this.lockList);
        }

        public Channel() {
        }

        protected Channel(Parcel in) {
            this.channelNum = in.readInt();
            this.channelName = in.readString();
            this.lockList = new ArrayList<>();
            // Passing Lock's class loader lets readList resolve each Lock element and call its
            // CREATOR.
            in.readList(this.lockList, Lock.class.getClassLoader());
        }

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            @Override
            public Channel createFromParcel(Parcel source) {
                return new Channel(source);
            }

            @Override
            public Channel[] newArray(int size) {
                return new Channel[size];
            }
        };
    }

    public static class Lock implements Parcelable {
        private int lockNum;    // 门锁门号
        private String lockDescribe;    // 门锁描述
        private int numbers;    // 二维码开门次数

        public int getLockNum() {
            return lockNum;
        }

        public String getLockDescribe() {
            return lockDescribe;
        }

        public int getNumbers() {
            return numbers;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }

        public void setLockDescribe(String lockDescribe) {
            this.lockDescribe = lockDescribe;
        }

        public void setNumbers(int numbers) {
            this.numbers = numbers;
        }

        @Override
        public String toString() {
            return "Lock{" +
                    "lockNum=" + lockNum +
                    ", lockDescribe='" + lockDescribe + '\'' +
                    ", numbers=" + numbers +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Leaf of the tree: three flat values with no nested list, read back by Lock(Parcel) in
         * the same int, String, int order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.lockNum);
            dest.writeString(this.lockDescribe);
            dest.writeInt(this.numbers);
        }

        public Lock() {
        }

        protected Lock(Parcel in) {
            this.lockNum = in.readInt();
            this.lockDescribe = in.readString();
            this.numbers = in.readInt();
        }

        public static final Creator<Lock> CREATOR = new Creator<Lock>() {
            @Override
            public Lock createFromParcel(Parcel source) {
                return new Lock(source);
            }

            @Override
            public Lock[] newArray(int size) {
                return new Lock[size];
            }
        };
    }


    public List<QrCode> getQrCodeList() {
        return qrCodeList;
    }

    public String getUrl() {
        return url;
    }

    public void setQrCodeList(List<QrCode> qrCodeList) {
        this.qrCodeList = qrCodeList;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Prints only the QR code list; url is left out of the text.
     */
    @Override
    public String toString() {
        return "QvDeviceUnlockQrCodeInfo{" +
                "qrCodeList=" + qrCodeList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * url goes first and the list second, matching the read order in the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeList(this.qrCodeList);
    }

    public QvDeviceUnlockQrCodeInfo() {
    }

    protected QvDeviceUnlockQrCodeInfo(Parcel in) {
        this.url = in.readString();
        this.qrCodeList = new ArrayList<>();
        in.readList(this.qrCodeList, QrCode.class.getClassLoader());
    }

    /**
     * Entry point for rebuilding the whole tree: the protected constructor reads url and then the
     * list, and readList in turn calls the QrCode, Channel and Lock creators.
     */
    public static final Creator<QvDeviceUnlockQrCodeInfo> CREATOR = new Creator<QvDeviceUnlockQrCodeInfo>() {
        @Override
        public QvDeviceUnlockQrCodeInfo createFromParcel(Parcel source) {
            return new QvDeviceUnlockQrCodeInfo(source);
        }

        @Override
        public QvDeviceUnlockQrCodeInfo[] newArray(int size) {
            return new QvDeviceUnlockQrCodeInfo[size];
        }
    };
}
