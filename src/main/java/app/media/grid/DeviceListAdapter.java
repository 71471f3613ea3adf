/*
 * Binds the device list: each row shows a device's name, status icon, action buttons gated by its
 * channel permissions and unlock ability, and a cover thumbnail loaded through
 * SecondaryBitmapCache. Button taps are forwarded with the bound Device to the optional
 * DeviceActionListener. All rows share one thumbnailSize point, written whenever a cover view is
 * measured and passed as the size of each bitmap request.
 */
package app.media.grid;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.publico.common.SDKVariates;
import com.taltalia.qvlib.util.QvEncryptKeyStoreUtil;
import com.taltalia.ubell.publico.account.DeviceManager;
import com.taltalia.ubell.publico.entity.Device;
import com.taltalia.ubell.publico.util.SecondaryBitmapCache;
import com.taltalia.ubell.publico.view.MyImageView;

import java.util.List;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private List<Device> devices;
    private String thumbnailPath;
    /**
     * Stays 0,0 until a cover view reports its measured size; rows bound before that request
     * bitmaps with the zero size.
     */
    private Point thumbnailSize = new Point(0, 0);
    private DeviceActionListener listener;

    public DeviceListAdapter(Context context, List<Device> list, DeviceActionListener listener) {
        this.context = context;
        this.devices = list;
        // Directory the thumbnail path is built from, before the encoded device id and .jpg are
        // appended.
        this.thumbnailPath = SDKVariates.THUMBNAIL_PATH;
        this.listener = listener;
    }

    /**
     * Without a listener every tap handler finds null and does nothing.
     */
    public DeviceListAdapter(Context context, List<Device> list) {
        this(context, list, null);
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Device; code needing the device reads the list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder;
        if (convertView == null) {
            holder = new DeviceViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
            holder.coverView = convertView.findViewById(R.id.iv_cover);
            holder.nameView = convertView.findViewById(R.id.tv_device_name);
            holder.infoView = convertView.findViewById(R.id.tv_device_info);
            holder.backgroundView = convertView.findViewById(R.id.ll_background);
            holder.statusView = convertView.findViewById(R.id.iv_status);
            holder.settingView = convertView.findViewById(R.id.iv_setting);
            holder.callGuardView = convertView.findViewById(R.id.iv_call_guard);
            holder.func1View = convertView.findViewById(R.id.iv_f1);
            holder.lock1View = convertView.findViewById(R.id.iv_lock1);
            holder.lockLineView = convertView.findViewById(R.id.v_line_lock1);

            convertView.setTag(holder);
            // The measure callback is attached once per new view and updates the shared size used
            // by every later request.
            holder.coverView.setOnMeasureListener((width, height) -> thumbnailSize.set(width, height));
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }
        final Device device = devices.get(position);
        holder.nameView.setText(device.getDeviceName());

        // Listeners are set on every bind so a recycled row reports the device it now shows.
        holder.backgroundView.setOnClickListener(v -> { if (listener != null) listener.onBackgroundClick(device); });
        holder.settingView.setOnClickListener(v -> { if (listener != null) listener.onSettingClick(device); });
        holder.callGuardView.setOnClickListener(v -> { if (listener != null) listener.onCallGuardClick(device); });
        holder.func1View.setOnClickListener(v -> { if (listener != null) listener.onFunc1Click(device); });
        holder.lock1View.setOnClickListener(v -> { if (listener != null) listener.onLock1Click(device); });

        // Call guard and F1 use INVISIBLE and keep their space; the lock button and its separator
        // use GONE and appear only when the device supports unlock and has the unlock permission.
        holder.callGuardView.setVisibility(device.getChannelTypeSet().hasCallGuard() ?
                View.VISIBLE :
                View.INVISIBLE);
        holder.func1View.setVisibility(device.getChannelTypeSet().hasF1Permission() ?
                View.VISIBLE :
                View.INVISIBLE);
        boolean isLockChannel = device.getDeviceAbility().supportUnlock()
                && device.getChannelTypeSet().hasUnlockPermission();
        holder.lock1View.setVisibility(isLockChannel ?
                View.VISIBLE :
                View.GONE);
        holder.lockLineView.setVisibility(isLockChannel ?
                View.VISIBLE :
                View.GONE);
        // With a password the icon follows DeviceManager's online check of the status; without one
        // a warning icon is shown.
        if (device.hasPassword()) {
            boolean onlineDevice = DeviceManager.getInstance().isOnlineStatus(device.getStatus());
            holder.statusView.setImageResource(onlineDevice ? R.drawable.device_status_online : R.drawable.device_status_offline);
        } else {
            holder.statusView.setImageResource(R.drawable.icon_warning);
        }

        // The info line appears only for shared devices that have no password.
        if (device.isFromShare()) {
            holder.infoView.setVisibility(device.hasPassword() ? View.GONE : View.VISIBLE);
        } else {
            holder.infoView.setVisibility(View.GONE);
        }

        // The thumbnail file name is built from the cid through encodeWithAes.
        String uuid = QvEncryptKeyStoreUtil.encodeWithAes(device.getCid());

        String path = thumbnailPath + uuid + ".jpg";
        // The path is stored as the view's tag and the old image cleared, so a recycled row does
        // not keep the previous device's cover while loading; the async callback applies its
        // bitmap only if the tag still equals this path.
        holder.coverView.setTag(path);
        holder.coverView.setImageDrawable(null);
        Bitmap bitmap = SecondaryBitmapCache.getInstance(context.getApplicationContext()).
                requestBitmap(0, path, thumbnailSize, true, (bitmap1, path1) -> {
                    if (bitmap1 != null && path.equals(holder.coverView.getTag())) {
                        holder.coverView.setImageBitmap(bitmap1);
                    }
                });

        // A bitmap returned at once is shown directly; otherwise the callback fills it in later.
        if (bitmap != null) {
            holder.coverView.setImageBitmap(bitmap);
        }

        return convertView;
    }

    class DeviceViewHolder {
        MyImageView coverView;
        TextView nameView;
        TextView infoView;
        LinearLayout backgroundView;
        ImageView statusView;
        ImageView settingView;
        ImageView callGuardView;
        ImageView func1View;
        ImageView lock1View;
        View lockLineView;
    }

    public interface DeviceActionListener {
        void onBackgroundClick(Device device);

        void onSettingClick(Device device);

        void onCallGuardClick(Device device);

        void onFunc1Click(Device device);

        void onLock1Click(Device device);
    }
}
