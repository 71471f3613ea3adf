/*
 * Same two-level bitmap loader as BitmapCache, with its own singleton, memory LRU, stack, queue
 * and handler. Its disk keys hash the path concatenated with itself, so its entries are distinct
 * from BitmapCache's although both use the same folder. Each task's force flag is copied from
 * forceReload when the task is created, and requestBitmap sets that field just before. Results
 * still reach listeners through what-2 messages, and what-1 messages drain the queue until loading
 * is cleared.
 */
package com.taltalia.ubell.publico.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.collection.LruCache;

import com.fermax.wibox.R;
import com.jakewharton.disklrucache.DiskLruCache;
import com.taltalia.qvlib.util.LogUtil;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.Executors;

public class SecondaryBitmapCache {
    /**
     * Kept for the life of the process; the first Context passed in stays in appContext.
     */
    private static SecondaryBitmapCache instance;
    private CacheHandler uiHandler;
    /**
     * Static field separate from BitmapCache's, so images are cached twice if both classes load
     * them.
     */
    private static LruCache<String, Bitmap> memoryCache;
    private DiskLruCache diskCache;
    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    /**
     * Emptied only on the handler's thread; its emptiness is what ends the worker loop.
     */
    private Queue<BitmapLoadTask> taskQueue; // 任务队列
    /**
     * Last in, first out: newer requests are served before older ones.
     */
    private Stack<BitmapLoadTask> taskStack;
    /**
     * Read by each new BitmapLoadTask's field initializer, so it must be set before a task is
     * constructed.
     */
    private boolean forceReload;
    /**
     * Shared flag between requestBitmap, the handler and the worker loop, hence volatile.
     */
    private volatile boolean loading;
    private Context appContext;

    @SuppressLint("NewApi")
    private SecondaryBitmapCache(Context context) {
        Executors.newFixedThreadPool(1);
        this.taskStack = new Stack<>();
        this.taskQueue = new LinkedList<>();
        this.uiHandler = new CacheHandler(this);
        this.forceReload = false;
        this.loading = false;

        this.appContext = context;
        // Capped to an int first; a 512 MB heap yields a 64 MB (67108864-byte) memory cache.
        int maxMemory = (int) Math.min(Runtime.getRuntime().maxMemory(), Integer.MAX_VALUE);
        int cacheSize = maxMemory / 8;
        this.memoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // getAllocationByteCount needs API 19; earlier devices compute row bytes times
                // height.
                if (Build.VERSION.SDK_INT >= 19) {
                    return bitmap.getAllocationByteCount();
                }
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
        // Failure to open leaves diskCache null, which disables disk reads and writes.
        initDiskCache(context);
    }

    public static SecondaryBitmapCache getInstance(Context context) {
        // Checked again under the class lock so concurrent first calls build only one instance.
        if (instance == null) {
            synchronized (SecondaryBitmapCache.class) {
                if (instance == null) {
                    instance = new SecondaryBitmapCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Skips null inputs, so a failed decode is never cached.
     */
    private void cacheBitmap(String url, Bitmap bitmap) {
        if(null != url && null != bitmap){
            putMemoryBitmap(url, bitmap);
            writeDiskBitmap(url, bitmap);
        }
    }

    /**
     * 初始化磁盘缓存
     */
    public void initDiskCache(Context context) {
        File diskCacheDir = getDiskCacheDir(context, "fileManage");
        if (diskCacheDir != null) {
            if (!diskCacheDir.exists()) {
                diskCacheDir.mkdirs();
            }
            try {
                // Version code as cache version clears entries when the app version changes; one
                // file per key, up to 10 MB.
                diskCache = DiskLruCache.open(diskCacheDir, AppUtils.getVersionCode(context), 1, 10 * 1024 * 1024);
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 启动监听
     */
    public void startTaskLoop() {
        // One worker per loading period; it sleeps 50 ms between empty checks and exits when
        // loading becomes false.
        ThreadPoolManager.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                while (loading) {
                    if (taskStack != null && taskStack.size() > 0) {
                        BitmapLoadTask task = taskStack.pop();
                        // run posts the what-2 result itself; the what-1 message sent afterwards
                        // lets the handler retire the task.
                        runTask(task);
                        Message message = uiHandler.obtainMessage(1, task);
                        uiHandler.sendMessage(message);
                    } else {
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            LogUtil.printStackTrace(e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Overwrites any existing entry for the key.
     */
    public void putMemoryBitmap(String key, Bitmap bitmap) {
        memoryCache.put(key, bitmap);
    }

    private Bitmap getMemoryBitmap(String url) {
        return memoryCache.get(url);
    }

    /**
     * 运行{@link BitmapLoadTask}
     */
    private void runTask(BitmapLoadTask task) {
        task.run();
    }

    /**
     * 请求图片
     */
    public synchronized Bitmap requestBitmap(int type, String url, Point sz, boolean force, OnBitmapLoadedListener listener) {
        // Must be set before the task is built, because the task copies it into its force field
        // during construction.
        this.forceReload = force;
        Bitmap bitmap = getMemoryBitmap(url);
        if (this.forceReload) {
            bitmap = null;
        }
        if (bitmap == null) {
            BitmapLoadTask task = new BitmapLoadTask(url, type, uiHandler, sz, listener);
            // The same task object goes into both collections so removal by the handler matches
            // it.
            taskStack.push(task);
            taskQueue.add(task);
            if (!loading) {
                // Only the request that finds the worker idle starts a new loop.
                loading = true;
                startTaskLoop();
            }
        }
        return bitmap;
    }

    /**
     * 写磁盘缓存
     *
     * @param key    the key of the url
     * @param bitmap the bitmap witch we want to write to cache directory
     */
    public void writeDiskBitmap(String key, Bitmap bitmap) {
        if (null == diskCache){
            return;
        }
        // Hashing the path twice over keeps keys apart from BitmapCache's in the shared folder;
        // path a/b.jpg is stored under md5 of a/b.jpga/b.jpg.
        String md5Key = AppUtils.md5(key+key);
        OutputStream outputStream = null;
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(md5Key);
            // Present entries are left untouched.
            if (null == snapshot) {
                DiskLruCache.Editor editor = diskCache.edit(md5Key);
                if (null != editor) {
                    outputStream = editor.newOutputStream(0);
                    // JPEG at quality 98 is the stored form; reads decode it back.
                    bitmap.compress(compressFormat, 98, outputStream);
                    editor.commit();
                    outputStream.flush();
                    outputStream.close();
                    // Saves the journal so the new entry is recorded on disk.
                    flushDiskCache();
                }
            } else {
                snapshot.getInputStream(0).close();
            }
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
            // Only the folder is recreated after an error; the open cache object is kept.
            File dir = getDiskCacheDir(appContext, "fileManage");
            if (dir != null) {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        } finally {
            try {
                if (null != outputStream) {
                    outputStream.close();
                }
            } catch (IOException | IllegalStateException e) {
            }
        }
    }

    /**
     * 刷新磁盘缓存，保存journal文件
     */
    public void flushDiskCache() {
        if (null != diskCache) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            }
        }
    }

    /**
     * 从图片文件中加载图片，进行压缩
     */
    private Bitmap decodeSampledFile(String pathName, int resWidth, int reqHeight) {
        // Zero in either dimension means no target size, so the file is decoded unscaled.
        if(reqHeight == 0 || resWidth == 0){
            return BitmapFactory.decodeFile(pathName);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;

        // Reads only the dimensions into options.
        BitmapFactory.decodeFile(pathName, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, resWidth, reqHeight);
        //根据采样大小和解码格式加载压缩的bitmap对象
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(pathName, options);
    }

    /**
     * 加载内置资源图片，进行压缩
     */
    private Bitmap decodeSampledResource(int resId, int reqWidth, int reqHeight) {
        // Without a target size the resource is decoded unscaled.
        if(reqWidth == 0 || reqHeight == 0){
            return BitmapFactory.decodeResource(appContext.getResources(), resId);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeResource(appContext.getResources(), resId, options);
        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(appContext.getResources(), resId, options);
    }

    /**
     * 计算压缩大小
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int resWidth, int reqHeight) {
        // Width alone decides whether scaling happens.
        if(resWidth == 0){
            return 1;
        }
        // 源图片的高度和宽度
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // 宽和高都按请求宽度计算比例
        if (height > resWidth || width > resWidth) {
            final int halfHeight = Math.round(height / (float) resWidth);
            final int halfWidth = Math.round(width / (float) resWidth);
            inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
        }
        return inSampleSize;
    }

    /**
     * 得到磁盘缓存对象存储的地址
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        // Resolves to the app's internal cache directory plus the given subfolder.
        String cachePath = context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 读取磁盘Bitmap对象
     *
     * @param key the key of the url
     * @return the bitmap witch we get from disk cache directory
     */
    public final Bitmap readDiskBitmap(String key) {
        if (null == key) return null;
        Bitmap bitmap = null;
        // Must match the doubled-key hash used by writeDiskBitmap, or entries are never found.
        String MD5Key = AppUtils.md5(key+key);
        FileInputStream in = null;
        if (null != diskCache) {
            DiskLruCache.Snapshot snapShot = null;
            try {
                snapShot = diskCache.get(MD5Key);
                if (null != snapShot) {
                    in = (FileInputStream) snapShot.getInputStream(0);
                    FileDescriptor fd = null;
                    fd = in.getFD();
                    if (null != fd) {
                        bitmap = BitmapFactory.decodeFileDescriptor(fd);
                        if (bitmap != null) {
                            // finally still closes the stream after this return.
                            return bitmap;
                        }
                    }
                }
            } catch (IOException e) {
                LogUtil.printStackTrace(e);
            } catch (OutOfMemoryError outOfMemoryError) {
                // Requests a GC and returns null after an out-of-memory error.
                System.gc();
            } finally {
                if (null != in) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        LogUtil.printStackTrace(e);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * Holds the cache weakly; messages arriving after it is collected are ignored.
     */
    private static class CacheHandler extends Handler {
        private final WeakReference<SecondaryBitmapCache> controller;

        private CacheHandler(SecondaryBitmapCache _controller) {
            controller = new WeakReference<SecondaryBitmapCache>(_controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SecondaryBitmapCache instance = controller.get();
            if (instance != null) {
                BitmapLoadTask task = (BitmapLoadTask) msg.obj;
                switch (msg.what) {
                    case 1:
                        instance.taskQueue.remove(task);
                        // Reposts the retire message until every outstanding task has been
                        // removed.
                        if (instance.taskQueue.size() > 0) {
                            Message message = instance.uiHandler.obtainMessage(1, task);
                            instance.uiHandler.sendMessage(message);
                        } else if (instance.taskQueue.size() == 0) {
                            // Clearing loading lets the worker's while loop exit.
                            instance.loading = false;
                            instance.uiHandler.removeMessages(1);
                        }
                        break;
                    case 2:
                        // Delivers a possibly null bitmap on the handler's thread.
                        task.listener.onBitmapLoaded(task.bitmap, task.url);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public class BitmapLoadTask implements Runnable {
        String url;
        int type;
        Handler replyHandler;
        Bitmap bitmap;
        Point sz;
        OnBitmapLoadedListener listener;
        /**
         * Field initializers run before the constructor body, so this captures the forceReload
         * value set by the current requestBitmap call.
         */
        boolean force = forceReload;
        public final static int TYPE_NORMAL = 0;
        public final static int TYPE_VIDEO_FIRST = 1;

        public BitmapLoadTask(String url, int type, Handler replyHandler, Point sz, OnBitmapLoadedListener listener) {
            this.url = url;
            this.type = type;
            this.replyHandler = replyHandler;
            this.sz = sz;
            this.listener = listener;
        }

        @Override
        public void run() {
            // Forced tasks skip the disk read and decode from source.
            Bitmap rst = force ? null : readDiskBitmap(url);
            if (rst == null) {
                if (type == TYPE_NORMAL) {
                    rst = decodeSampledFile(url, sz == null ? 0 : sz.x, sz == null ? 0 : sz.y);
                } else if (type == TYPE_VIDEO_FIRST) {
                    // When no thumbnail is produced, the bundled drawable is decoded instead.
                    rst = AppUtils.createVideoThumbnail(url);
                    if (rst == null) {
                        rst = decodeSampledResource(R.drawable.friends_sends_pictures_no, sz == null ? 0 : sz.x, sz == null ? 0 : sz.y);
                    }
                }
            }
            Message message = this.replyHandler.obtainMessage();
            this.bitmap = rst;
            message.obj = this;
            message.what = 2;
            // The listener is notified before the result is cached.
            this.replyHandler.sendMessage(message);
            if (!force) {
                // Skipped for forced loads, so cached entries are not refreshed.
                cacheBitmap(this.url, rst);
            }
        }
    }

    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(Bitmap bitmap, String url);
    }
}
