/*
 * A serializable record for one media or picture file: its times, size, record and stream type,
 * channel, cloud ids and play url. Several getters replace a null field with an empty string or a
 * new QvDateTime and store it, so reading a field can change the object. The port follows a
 * loopback url: getPort reads it back from the url, setPort rewrites the url, and resetConnectInfo
 * rebuilds credentials, host and port.
 */
package com.taltalia.qvplayer.publico.entity;

import android.text.TextUtils;

import com.taltalia.publico.utils.LogUtil;

import java.io.Serializable;

public class QvMediaFile implements Serializable
{

    public static final int MEDIA_TYPE_MEDIA = 1;
    public static final int MEDIA_TYPE_PIC = 2;

    private short mediaType;
    private String fileName;
    private QvDateTime startTime;
    private QvDateTime endTime;
    private long fileSize;
    private int recordType;
    private String describe;

    private String url = "";
    private int videoFrameRate;
    private String saveFileName;

    private short streamType;
    private long fd;
    private int chNo;

    private int port;

    private String cloudResId;
    private String cloudSubPath;

    public QvMediaFile()
    {
    }

    public int getChNo()
    {
        return chNo;
    }

    public String getCloudResId(){ return cloudResId; }

    public String getCloudSubPath(){ return cloudSubPath; }


    public String getDescribe()
    {
        return describe;
    }

    /**
     * Creates and stores an empty QvDateTime on first access, so this getter never returns null;
     * getStartTime does the same.
     */
    public QvDateTime getEndTime()
    {
        if (null == endTime) {
            endTime = new QvDateTime();
        }

        return endTime;
    }

    public long getFd()
    {
        return fd;
    }

    /**
     * Null is replaced by an empty string, which is stored; getSaveFileName and getUrl behave the
     * same way.
     */
    public String getFileName()
    {
        if (null == fileName) {
            fileName = "";
        }

        return fileName;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public short getMediaType()
    {
        return mediaType;
    }


    public int getPort()
    {

        if (!TextUtils.isEmpty(url)
                && url.contains("/mode=file")
                && url.contains("@127.0.0.1:")){
            // If "/mode=file" comes before the marker, substring throws. If the text after the
            // colon is not a number, parseInt throws NumberFormatException. Neither exception is
            // caught here.
            String tmp = url.substring(url.indexOf("@127.0.0.1:"), url.indexOf("/mode=file"));
            port = Integer.parseInt(tmp.split(":")[1]);
        }

        return port;
    }

    public int getRecordType()
    {
        return recordType;
    }

    public String getSaveFileName()
    {
        if (null == saveFileName) {
            saveFileName = "";
        }

        return saveFileName;
    }

    public QvDateTime getStartTime()
    {
        if (null == startTime) {
            startTime = new QvDateTime();
        }
        return startTime;
    }

    public short getStreamType()
    {
        return streamType;
    }

    public String getUrl()
    {
        if (null == url) {
            url = "";
        }

        return url;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public boolean isVideo()
    {
        return MEDIA_TYPE_MEDIA == mediaType;
    }


    public void resetConnectInfo(String username, String password, String ip, int port){
        if (TextUtils.isEmpty(url)){
            LogUtil.i("url is null");
            return;
        }
        // The colon is added only when a password is present, so an empty password gives
        // user@host.
        String password_filed = TextUtils.isEmpty(password) ? "": ":";
        try {
            // Everything from the last slash onward is kept. If there is no slash, substring
            // throws, the exception is logged and url stays unchanged.
            String mode_params = url.substring(url.lastIndexOf("/"));

            url = "quii://" + username + password_filed + password + "@" + ip + ":" + port + mode_params;
        }catch (Exception e){
            LogUtil.e(e.toString() + " url = " + url);

        }
    }
    public void setChNo(int chNo)
    {
        this.chNo = chNo;
    }

    public void setCloudResId(String cloudResId){ this.cloudResId = cloudResId; }

    public void setCloudSubPath(String cloudSubPath){ this.cloudSubPath = cloudSubPath; }


    public void setDescribe(String describe)
    {
        this.describe = describe;
    }

    public void setEndTime(QvDateTime endTime)
    {
        this.endTime = endTime;
    }


    public void setFd(long fd)
    {
        this.fd = fd;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setMediaType(short mediaType)
    {
        this.mediaType = mediaType;
    }

    public void setPort(int port) {
        if (this.port != port && !TextUtils.isEmpty(url)
                && url.contains("/mode=file")
                && url.contains("@127.0.0.1:")){
            String tmp = url.substring(url.indexOf("@127.0.0.1:"), url.indexOf("/mode=file"));
            url = url.replace(tmp, "@127.0.0.1:" + port);
        }

        this.port = port;
    }

    public void setRecordType(int recordType)
    {
        this.recordType = recordType;
    }

    public void setSaveFileName(String saveFileName)
    {
        this.saveFileName = saveFileName;
    }

    public void setStartTime(QvDateTime startTime)
    {
        this.startTime = startTime;
    }

    public void setStreamType(short streamType)
    {
        this.streamType = streamType;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public void setVideoFrameRate(int videoFrameRate) {
        this.videoFrameRate = videoFrameRate;
    }

}
