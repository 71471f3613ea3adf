/*
 * Builds a request to create an unlock QR code for chosen channels and their locks. It can be
 * passed through an Android Parcel and converted into a QvDeviceUnlockQrCodeInfo.QrCode. Channel
 * and Lock are its own parcelable nested types. The conversion walks each channel and each of its
 * locks, copying numbers and names across. It stamps the current time as the start time and copies
 * useNum onto every lock.
 */
package com.taltalia.qvweb.device.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltalia.publico.entity.QvDateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程在线解锁二维码申请对象
 */
public class QvDeviceCreateUnlockQrCodeInfo implements Parcelable {
    private String qrCodeName;
    /**
     * Starts as an empty list so the conversion can iterate without a null check; setChannelList
     * must not be given null before conversion.
     */
    private List<Channel> channelList = new ArrayList<>();
    private String startTime;
    private int times;
    private int useNum;

    public QvDeviceCreateUnlockQrCodeInfo() {
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public String getQrCodeName() {
        return qrCodeName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTimes() {
        return times;
    }

    public int getUseNum() {
        return useNum;
    }

    public void setChannelList(List<Channel> channelList) {
        this.channelList = channelList;
    }

    public void setQrCodeName(String qrCodeName) {
        this.qrCodeName = qrCodeName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUseNum(int useNum) {
        this.useNum = useNum;
    }

    /**
     * Builds a new QrCode. The stored startTime is not used: the start time is the current time
     * formatted by QvDateUtil. Each channel's lock list must be non-null, since it is iterated
     * directly.
     */
    public QvDeviceUnlockQrCodeInfo.QrCode toQvDeviceUnlockQrCodeInfoQrCode() {
        QvDeviceUnlockQrCodeInfo.QrCode qrCode = new QvDeviceUnlockQrCodeInfo.QrCode();
        qrCode.setQrCodeName(this.qrCodeName);
        qrCode.setStartTime(QvDateUtil.getDateToString(System.currentTimeMillis()));
        qrCode.setTimes(this.times);

        for (Channel channel : this.channelList) {
            QvDeviceUnlockQrCodeInfo.Channel channel1 = new QvDeviceUnlockQrCodeInfo.Channel();
            // Fills the target channel and its lock list, which the target type is expected to
            // provide already created.
            channel1.setChannelName(channel.getChannelName());
            channel1.setChannelNum(channel.getChannelNum());


            for (Lock lock : channel.getLockList()) {
                QvDeviceUnlockQrCodeInfo.Lock lock1 = new QvDeviceUnlockQrCodeInfo.Lock();
                // The lock's name becomes the target's description, and useNum from this request
                // becomes each lock's numbers value.
                lock1.setLockDescribe(lock.getName());
                lock1.setLockNum(lock.getLockNum());
                lock1.setNumbers(this.useNum);
                channel1.getLockList().add(lock1);
            }

            qrCode.getChannelList().add(channel1);
        }

        return qrCode;
    }

    @Override
    public String toString() {
        return "QvDeviceSetUnlockQrCodeInfo{" +
                "qrCodeName='" + qrCodeName + '\'' +
                ", channelList=" + channelList +
                ", times=" + times +
                ", useNum=" + useNum +
                '}';
    }

    public static class Channel implements Parcelable {
        private int channelNum;
        private String channelName;
        /**
         * Starts empty so conversion and parceling can use it without a null check.
         */
        private List<Lock> lockList = new ArrayList<>();

        public Channel() {
        }

        public String getChannelName() {
            return channelName;
        }

        public int getChannelNum() {
            return channelNum;
        }

        public List<Lock> getLockList() {
            return lockList;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelNum(int channelNum) {
            this.channelNum = channelNum;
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
            dest.writeInt(this.channelNum);
            dest.writeString(this.channelName);
            // writeList handles each Lock because Lock is Parcelable; the constructor below must
            // read the fields in this same order.
            dest.writeList(this.lockList);
        }

        protected Channel(Parcel in) {
            this.channelNum = in.readInt();
            this.channelName = in.readString();
            // readList fills an existing list, so one is created first; Lock's class loader lets
            // the unparceler find the Lock class.
            this.lockList = new ArrayList<Lock>();
            in.readList(this.lockList, Lock.class.getClassLoader());
        }

        public static final Creator<Channel> CREATOR = new Creator<Channel>() {
            public Channel createFromParcel(Parcel source) {return new Channel(source);}

            public Channel[] newArray(int size) {return new Channel[size];}
        };

    }

    /**
     * Lock selected in a request, with its number and display name.
     */
    public static class Lock implements Parcelable {
        private int lockNum;
        private String name;

        public Lock() {
        }

        public int getLockNum() {
            return lockNum;
        }

        public String getName() {
            return name;
        }

        public void setLockNum(int lockNum) {
            this.lockNum = lockNum;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Lock{" +
                    "lockNum=" + lockNum +
                    ", name='" + name + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as int then string, the same order the Parcel constructor reads.
            dest.writeInt(this.lockNum);
            dest.writeString(this.name);
        }

        protected Lock(Parcel in) {
            this.lockNum = in.readInt();
            this.name = in.readString();
        }

        public static final Creator<Lock> CREATOR = new Creator<Lock>() {
            public Lock createFromParcel(Parcel source) {return new Lock(source);}

            public Lock[] newArray(int size) {return new Lock[size];}
        };

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (name, channels, times, useNum, startTime) must match the read order in
        // the Parcel constructor below; changing one without the other scrambles every later
        // field.
        dest.writeString(this.qrCodeName);
        dest.writeList(this.channelList);
        dest.writeInt(this.times);
        dest.writeInt(this.useNum);
        dest.writeString(this.startTime);
    }

    protected QvDeviceCreateUnlockQrCodeInfo(Parcel in) {
        this.qrCodeName = in.readString();
        this.channelList = new ArrayList<>();
        // Channel's class loader is passed so the nested parcelable channels, and through them
        // their locks, can be rebuilt.
        in.readList(this.channelList, Channel.class.getClassLoader());
        this.times = in.readInt();
        this.useNum = in.readInt();
        this.startTime = in.readString();
    }

    /**
     * Creator required by Android to rebuild instances from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<QvDeviceCreateUnlockQrCodeInfo> CREATOR
            = new Parcelable.Creator<QvDeviceCreateUnlockQrCodeInfo>() {
        public QvDeviceCreateUnlockQrCodeInfo createFromParcel(Parcel source) {return new QvDeviceCreateUnlockQrCodeInfo(source);}

        public QvDeviceCreateUnlockQrCodeInfo[] newArray(int size) {return new QvDeviceCreateUnlockQrCodeInfo[size];}
    };

}
