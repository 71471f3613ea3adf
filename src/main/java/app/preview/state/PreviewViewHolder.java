/*
 * Plain holder for one preview cell's views and its position, which stays -1 until the cell is
 * bound.
 */
package app.preview.state;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PreviewViewHolder {
    public ProgressBar loadingBar;
    public TextView statusText;
    public TextView rateText;
    public ImageView playIcon;
    public ImageView stopIcon;
    public ImageView recordIcon;
    public int position = -1;
}
