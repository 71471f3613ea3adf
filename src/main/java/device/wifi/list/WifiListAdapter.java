/*
 * Supplies a list widget with Wi-Fi scan results, one row per result showing the SSID and a signal
 * icon. The list passed in is sorted in place on construction and on refresh, so adapter and
 * caller share one ordering; callers change that list and then call refresh.
 */
package device.wifi.list;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fermax.wibox.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    protected List<ScanResult> scanResults;

    public WifiListAdapter(Context context, List<ScanResult> scanResults) {
        this.scanResults = scanResults;
        inflater = LayoutInflater.from(context);
        // The list must be an ArrayList, since this cast throws ClassCastException otherwise.
        sortByLevel((ArrayList<ScanResult>) scanResults);
    }

    @Override
    public int getCount() {
        return scanResults.size();
    }

    @Override
    public Object getItem(int i) {
        return scanResults.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Takes the absolute signal level: -65 becomes 65 and gets wifi_2, 50 or below gets wifi_4,
     * and anything above 70 gets wifi_1.
     */
    private void setSignalIcon(int temp, ImageView img) {
        if (temp <= 50) {
            img.setImageResource(R.drawable.wifi_4);
        } else if (temp <= 60) {
            img.setImageResource(R.drawable.wifi_3);
        } else if (temp <= 70) {
            img.setImageResource(R.drawable.wifi_2);
        } else {
            img.setImageResource(R.drawable.wifi_1);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches child views in a ViewHolder only for new rows; recycled rows reuse
        // the holder stored in the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_wifi_info, null);
            holder.ssidView = (TextView) view.findViewById(R.id.tvSSID);
            TextView levelView = (TextView) view.findViewById(R.id.tvSign);
            holder.signalView = (ImageView) view.findViewById(R.id.lvSign);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.ssidView.setText(scanResults.get(i).SSID);
        setSignalIcon(Math.abs(scanResults.get(i).level), holder.signalView);
        return view;
    }

    // Strongest signal first
    private void sortByLevel(ArrayList<ScanResult> scanResults) {
        // The expression equals o2.level - o1.level, a descending order, so -40 sorts before -75.
        Collections.sort(scanResults, (o1, o2) -> -o1.level + o2.level);
    }

    /**
     * Re-sorts after the caller has changed the shared list, then redraws the rows.
     */
    public void refresh() {
        sortByLevel((ArrayList<ScanResult>) scanResults);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        TextView ssidView;
        ImageView signalView;
    }
}
