/*
 * Wraps a native camera session named by an integer tag and passes the frames it hands back to
 * Java listeners. The public playCamera and stopPlayCamera call private natives with the tag fixed
 * at construction, so each instance addresses one session. receiveFrameData and
 * receiveOriginalData log and then hand their arguments unchanged to whichever listener is set.
 * When no listener is set they only log.
 */
package com.taltalia.qvplayer.jni;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.qvplayer.publico.listener.PlayerListener;

public class QvFrameData {
    private PlayerListener.OnVideoFrameDataListener mOnVideoFrameDataListener;
    private PlayerListener.OnVideoOriginalDataListener mOnVideoOriginalDataListener;
    private int mTag = 0;

    public QvFrameData(int tag){
        this.mTag=tag;
    }

    private native int playCamera(String mu,String ms, int tag,boolean isUdp);

    private native int stopPlayCamera(int tag);

    public void playCamera(String umid, String token,boolean isHttps){
        playCamera(umid,token,mTag,isHttps);
    }

    public void stopPlayCamera(){
        stopPlayCamera(mTag);
    }

    public void setVideoFrameDataListener(PlayerListener.OnVideoFrameDataListener onVideoFrameDataListener){
        this.mOnVideoFrameDataListener = onVideoFrameDataListener;
    }

    public void receiveFrameData(byte[] y, byte[] u, byte[] v, int width, int height)
    {
        // Both receive methods lock this instance, so a frame callback and an original-data
        // callback never run their listeners at the same time.
        synchronized(this){
            String msg = "width:"+width+"   height:"+height;
            LogUtil.e(msg);

            if(mOnVideoFrameDataListener != null){
                mOnVideoFrameDataListener.onDataListener(y,u,v,width,height);
            }
        }

    }

    public void setVideoOriginalDataListener(PlayerListener.OnVideoOriginalDataListener onVideoOriginalDataListener){
        this.mOnVideoOriginalDataListener = onVideoOriginalDataListener;
    }

    public void receiveOriginalData(byte[] buffer, int type, int length, int channelHandle){
        synchronized(this){
            String msg = ""+type;
            LogUtil.e(msg);
            // With no listener set, the buffer is dropped after its type is logged.
            if(mOnVideoOriginalDataListener != null){
                mOnVideoOriginalDataListener.onDataListener(buffer,type,length,channelHandle);
            }
        }
    }
}
