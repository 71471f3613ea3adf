/*
 * Parses a compact byte record, given raw or as Base64 text, into per-channel enable, door-lock
 * and talk flags plus an ability block, and answers queries about them. init walks the record once
 * with a running offset. The record holds a 4-byte header of total, camera and CCTV counts, then
 * one bit-packed enable byte per eight channels, one lock byte per channel, bit-packed talk bytes
 * and four ability bytes. Each section is kept only if enough bytes remain, and the query methods
 * fall back to true when a section or key is absent. toQvDeviceAttachmentInfo turns the counts and
 * raw lock bytes into a channel list, and the object round-trips through a Parcel.
 */
package com.taltalia.publico.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalia.publico.utils.Base64;
import com.taltalia.qvweb.device.entity.QvDeviceAttachmentInfo;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QvDeviceChannelsInfo implements Parcelable {
    private String uid;
    private byte[] data;
    /**
     * These defaults (one channel, one camera, no CCTV) stay in force when the record is null or
     * shorter than four bytes, because init then returns without touching any field.
     */
    private int sumNum = 1;
    private int cameraNum = 1;
    private int cctvNum = 0;

    /**
     * Keyed by 1-based channel number; it stays null when the record is too short for this
     * section.
     */
    private Map<Integer, Boolean> channelsState = null;              //通道是否启用
    /**
     * Holds the whole lock byte for each 1-based channel; each flag of that byte is one lock,
     * tested by isLockEnable.
     */
    private Map<Integer, Byte> channelsLockState = null;             //门锁是否启用
    private Map<Integer, Boolean> channelsTalkState = null;          //通道是否可以对讲
    /**
     * Null unless four bytes remain after the talk section.
     */
    private byte[] ability = null;                                  //能力集，目前只有一种是否支持直接切换通道

    public QvDeviceChannelsInfo(byte[] data) {
        init(data);
    }

    /**
     * A null or empty string leaves data null, so init keeps the default counts and all maps stay
     * null.
     */
    public QvDeviceChannelsInfo(String data64){
        byte[] data = null;
        if(!TextUtils.isEmpty(data64)) {
            data = Base64.decode(data64);
        }
        init(data);
    }

    private void init(byte[] data) {
        if(data == null || data.length < 4) {
            return;
        }

        this.data = data;
        // Byte 0 is skipped, and the counts are read unsigned, so each lies in 0..255.
        sumNum = data[1] & 0xFF;
        cameraNum = data[2] & 0xFF;
        cctvNum = data[3] & 0xFF;

        int index = 4;
        // One flag byte covers eight channels: sumNum 9 gives (9+7)/8 = 2 bytes, and sumNum 0
        // gives none.
        int num = (sumNum + 7)/8;
        if((data.length - index) >= num) {
            channelsState = new HashMap<>(sumNum);
            byte b;
            for(int i = 0; i < num; i++) {
                b = data[index + i];
                byte[] d = DataUtil.getBooleanArray(b);

                // Flags 0-3 of byte i map to channels i*4+1 to i*4+4, and later flags map to
                // channels shifted by cameraNum. With cameraNum 4 and one byte, flags 0-3 give
                // channels 1-4 and flags from 4 on give channels from 5 on. Where two keys
                // coincide, the later put wins.
                for(int j = 0;j < d.length;j++) {
                    if(j < 4) {
                        channelsState.put(i * 4 + 1 + j,d[j] == 1);
                    } else {
                        channelsState.put(i * 4 + cameraNum + 1 + j - 4,d[j] == 1);
                    }
                }
            }
            index += num;
        }

        // Each channel gets one raw byte, keyed 1..sumNum, kept whole so any of its lock flags can
        // be tested later.
        if((data.length - index) >= sumNum) {
            channelsLockState = new HashMap<>(sumNum);
            for(int i = 0;i < sumNum;i++) {
                channelsLockState.put(i + 1,data[index + i]);
            }
            index += sumNum;
        }

        num = (sumNum + 7)/8;
        // The talk bytes sit at the fixed position 4 + num + sumNum, not at index. Both checks
        // must pass, so a record that lacks the lock section also skips this one. For sumNum 3,
        // num is 1: the enable byte is at 4, the lock bytes at 5-7 and the talk byte at 8.
        int talkIndex = 4 + num + sumNum;
        if((data.length - index) >= num && (data.length - talkIndex) >= num) {
            channelsTalkState = new HashMap<>();
            byte b;
            for(int i = 0; i < num; i++) {
                // 对讲状态固定位于通道状态和门锁状态之后
                b = data[talkIndex + i];
                byte[] d = DataUtil.getBooleanArray(b);
                for(int j = 0;j < d.length;j++) {
                    if(j < 4) {
                        channelsTalkState.put(i * 4 + 1 + j,d[j] == 1);
                    } else {
                        channelsTalkState.put(i * 4 + cameraNum + 1 + j - 4,d[j] == 1);
                    }
                }
            }
            index += num;
        }

        // In the sumNum 3 example the ability bytes are 9-12, so a complete record is 13 bytes
        // long.
        num = 4;
        if((data.length - index) >= num) {
            ability = Arrays.copyOfRange(data,index,index + num);
        }
    }

    /**
     * Returns true when no enable section was parsed or the channel has no entry; only an explicit
     * false flag disables a channel.
     */
    public boolean isChannelEnable(int channelNo) {
        return channelsState == null || channelsState.get(channelNo) == null || channelsState.get(channelNo);
    }

    /**
     * lockNo is 1-based and selects the flag at lockNo - 1 in the channel's lock byte; without
     * lock data every lock counts as enabled.
     */
    public boolean isLockEnable(int channelNo,int lockNo) {
        if(channelsLockState == null || channelsLockState.get(channelNo) == null) {
            return true;
        }
        byte d = channelsLockState.get(channelNo);
        return DataUtil.getBooleanArray(d)[lockNo - 1] == 1;
    }

    /**
     * Uses the same fallback as isChannelEnable, applied to the talk section.
     */
    public boolean isTalkEnable(int channelNo) {
        return channelsTalkState == null || channelsTalkState.get(channelNo) == null || channelsTalkState.get(channelNo);
    }

    /**
     * Reads only the first flag of the first ability byte, and returns false when the record had
     * no ability block.
     */
    public boolean isSupportDirectSwitchChannel() {
        return ability != null && DataUtil.getBooleanArray(ability[0])[0] == 1;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public byte[] getData() {
        return data;
    }

    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public int getCctvNum() {
        return cctvNum;
    }

    public void setCctvNum(int cctvNum) {
        this.cctvNum = cctvNum;
    }

    public int getSumNum() {
        return sumNum;
    }

    /**
     * Does not re-parse data. toQvDeviceAttachmentInfo uses this value both as the channel count
     * and to locate lock bytes in the original record.
     */
    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    /**********************************Equals && toString**********************************/

    @Override
    public boolean equals(Object o) {
        // Equality rests on the raw record alone, so uid and counts changed by setters are
        // ignored. Two instances built from null data compare equal.
        if(!(o instanceof QvDeviceChannelsInfo)) {
            return false;
        }
        QvDeviceChannelsInfo t = (QvDeviceChannelsInfo) o;
        return Arrays.equals(data,t.data);
    }

    @Override
    public String toString() {
        return "DeviceChannelsInfo{" +
                "data=" + Arrays.toString(data) +
                ", sumNum=" + sumNum +
                ", cameraNum=" + cameraNum + 
                ", cctvNum=" + cctvNum +
                ", channelsState=" + channelsState +
                ", channelsLockState=" + channelsLockState +
                ", channelsTalkState=" + channelsTalkState +
                '}';
    }

    /**********************************Parcelable**********************************/

    protected QvDeviceChannelsInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them. uid is not carried, so
        // the copy has a null uid until setUid is called.
        data = in.createByteArray();
        sumNum = in.readInt();
        cameraNum = in.readInt();
        cctvNum = in.readInt();

        int size = in.readInt();
        // A map written as null arrives here as an empty map. The query methods treat a missing
        // key the same way as a null map, so their answers do not change.
        channelsState = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Boolean val = (Boolean) in.readValue(Boolean.class.getClassLoader());
            channelsState.put(key, val);
        }

        size = in.readInt();
        channelsLockState = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Byte val = (Byte) in.readValue(Byte.class.getClassLoader());
            channelsLockState.put(key, val);
        }

        size = in.readInt();
        channelsTalkState = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            Integer key = (Integer) in.readValue(Integer.class.getClassLoader());
            Boolean val = (Boolean) in.readValue(Boolean.class.getClassLoader());
            channelsTalkState.put(key, val);
        }

        ability = in.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(data);
        dest.writeInt(sumNum);
        dest.writeInt(cameraNum);
        dest.writeInt(cctvNum);

        // A null map is written as size 0 followed by no entries.
        dest.writeInt(channelsState == null ? 0 : channelsState.size());
        if (channelsState != null) {
            for (Map.Entry<Integer, Boolean> entry : channelsState.entrySet()) {
                dest.writeValue(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }

        dest.writeInt(channelsLockState == null ? 0 : channelsLockState.size());
        if (channelsLockState != null) {
            for (Map.Entry<Integer, Byte> entry : channelsLockState.entrySet()) {
                dest.writeValue(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }

        dest.writeInt(channelsTalkState == null ? 0 : channelsTalkState.size());
        if (channelsTalkState != null) {
            for (Map.Entry<Integer, Boolean> entry : channelsTalkState.entrySet()) {
                dest.writeValue(entry.getKey());
                dest.writeValue(entry.getValue());
            }
        }

        // A null ability array is written as such and createByteArray returns null for it, so a
        // missing ability block survives the round trip.
        dest.writeByteArray(ability);
    }

    public static final Creator<QvDeviceChannelsInfo> CREATOR = new Creator<QvDeviceChannelsInfo>() {
        @Override
        public QvDeviceChannelsInfo createFromParcel(Parcel in) {
            return new QvDeviceChannelsInfo(in);
        }

        @Override
        public QvDeviceChannelsInfo[] newArray(int size) {
            return new QvDeviceChannelsInfo[size];
        }
    };

    /**
     * id is the lock's position within its channel, while lockNo numbers locks across the whole
     * device and forms the code, for example lock3.
     */
    private QvDeviceAttachmentInfo.Lock getLock(int id, int lockNo, String parentCode) {
        QvDeviceAttachmentInfo.Lock lock = new QvDeviceAttachmentInfo.Lock();
        lock.setId(id);
        lock.setCode("lock" + lockNo);
        lock.setParentCode(parentCode);
        lock.setEnable(true);
        return lock;
    }

    public QvDeviceAttachmentInfo toQvDeviceAttachmentInfo() {
        QvDeviceAttachmentInfo info = new QvDeviceAttachmentInfo(false);

        info.setSwitchDirect(isSupportDirectSwitchChannel());
        info.setUid(uid);

        // tempCount is the next device-wide lock number; cameraCount and cctvCount number camera
        // and CCTV channels separately, each starting at 1.
        int tempCount = 1;
        int cameraCount = 1;
        int cctvCount = 1;

        if (sumNum > 0) {
            List<QvDeviceAttachmentInfo.Channel> channels = new ArrayList<>();
            for (int i = 0; i < sumNum; i++) {

                // The first cameraNum channels are cameras and the rest are CCTV. With sumNum 3
                // and cameraNum 2, ch1 and ch2 are named 1 and 2, and ch3 is CCTV named 1.
                boolean isCamera = i < cameraNum;

                QvDeviceAttachmentInfo.Channel channel = new QvDeviceAttachmentInfo.Channel();
                String code = "ch" + (i + 1);
                channel.setId(i + 1);
                channel.setCode(code);
                channel.setEnable(isChannelEnable(i + 1));
                channel.setTalkEnable(isTalkEnable(i + 1));
                channel.setVideo(true);

                if (isCamera) {
                    channel.setName(String.valueOf(cameraCount));
                    channel.setSubType(0);
                    cameraCount++;
                } else {
                    // cctv 通道单独编序号
                    channel.setName(String.valueOf(cctvCount));
                    channel.setSubType(1);
                    cctvCount++;
                }

                List<QvDeviceAttachmentInfo.Lock> locks = new ArrayList<>();

                int count = 0;
                // Reads the channel's lock byte straight from data at 4 + num + i, the same
                // position init used. Each set flag j adds a lock with id j+1. For sumNum 3,
                // channel index 1 reads byte 6.
                if(data != null && data.length > i + 4 + (sumNum + 7)/8) {
                    byte d = data[4 + i + (sumNum + 7)/8];
                    byte[] bs = DataUtil.getBooleanArray(d);
                    for(int j = 0; j < 8; j++) {
                        if(bs[j] == 1) {
                            locks.add(getLock(j+1, tempCount + count, code));
                            count++;
                        }
                    }
                } else {
                    // Without a lock byte, each channel gets two locks with ids 1 and 2.
                    for(int j = 1; j < 3; j++) {
                        locks.add(getLock(j, tempCount + count, code));
                        count++;
                    }
                }

                // If ch1 has flags 0 and 2 set, it gets lock1 and lock2 with ids 1 and 3; a
                // following ch2 with default locks then gets lock3 and lock4.
                tempCount += count;

                channel.setLockList(locks);
                channels.add(channel);
            }

            info.setChannelList(channels);
        }
        // cameraCount - 1 and cctvCount - 1 are the numbers of camera and CCTV channels actually
        // built. With sumNum 0 both are 0 and no channel list is set.
        info.setProfile(new QvDeviceAttachmentInfo.Profile(sumNum, cameraCount - 1, cctvCount - 1, 0, 0, 0));
        info.sortList();
        return info;
    }


}
