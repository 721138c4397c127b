/*
 * Application singleton that sets up shared services in onCreate. It stores the instance, creates
 * folders on external storage, and initialises preferences and the default font. It configures
 * Universal Image Loader with an unlimited disk cache and app-wide display options, initialises
 * RequestManager, and records screen size and status bar height in static fields. It also owns a
 * Volley request queue created on first use. Requests added with a tag, or with TAG by default,
 * can later be cancelled by that tag, as BaseActivity does with its class name. getInstance()
 * returns null until onCreate has run.
 */
package com.bradano.frame.base;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.android.http.RequestManager;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.bradano.frame.helper.StringRequest;
import com.bradano.frame.helper.SystemHelper;
import com.bradano.frame.util.SharePreFerencesUtils;
import com.bradano.frame.widget.FontsOverride;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class BaseApplication extends Application {

    private static BaseApplication application;
    private RequestQueue requestQueue;
    public final String TAG = "VolleyPatterns";
    public static String user_id;
    public static String user_rank_name;
    /**
     * Stays at -1 when the system status bar height resource cannot be found.
     */
    public static int statusBarHeight = -1;
    public static int screenWidth;
    public static int screenHeight;
    public static String username;
    public static DisplayImageOptions options;

    public static BaseApplication getInstance() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that getInstance() works for anything that runs later in this method.
        application = this;
        craet_filePath();
        SharePreFerencesUtils.init(this);
        FontsOverride.setDefaultFont(getApplicationContext(), "SERIF", "fonts/msyh.ttf");
        String path = Environment.getExternalStorageDirectory() + File.separator + "QianBeiKe" + File.separator + "Cache";
        File cacheFolder = new File(path);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        File cacheDir = StorageUtils.getOwnCacheDirectory(this, "QianBeiKe" + File.separator + "Cache");
        // Loads at below-normal thread priority and keeps one size of each image in memory. LIFO
        // order loads the most recently requested images first, and disk files are named by the
        // MD5 of their URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator()))
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        L.disableLogging();
        // Shared display options: memory and disk caching, EXIF rotation, RGB_565 at 2 bytes per
        // pixel instead of 4, a 500 ms fade-in, and exact scaling.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).displayer(new FadeInBitmapDisplayer(500))
                .imageScaleType(ImageScaleType.EXACTLY).build();
        RequestManager.getInstance().init(getApplicationContext());

        SysInI_init();
    }

    /**
     * 创建存储目录
     */
    private void craet_filePath() {
        String path = Environment.getExternalStorageDirectory() + File.separator + "QianBeiKe";
        File appFolder = new File(path);
        if (!appFolder.exists()) {
            appFolder.mkdirs();
        }
        String photopath = Environment.getExternalStorageDirectory() + File.separator + "QianBeiKe" + File.separator + "photo";
        File photopathFile = new File(photopath);
        if (!photopathFile.exists()) {
            photopathFile.mkdirs();
        }
    }

    /**
     * Does nothing if no request was ever queued, because the queue is created lazily.
     */
    public void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    private void SysInI_init() {
        //获取手机屏幕像素参数
        DisplayMetrics dm = SystemHelper.getScreenInfo(getApplicationContext());
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    public RequestQueue getRequestQueue() {
        // The queue is created on first use from the application context, so it does not hold on
        // to an activity.
        if (requestQueue == null) {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(StringRequest req, String tag) {
        // A null or empty tag falls back to TAG, which puts the request in the group that
        // cancelPendingRequests(TAG) clears.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        VolleyLog.d("Adding request to queue: %s", req.getUrl());
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(StringRequest req) {
        // Always tagged with TAG, so activity-level cancellation by class name never touches these
        // requests.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    /**
     * Writes the static field, so every reader of BaseApplication.screenWidth sees the new value.
     */
    public void setScreenWidth(int screenWidth) {
        BaseApplication.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        BaseApplication.screenHeight = screenHeight;
    }
}
