/*
 * Decodes a device's on-screen display settings for two labels, a channel name and a timestamp,
 * from a byte record, and applies them to TextViews. The byte constructor reads positions,
 * paddings, sizes, color and time format from fixed offsets, and the name from byte 24 onward.
 * applyChannel and applyTime set the text size scaled by base, the color and the margins. The
 * portrait setters redo only the margins. Margins are computed on a post to the parent, as
 * percentages of its size. When supportFixSize is set, each label's size is frozen 500 ms later
 * unless a newer pass for that label has started.
 */
package com.taltalia.publico.entity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taltalia.publico.utils.LogUtil;
import com.taltalia.publico.utils.RtlUtils;
import com.taltalia.qvweb.publico.utils.DataUtil;

import java.util.Arrays;

public class QvDeviceOsdInfo {

    //通道名字显示在左上
    public static final int POSITION_TOP_START = 0;
    //通道名字显示在右上
    public static final int POSITION_TOP_END = 1;
    //通道名字显示在右下
    public static final int POSITION_BOTTOM_END = 2;
    //通道名字显示在左下
    public static final int POSITION_BOTTOM_START = 3;
    //通道名字显示在上中
    public static final int POSITION_TOP_CENTRAL = 4;
    //通道名字显示在底中
    public static final int POSITION_BOTTOM_CENTRAL = 5;

    //普通设备
    public static final int COMMON_DEVICE = 0;
    //鱼眼设备
    public static final int FISH_EYE_DEVICE = 1;

    /**
     * Static and shared by every instance. When true, setMargins lays labels out with wrap-content
     * size and later freezes them at their measured pixel size. Otherwise it starts from the
     * view's current width and height.
     */
    public static boolean supportFixSize;//表示当前固件是否有支持水印字体大小固定

    private static final int FORMAT_TIME_YEAR_MONTH_DAY = 0;//格式为:2023-09-11 10:04:11
    private static final int FORMAT_TIME_MONTH_DAY_YEAR = 1;//格式为:09-11-2023 10:04:11
    private static final int FORMAT_TIME_DAY_MONTH_YEAR = 2;//格式为:11-09-2023 10:04:11
    private static final int FORMAT_TIME_YEAR_MONTH_DAY1 = 3;//格式为:2023/09/11 10:04:11
    private static final int FORMAT_TIME_MONTH_DAY_YEAR1 = 4;//格式为:09/11/2023 10:04:11
    private static final int FORMAT_TIME_DAY_MONTH_YEAR1 = 5;//格式为:11/09/2023 10:04:11
    private static final int FORMAT_TIME_YEAR_MONTH_DAY2 = 6;//格式为:2023.09.11 10:04:11
    private static final int FORMAT_TIME_MONTH_DAY_YEAR2 = 7;//格式为:09.11.2023 10:04:11
    private static final int FORMAT_TIME_DAY_MONTH_YEAR2 = 8;//格式为:11.09.2023 10:04:11

    /**
     * Raw record. It is null when the byte constructor rejected its input or the no-arg
     * constructor was used, and this is what isExist and equals test.
     */
    private byte[] data;
    private String channelName;
    private String color;
    private int timeFormat;

    private int timePosition;//水印位置
    private int timeSize;//大小
    private int timePadding1;//边距1
    private int timePadding2;//边距2

    private int channelPosition;//水印位置
    private int channelSize;//大小
    private int channelPadding1;//边距1
    private int channelPadding2;//边距2

    /**
     * Base value last applied by applyTime and applyChannel. Starting at -1 makes the first apply
     * call run for any ordinary base.
     */
    private double nowTimeSize = -1;
    private double nowChannelSize = -1;
    /**
     * Scale factor multiplied into text sizes and padding percentages. For example, channelSize 16
     * with base 1.5 gives a text size of 24.
     */
    private double base = 1.0;

    private long time = 0;
    /**
     * Last orientation flags passed to the portrait setters. Margins are recomputed only when a
     * call changes the flag.
     */
    private boolean isPortrait = true;
    private boolean isChannelPortrait = true;

    private int deviceType = COMMON_DEVICE;

    /**
     * Generation counters, one per label, bumped on each fixed-size layout pass. A delayed size
     * freeze uses them to tell whether a newer pass for the same label has started.
     */
    private long resetChannelIndex;
    private long resetTimeIndex;

    public QvDeviceOsdInfo() {
    }

    /**
     * Offsets read: 0–1 positions (time, channel), 2–3 time paddings, 4–5 channel paddings, 6–7
     * sizes, 8–10 color, 11 time format, and 24 to the end the channel name. Input that is null or
     * under 24 bytes leaves every field at its default and isExist false. Java bytes are signed,
     * so a stored value above 127 reads as negative.
     */
    public QvDeviceOsdInfo(byte[] data) {
        if (data == null || data.length < 24) return;
        this.data = data;
        timePosition = data[0];
        channelPosition = data[1];
        timePadding1 = data[2];
        timePadding2 = data[3];
        channelPadding1 = data[4];
        channelPadding2 = data[5];
        timeSize = data[6];
        channelSize = data[7];
        // The three color bytes become a "#"-prefixed string that the apply methods pass to
        // Color.parseColor. A string it rejects is only logged there, and the view keeps its old
        // color.
        color = "#" + DataUtil.bytesToHex(Arrays.copyOfRange(data, 8, 11));
        timeFormat = data[11];
        // Decoded with the platform default charset. Every byte from 24 to the end is kept, so
        // zero bytes become characters rather than ending the name.
        channelName = new String(Arrays.copyOfRange(data, 24, data.length));
        LogUtil.i("channel name: " + channelName);
    }

    public void setBase(double base) {
        this.base = base;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelPadding1() {
        return channelPadding1;
    }

    public int getChannelPadding2() {
        return channelPadding2;
    }

    public int getChannelPosition() {
        return channelPosition;
    }

    public int getChannelSize() {
        return channelSize;
    }

    public String getColor() {
        return color;
    }

    public byte[] getData() {
        return data;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getTime() {
        return time;
    }

    /**
     * Maps the stored code to a date-time pattern. Any code outside 0–8 falls back to the
     * year-month-day dash form; for example, code 2 gives "dd-MM-yyyy HH:mm:ss".
     */
    public String getTimeFormat() {
        switch (timeFormat) {
            case FORMAT_TIME_YEAR_MONTH_DAY:
            default:
                return "yyyy-MM-dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR:
                return "MM-dd-yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR:
                return "dd-MM-yyyy HH:mm:ss";
            case FORMAT_TIME_YEAR_MONTH_DAY1:
                return "yyyy/MM/dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR1:
                return "MM/dd/yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR1:
                return "dd/MM/yyyy HH:mm:ss";
            case FORMAT_TIME_YEAR_MONTH_DAY2:
                return "yyyy.MM.dd HH:mm:ss";
            case FORMAT_TIME_MONTH_DAY_YEAR2:
                return "MM.dd.yyyy HH:mm:ss";
            case FORMAT_TIME_DAY_MONTH_YEAR2:
                return "dd.MM.yyyy HH:mm:ss";

        }
    }

    public int getTimePadding1() {
        return timePadding1;
    }

    public int getTimePadding2() {
        return timePadding2;
    }

    public int getTimePosition() {
        return timePosition;
    }

    public int getTimeSize() {
        return timeSize;
    }

    public boolean isExist() {
        return data != null;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Re-runs the margin layout only when the orientation flag changes and the label is visible.
     * The new flag is recorded even when no layout runs.
     */
    public void setTimePortrait(final TextView textView, boolean isPortrait) {
        if (this.isPortrait != isPortrait && textView != null && textView.getVisibility() == View.VISIBLE) {
            setMargins(textView, false, timePosition, timePadding1 * base, timePadding2 * base);
        }
        this.isPortrait = isPortrait;
    }

    public void setChannelPortrait(final TextView textView, boolean isPortrait) {
        if (this.isChannelPortrait != isPortrait && textView != null && textView.getVisibility() == View.VISIBLE) {
            setMargins(textView, true, channelPosition, channelPadding1 * base, channelPadding2 * base);
        }
        this.isChannelPortrait = isPortrait;
    }

    /**
     * Applies size, margins, color and name in one pass. It returns early when base equals the
     * base of the last pass, so call setBase first to force a refresh. A null or empty channelName
     * leaves the view's current text.
     */
    public void applyChannel(TextView textView) {
        if (null == textView) return;
        if (nowChannelSize == base) return;
        nowChannelSize = base;
        // TextView.setTextSize(float) interprets the value in sp units.
        textView.setTextSize((float) (channelSize * base));
        setMargins(textView, true, channelPosition, channelPadding1 * base, channelPadding2 * base);
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
        if (!TextUtils.isEmpty(channelName)) {
            textView.setText(channelName);
        }
    }

    /**
     * Uses the same skip-if-unchanged check as applyChannel, keyed on nowTimeSize. Only the
     * styling is applied here; the time text itself is not set, and its pattern comes from
     * getTimeFormat.
     */
    public void applyTime(TextView textView) {
        if (null == textView) return;
        if (nowTimeSize == base) return;
        nowTimeSize = base;
        textView.setTextSize((float) (timeSize * base));
        setMargins(textView, false, timePosition, timePadding1 * base, timePadding2 * base);
        try {
            textView.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            LogUtil.printStackTrace(e);
        }
    }

    @Override
    public String toString() {
        return "DeviceOsdInfo{" +
                "data=" + Arrays.toString(data) +
                ", channelName='" + channelName + '\'' +
                ", color='" + color + '\'' +
                ", timeFormat=" + timeFormat +
                ", timePosition=" + timePosition +
                ", timeSize=" + timeSize +
                ", timePadding1=" + timePadding1 +
                ", timePadding2=" + timePadding2 +
                ", channelPosition=" + channelPosition +
                ", channelSize=" + channelSize +
                ", channelPadding1=" + channelPadding1 +
                ", channelPadding2=" + channelPadding2 +
                '}';
    }

    /**
     * Equality depends only on the raw bytes. Two objects whose data is null compare equal even if
     * their other fields differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || QvDeviceOsdInfo.class != o.getClass()) return false;
        QvDeviceOsdInfo that = (QvDeviceOsdInfo) o;
        return Arrays.equals(data, that.data);
    }

    /**
     * The text view must already have a parent, because the parent is cast and used directly. The
     * work is posted so the parent's measured height and width are read after layout.
     */
    private void setMargins(final TextView textView, final boolean isChannel, final int mode, final double padding1, final double padding2){
        final ViewGroup viewGroup = (ViewGroup) textView.getParent();
        viewGroup.post(new Runnable() {
            @Override
            public void run() {
                // Each padding is a percentage of the parent: padding1 scales the height into a
                // vertical margin, and padding2 scales the width into a horizontal one. For
                // example, a parent 1080 px tall with padding1 5 at base 1 gives 5 × 10.8 = 54 px.
                double high = viewGroup.getHeight() / 100.0;
                double width = viewGroup.getWidth() / 100.0;
                LogUtil.i("high = " + high + " width = " + width);
                FrameLayout.LayoutParams layoutParams;
                if (supportFixSize) {//支持设置在父布局占比
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(textView.getLayoutParams());
                }
                // Modes outside 0–5 get TOP|END gravity from getGravity but match no case below,
                // so their margins stay at zero.
                layoutParams.gravity = getGravity(mode);
                switch (mode) {
                    case POSITION_TOP_START:
                        setMargins(layoutParams, padding1 * high, 0, padding2 * width, 0);
                        break;
                    case POSITION_BOTTOM_START:
                        setMargins(layoutParams, 0, padding1 * high, padding2 * width, 0);
                        break;
                    case POSITION_BOTTOM_END:
                        setMargins(layoutParams, 0, padding1 * high, 0, padding2 * width);
                        break;
                    case POSITION_TOP_END:
                        setMargins(layoutParams, padding1 * high, 0, 0, padding2 * width);
                        break;
                    // The centered modes use only padding1; padding2 is ignored.
                    case POSITION_TOP_CENTRAL:
                        setMargins(layoutParams, padding1 * high, 0, 0, 0);
                        break;
                    case POSITION_BOTTOM_CENTRAL:
                        setMargins(layoutParams, 0, padding1 * high, 0, 0);
                        break;
                }
                textView.setLayoutParams(layoutParams);
                // Size freeze: the label is first laid out as wrap-content, and 500 ms later its
                // measured width and height are written into its layout params as fixed values.
                if (supportFixSize) {
                    long currentIndex;
                    if (isChannel) {
                        resetChannelIndex ++;
                        currentIndex = resetChannelIndex;
                    } else {
                        resetTimeIndex ++;
                        currentIndex = resetTimeIndex;
                    }
                    textView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            long resetIndex;
                            if (isChannel) {
                                resetIndex = resetChannelIndex;
                            } else {
                                resetIndex = resetTimeIndex;
                            }
                            // Skips when a newer pass for the same label has run in the meantime.
                            // For example, two calls 100 ms apart get indices 1 and 2; the first
                            // delayed task sees 1 < 2 and returns, so only the second freezes the
                            // size. post and postDelayed both run these tasks on the UI thread.
                            if (currentIndex < resetIndex) {
                                LogUtil.i("filter index: current: " + currentIndex + " ,resetIndex: " + resetIndex);
                                return;
                            }
                            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) textView.getLayoutParams();
                            layoutParams1.width = textView.getWidth();
                            layoutParams1.height = textView.getHeight();
                            textView.setLayoutParams(layoutParams1);
                        }
                    },500);
                }
            }
        });
    }

    /**
     * START and END are relative gravities resolved by layout direction. Unknown modes share
     * TOP|END with POSITION_TOP_END.
     */
    private int getGravity(int mode){
        int gravity;
        switch (mode) {
            case POSITION_TOP_START:
                gravity = Gravity.TOP| Gravity.START;
                break;
            case POSITION_BOTTOM_START:
                gravity = Gravity.BOTTOM| Gravity.START;
                break;
            case POSITION_BOTTOM_END:
                gravity = Gravity.BOTTOM| Gravity.END;
                break;
            case POSITION_TOP_END:
            default:
                gravity = Gravity.TOP| Gravity.END;
                break;
            case POSITION_TOP_CENTRAL:
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case POSITION_BOTTOM_CENTRAL:
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        return gravity;
    }

    /**
     * Argument order is top, bottom, left, right, unlike LayoutParams.setMargins(left, top, right,
     * bottom). Doubles are truncated to whole pixels, and left and right swap when
     * RtlUtils.isRTL() reports right-to-left.
     */
    private void setMargins(FrameLayout.LayoutParams layoutParams, double top, double bottom, double left, double right) {
        LogUtil.i("setMargins: "+top +" " +bottom +" " +left +" " +right);
        if (RtlUtils.isRTL()) {
            layoutParams.setMargins((int) right, (int) top, (int) left, (int) bottom);
        } else {
            layoutParams.setMargins((int) left, (int) top, (int) right, (int) bottom);
        }
    }
}
