/*
 * Shows a list of StringHolder entries in an Android list widget, one row per entry, each holding
 * the entry's value as text and a fixed icon. The constructor keeps the given list by reference.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, so rows are inflated
 * and their views looked up only when a new row is needed.
 */
package app.device.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;
import com.taltalia.ubell.device.add.bean.StringHolder;

import java.util.ArrayList;

public class DeviceNameAdapter extends BaseAdapter {

	private Context context = null;
	private ArrayList<StringHolder> devices = null;

	public DeviceNameAdapter(Context context, ArrayList<StringHolder> devices) {
		this.context = context;
		this.devices = devices;
		LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list rather than failing.
		if (devices == null) return 0;
		return devices.size();
	}

	@Override
	public Object getItem(int position) {
		return devices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_lan_search_device, null);
			holder.nameText = convertView.findViewById(R.id.tv_dev_name);
			holder.iconView = convertView.findViewById(R.id.iv_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(devices.get(position).getValue());
		// Every row gets the same icon; only the text changes with position.
		holder.iconView.setImageResource(R.drawable.icon_new_device_list);
		return convertView;
	}
	private class  ViewHolder{
		private TextView nameText;
		private ImageView iconView;
	}
}
