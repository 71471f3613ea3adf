/*
 * Owns one shared AudioRecord for capture and one AudioTrack for playback, and drives native
 * methods that start and stop talk sessions, toggle channel audio and send captured frames.
 * startSendVoice or startTalkCompat builds the recorder, sets recording and queues a loop on
 * talkSingleExecutor that reads buffers until stopSendVoice or stopTalking clears the flag. A
 * Bluetooth change makes the loop restart capture so the recorder is rebuilt for the new route.
 * The listening methods create and start the track before enabling audio natively, and the stop
 * methods disable it natively and then stop the track. Native talk start and stop share the
 * capture executor, so they run in order behind any running loop.
 */
package com.taltalia.qvplayer.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.taltalia.publico.common.SDKConfig;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.QvBluetoothHelper;
import com.quavito.NsProcessor;
import com.quavito.WebrtcAudio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 数据请求发送类
 */

public class AudioPlayerManager {

    private static final int HS_CLOUD_DEV_BUFFER_SIZE = 480; //海思云对讲 设备编码音频需要480字节为1帧
    /**
     * Set only while recording; the capture loop clears it and restarts capture on the new audio
     * route.
     */
    private boolean bluetoothStateChanged = false;
    private AudioRecord audioRecord = null;
    private AudioTrack audioTrack;
    /**
     * The holder class is initialised on the first call, and JVM class initialisation guarantees
     * that only one instance is built.
     */
    public static final  AudioPlayerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AudioPlayerManager(){
    }

    private static class SingletonHolder{
        private static final AudioPlayerManager INSTANCE = new AudioPlayerManager();
    }

    /**
     * Reused by every read in the capture loop. A full read sends this same array, so a receiver
     * that keeps it sees it overwritten by the next read.
     */
    private byte[] recordData;
    /**
     * Accumulator for the 480-byte frame path only, allocated on first use at twice recordBufSize
     * and kept across sessions.
     */
    private ByteBuffer recordBuffer;
    private byte[] hsRecordData;
    /**
     * Byte count requested from each read and used as the recorder's buffer size.
     */
    private int recordBufSize = 0;
    private int RecordSamplingRate = 8000;
    /**
     * Written by the caller threads and read by the capture loop on the executor thread; volatile
     * so the loop sees a stop.
     */
    private volatile boolean recording = false;
    /**
     * Bluetooth state and compat flag that the current recorder was built with; RecordInit
     * compares them to decide whether to rebuild it.
     */
    private boolean recordBlueMode;
    private boolean recordCompat;
    /**
     * Bluetooth state that the current track was built with; a mismatch makes audioTrackCreate
     * rebuild the track.
     */
    private boolean trackBlueMode;
    private onVoiceData onVoiceDataListener;
    /**
     * When positive, replaces the computed buffer size. It only takes effect when RecordInit
     * actually rebuilds the recorder, so a new value waits until the compat or Bluetooth mode
     * changes or the recorder is not initialised.
     */
    private int customBufferSize = 0;

    /**
     * 初始化硬件接口录音设备
     * @return true-状态改变, 启动audio record; false-状态未改变, 不需要启动audio record
     */
    private boolean RecordInit(boolean compat){
        // Reuses the recorder only if it is initialised and was built with the same compat flag
        // and Bluetooth state. Callers ignore the return value and check the recorder state
        // instead.
        if(audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED
                && recordCompat == compat && recordBlueMode == QvBluetoothHelper.getInstance().isEnable()){
            return false;
        }
        recordBlueMode = QvBluetoothHelper.getInstance().isEnable();
        recordCompat = compat;
        // The old recorder is stopped only if it initialised, but it is always released so its
        // native resources are freed before a new one is built.
        if (audioRecord != null){
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED){
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (customBufferSize > 0){
            recordBufSize = customBufferSize;
        }else {
            //计算所需最小缓冲区
            int size = AudioRecord.getMinBufferSize(RecordSamplingRate,
                    AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Worked example: a minimum of 1600 becomes 640, so normal mode gets 1280 and compat
            // mode 640. A minimum of 1024 is kept, giving 2048 and 1024.
            if (size > 1280){ //如果最小缓冲区较大, 改为640
                size = 640;
            }
            recordBufSize = compat ? size : size * 2; //兼容模式录音缓冲区单独处理
        }
        LogUtil.i("init record, state: " + recordBlueMode);
        // With Bluetooth on, it captures from VOICE_COMMUNICATION instead of MIC, at 8000 Hz mono
        // 16-bit.
        audioRecord = new AudioRecord(recordBlueMode ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                RecordSamplingRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                recordBufSize);
        recordData = new byte[recordBufSize];
        return true;
    }

    /**
     * Appends "&ap=2" to a non-empty URL that lacks "&ap=", so "x?id=1" becomes "x?id=1&ap=2". A
     * URL that already has the parameter, an empty one or a null one is returned unchanged.
     */
    private String adapterUrlProtocol(String url){
        return !TextUtils.isEmpty(url) && !url.contains("&ap=") ? url + "&ap=2" : url;
    }

    private void audioTrackCreate(){
        // Rebuilds the track when none exists or the Bluetooth state has changed since it was
        // built. Bluetooth uses STREAM_VOICE_CALL, otherwise STREAM_MUSIC, at 8000 Hz mono 16-bit
        // with the minimum buffer.
        if (audioTrack == null || trackBlueMode != QvBluetoothHelper.getInstance().isEnable()){
            trackBlueMode = QvBluetoothHelper.getInstance().isEnable();
            if (audioTrack != null) {
                LogUtil.i("audio track release");
                audioTrack.stop();
                audioTrack.release();
                audioTrack = null;
            }
            int trackBufSize = AudioTrack.getMinBufferSize(8000,
                                    AudioFormat.CHANNEL_OUT_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT);
            LogUtil.i("init audio track, state: " + trackBlueMode);
            audioTrack = new AudioTrack(trackBlueMode ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC, 8000,
                                    AudioFormat.CHANNEL_OUT_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    trackBufSize, AudioTrack.MODE_STREAM);
        }
        // Runs on every call, including when an existing track is reused, and pairs with the
        // release in trackStop.
        if (SDKConfig.DEVICE_AUDIO_NS_PROCESS){
            nsProcessor.init();
        }
        // Restarts a track that trackStop left stopped.
        audioTrack.play();
    }

    /**
     * Reads the three flags afresh on each call and gates every WebrtcAudio init, process and
     * release in this class.
     */
    private boolean isAudioProcess(){
        return SDKVariates.STATE_AUDIO_AECM || SDKVariates.STATE_AUDIO_AGC || SDKVariates.STATE_AUDIO_NS;
    }

    public interface onVoiceData {
        /**
         * 返回数据
         * @param data data
         */
        void onData(byte[] data);
    }

    /**
     * Every result except getTalkState's, which getTalkStatus returns, is ignored by the callers
     * in this class.
     */
    private native int getTalkState(String url);
    private native int requestAudio(String url,boolean state);
    private native int startTalk(String url,String chnnelId);
    private native int stopTalk(String url);
    private native int audioToggle(int cHnnelNo, boolean enable);
    private native int audioToggleEx(long pPlayConfig, boolean enable, boolean isBluetoothOn);
    private native int switchAudioTrackCompat(long pPlayConfig, boolean enable); //audiotrack兼容处理
    private native int playbackAudioToggle(int cHnnelNo, boolean enable);
    private native int playbackAudioToggleEx(long pPlayConfig, boolean enable);
    private native int sendVoiceData(byte[] data);
    private native int sendVoiceDataCompat(byte[] data); //兼容模式录音数据发送
    private native int sendVoiceDataEx(short[] data);
    private native int setVoiceDataFormat(int bitsPerSample,int channels,int samplesPerSec);

    /**
     * Runs the capture loops and the native talk start and stop calls one at a time, in the order
     * they were submitted.
     */
    private final ExecutorService talkSingleExecutor = Executors.newSingleThreadExecutor();

    public int getTalkStatus(String url){ //对讲主要用于获取对讲只读状态
        return getTalkState(adapterUrlProtocol(url));
    }

    /**
     * Does nothing when no capture loop is running, since the next session builds the recorder
     * with the current state anyway.
     */
    public void onBlueToothStateChange(){
        if(recording){
            bluetoothStateChanged = true;
        }
    }

    /**
     * Passes the data to the listener if one is set and drops it otherwise.
     */
    public void onVoiceDataCallBack(byte[] data){
        if (null != onVoiceDataListener){
            onVoiceDataListener.onData(data);
        }
    }

    public void setCustomRecordBufferSize(int size){
        this.customBufferSize = size;
    }

    /**
     * 设置音频数据回调
     *
     * @param listener 音频数据回调
     */
    public void setOnVoiceDataListener(onVoiceData listener){
        this.onVoiceDataListener = listener;
    }

    /**
     * 语音播放格式
     * @param channels 1表示单声道，2表示双声道
     * @param samplesPerSec 8000表示每秒采样8000个音频数据
     * @param bitsPerSample 8或16表示采样精度
     */
    public void setVoiceFormat(int channels,int samplesPerSec,int bitsPerSample){
        setVoiceDataFormat(channels, samplesPerSec, bitsPerSample);
    }

    /**
     * 打开语音监听
     */
    public void startListening(int cHnnelNo) { //通道语音
        // The track exists and is playing before the native toggle enables the channel's audio.
        audioTrackCreate();
        audioToggle(cHnnelNo, true);
    }

    public void startListeningEx(long pPlayConfig, boolean isBluetoothOn) { //通道语音
        audioTrackCreate();
        audioToggleEx(pPlayConfig, true, isBluetoothOn);
    }

    public void startListeningCompat(long pPlayConfig) { //audiotrack兼容处理
        audioTrackCreate();
        switchAudioTrackCompat(pPlayConfig, true);
    }

    public void startListeningForPlayBack(int cHnnelNo) { //通道语音
        audioTrackCreate();
        playbackAudioToggle(cHnnelNo, true);
    }

    public void startListeningForPlayBackEx(long pPlayConfig) { //回放播放器通道语音
        audioTrackCreate();
        playbackAudioToggleEx(pPlayConfig, true);
    }

    /**
     * 停止语音监听
     */
    public void stopListening(int cHnnelNo) {
        // Does nothing if no track was ever created. The track object is kept so that a later
        // audioTrackCreate can reuse it.
        if (audioTrack != null) {
            audioToggle(cHnnelNo, false);
            trackStop();
        }
    }

    public void stopListeningEx(long pPlayConfig, boolean isBluetoothOn) {
        if (audioTrack != null) {
            audioToggleEx(pPlayConfig, false, isBluetoothOn);
            trackStop();
        }
    }

    public void stopListeningCompat(long pPlayConfig) { //audiotrack兼容处理
        if (audioTrack != null) {
            switchAudioTrackCompat(pPlayConfig, false);
            trackStop();
        }
    }

    public void stopListeningForPlayBack(int cHnnelNo) {
        if (audioTrack != null) {
            playbackAudioToggle(cHnnelNo, false);
            trackStop();
        }
    }

    public void stopListeningForPlayBackEx(long pPlayConfig) {
        if (audioTrack != null) {
            playbackAudioToggleEx(pPlayConfig, false);
            trackStop();
        }
    }

    /**
     * Stops playback and releases the noise processor without freeing the track.
     */
    private void trackStop(){
        if (audioTrack != null){
            audioTrack.stop();
            nsProcessor.release();
        }
    }

    /**
     * 开启对讲
     * @param url 对讲链接地址
     * @param key 对讲token
     */
    public void startTalking(String url, String key) {
        // The URL is adapted on the caller thread, and the native start is queued behind any
        // capture loop still running.
        String _url = adapterUrlProtocol(url);
        talkSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("talk start");
                startTalk(_url, key);
            }
        });
    }

    /**
     * 停止对讲
     */
    public void stopTalking(final String url) {
        String _url = adapterUrlProtocol(url);
        // Cleared before queuing so that a running capture loop exits and frees the executor for
        // stopTalk.
        recording = false;
        talkSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("talk stop");
                stopTalk(_url);
            }
        });
    }

    /**
     * Uses normal mode, so the session sends requestAudio(false) at start and requestAudio(true)
     * at end.
     */
    public void startSendVoice(String url){
        startSendVoice(url, false, false);
    }

    public void startTalkCompat(){ //兼容模式对讲, 录音缓冲区单独处理
        LogUtil.i("start talk compat");
        // Compat mode skips the doubling, so it reads the capped minimum or the custom size.
        RecordInit(true);
        // If the recorder failed to initialise, returns with recording still false and nothing
        // queued.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
            return;
        }
        recording = true;
        QvBluetoothHelper.getInstance().setRecordStatus(true);
        audioRecord.startRecording();
        talkSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isAudioProcess()){
                    WebrtcAudio.setModules(SDKVariates.STATE_AUDIO_AECM, SDKVariates.STATE_AUDIO_AGC, SDKVariates.STATE_AUDIO_NS);
                    WebrtcAudio.init();
                }
                while (recording){
                    // On a route change the loop calls startTalkCompat from the executor thread.
                    // Because the Bluetooth state now differs, that call rebuilds the recorder and
                    // queues a new loop, and this task ends.
                    if (bluetoothStateChanged){
                        // 设备切换中，暂停声音采集&处理
                        bluetoothStateChanged = false;
                        if (isAudioProcess()){
                            WebrtcAudio.release();
                        }
                        startTalkCompat();
                        return;
                    }
                    int read = audioRecord.read(recordData, 0, recordBufSize);
                    if (read > 0) {
                        if (isAudioProcess()){
                            try {
                                WebrtcAudio.processInput(recordData);
                            } catch (IOException e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                        // A short read is copied to exactly the bytes read; a full read sends the
                        // shared recordData array.
                        sendVoiceDataCompat(read < recordBufSize ? Arrays.copyOf(recordData, read) : recordData);
                    }
                }
                // Resets the accumulator's position to zero so the next session's put overwrites
                // any leftover bytes.
                if (recordBuffer != null){
                    recordBuffer.rewind();
                }
                if (isAudioProcess()){
                    WebrtcAudio.release();
                }
            }
        });
    }

    /**
     * A separate executor so that playback writes run in order without waiting behind the capture
     * loop.
     */
    private final ExecutorService trackSingleExecutor = Executors.newSingleThreadExecutor();
    private final NsProcessor nsProcessor = new NsProcessor();

    /**
     * Returns at once if there is no track; otherwise each call queues a task, so the caller never
     * blocks on the write.
     */
    private void writeAudioData(final byte[] data, final int offsetInBytes, final int sizeInBytes){
        if (audioTrack == null){
            return;
        }
        trackSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Noise suppression runs first, then WebRTC output processing, and the resulting
                // bytes are written with the caller's offset and size.
                byte[] bs = nsProcessor.process(data);
                if (isAudioProcess()){
                    WebrtcAudio.processOutput(bs);
                }
                // The field is read again when the task runs, so a track rebuilt in the meantime
                // receives the data.
                if (audioTrack == null){
                    return;
                }
                audioTrack.write(bs, offsetInBytes, sizeInBytes);
            }
        });
    }

    public void startSendVoice(String url,boolean isTalkListen,boolean isHsCloudDevice){
        final String _url = adapterUrlProtocol(url);
        // Normal mode doubles the capped minimum unless a custom size is set.
        RecordInit(false);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
            return;
        }
        recording = true;
        QvBluetoothHelper.getInstance().setRecordStatus(true);
        audioRecord.startRecording();
        talkSingleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (isAudioProcess()){
                    WebrtcAudio.setModules(SDKVariates.STATE_AUDIO_AECM, SDKVariates.STATE_AUDIO_AGC, SDKVariates.STATE_AUDIO_NS);
                    WebrtcAudio.init();
                }
                // In talk-listen mode both requestAudio calls are skipped.
                if (!isTalkListen){
                    requestAudio(_url, false);
                }
                // Also stops if the recorder field becomes null.
                while (recording && audioRecord != null){
                    if (bluetoothStateChanged){
                        // 设备切换中，暂停声音采集&处理
                        bluetoothStateChanged = false;
                        if (isAudioProcess()){
                            WebrtcAudio.release();
                        }
                        // Returns before the closing requestAudio call; the restarted task sends
                        // its own opening request.
                        startSendVoice(_url, isTalkListen, isHsCloudDevice);
                        return;
                    }
                    int read = audioRecord.read(recordData, 0, recordBufSize);
                    if (read > 0){
                        if (isAudioProcess()){
                            try {
                                WebrtcAudio.processInput(recordData);
                            } catch (IOException e) {
                                LogUtil.printStackTrace(e);
                            }
                        }
                        // Regroups reads into 480-byte frames. Example with 1280-byte reads: the
                        // first read holds 1280, sends two frames and keeps 320; the next makes
                        // 1600, sends three frames and keeps 160.
                        if (isHsCloudDevice){
                            if (hsRecordData == null){
                                hsRecordData = new byte[HS_CLOUD_DEV_BUFFER_SIZE];
                            }
                            if (recordBuffer == null){
                                // Capacity of twice the read size holds one full read plus the
                                // remainder, which is at most 480 bytes.
                                recordBuffer = ByteBuffer.allocate(recordBufSize * 2);
                            }
                            recordBuffer.put(recordData, 0, read);
                            recordBuffer.flip();
                            // The test is strictly greater than, so exactly 480 remaining bytes
                            // wait for the next read. Each frame is sent from the same reused
                            // hsRecordData array.
                            while (recordBuffer.remaining() > HS_CLOUD_DEV_BUFFER_SIZE){
                                recordBuffer.get(hsRecordData, 0, hsRecordData.length);
                                sendVoiceData(hsRecordData);
                            }
                            // Moves the unsent remainder to the front and switches the buffer back
                            // to writing.
                            recordBuffer.compact();
                        }else {
                            sendVoiceData(read < recordBufSize ? Arrays.copyOf(recordData, read) : recordData);
                        }
                    }
                }
                // Leftover bytes are not sent; the next session's put overwrites them.
                if (recordBuffer != null){
                    recordBuffer.rewind();
                }
                if (isAudioProcess()){
                    WebrtcAudio.release();
                }
                // Sent once the capture loop has ended normally.
                if (!isTalkListen){
                    requestAudio(_url, true);
                }
            }
        });
    }


    /**
     * 停止语音发送
     */
    public void stopSendVoice(){
        // Clearing recording lets the loop exit after its current read returns.
        QvBluetoothHelper.getInstance().setRecordStatus(false);
        recording = false;
        // The recorder is stopped but not released, so RecordInit can reuse it for the next
        // session.
        if (audioRecord != null && audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED){
            audioRecord.stop();
        }
    }

    /**
     * Compat sessions stop the same way as normal ones.
     */
    public void stopTalkCompat(){
        stopSendVoice();
    }



}
