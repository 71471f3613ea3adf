/*
 * Supplies ViewPager pages for a list of media files, one inflated item_viewpager layout per
 * position. Each page shows a BitmapCache image, set at once if requestBitmap returns one and
 * otherwise from its callback. Type 1 entries also get a tappable overlay that opens
 * FMLocalVideoPlayActivity. Pages are keyed by their root view, which destroyItem removes again.
 */
package app.media.pager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.fermax.wibox.R;
import com.taltalia.ubell.fileManage.view.FMLocalVideoPlayActivity;
import com.taltalia.ubell.publico.entity.MediaFile;
import com.taltalia.ubell.publico.util.BitmapCache;
import com.taltalia.ubell.publico.widget.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

public class MediaPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * The initializer is always replaced by the constructor argument, which is stored as given,
     * not copied; getCount reads its size, so it must not be null.
     */
    private List<MediaFile> mediaList = new ArrayList<>();

    public MediaPagerAdapter(Context context, List<MediaFile> mediaList) {
        this.mediaList = mediaList;
        this.context = context;
    }

    private void fitImageToCenter(ImageView imageView) {
        // Creating the attacher is posted to the view's queue, so it runs after the current pass
        // instead of while the page is being built.
        imageView.post(() -> {
            PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
            attacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mediaList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // It is inflated without a parent and then added to the container by hand before being
        // returned.
        View content = LayoutInflater.from(context).inflate(R.layout.item_viewpager, null);
        ImageView iv = (ImageView)content.findViewById(R.id.iv);
        ImageView ivVideoBg = (ImageView)content.findViewById(R.id.iv_video_bg);
        MediaFile fileInfo = mediaList.get(position);
        // Either the returned bitmap or the later callback may set the image, and each path calls
        // fitImageToCenter, so a page can get two attachers.
        Bitmap bitmap = BitmapCache.getInstance(context).requestBitmap(fileInfo.getType(),
                fileInfo.getPath(), null, false, (bitmap1, path) -> {
                    if (bitmap1 != null) {
                        iv.setImageBitmap(bitmap1);
                        fitImageToCenter(iv);
                    }
                });
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            fitImageToCenter(iv);
        }
        // type 1 is a video: show the play overlay
        if (fileInfo.getType() == 1) {
            ivVideoBg.setVisibility(View.VISIBLE);
            ivVideoBg.setOnClickListener(v -> {
                Intent intent = new Intent(context, FMLocalVideoPlayActivity.class);
                intent.putExtra("path", fileInfo.getPath());
                // The title is the 1-based position over the list size: position 2 in a list of 10
                // gives "3/10".
                intent.putExtra("title_info", (position + 1) + "/" + mediaList.size());
                context.startActivity(intent);
            });
        } else {
            ivVideoBg.setVisibility(View.GONE);
        }

        container.addView(content);
        return content;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // This matches because instantiateItem returns the page view itself as its key.
        return view == o;
    }

}
