/*
 * Singleton that owns a background HandlerThread named "wallpaper", a WallpaperDBHelper and the
 * wallpaper and cache directories, and queues wallpaper work onto that thread. init must run
 * first: it starts the thread, posts InitDirsTask and creates the database helper, and loadLocal
 * calls it itself. Load, thumbnail and save requests become LoadLocalWallpapersTask,
 * LoadThumbnailTask and SaveNetWallpaperTask, each given this manager and its caller's callback.
 * decodeBitmap and calculateSampleSize decode a file downsampled to a target width.
 */
package com.drarivik.launcher.wallpaper.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ixvatra.security.AppContext;
import com.drarivik.launcher.util.ScreenUtils;
import com.drarivik.launcher.wallpaper.NetWallpaper;
import com.drarivik.launcher.wallpaper.WallpaperDBHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

//本地壁纸管理
public final class LocalWallpaperManager {
  private Context mContext;
  private static LocalWallpaperManager instance;
  File cacheDir;
  //壁纸路径
  File wallpaperDir;
  //数据库
  WallpaperDBHelper dbHelper;

  private LocalWallpaperManager() {
    super();
  }

  /**
   * Synchronized so that two threads calling it at once cannot each build a separate manager.
   */
  public static synchronized LocalWallpaperManager getInstance() {
    if (instance == null) {
      instance = new LocalWallpaperManager();
    }
    return instance;
  }

  private AtomicBoolean initialized = new AtomicBoolean(false);

  public final synchronized void init(final Context ctx) {
    // Only the first call on an instance does any work; later calls, including the one inside
    // loadLocal, return at once.
    if (initialized.compareAndSet(false, true)) {
      mContext = ctx;
      if (workThread != null) {
        workThread.quit();
      }
      workThread = new HandlerThread("wallpaper");
      workThread.start();
      // The one worker thread runs posted work in order, so any task queued after init runs after
      // InitDirsTask.
      handler = new Handler(workThread.getLooper());
      //先异步初始化壁纸路径
      handler.post(new InitDirsTask(this, ctx));
      dbHelper = new WallpaperDBHelper(ctx);
    }
  }

  private HandlerThread workThread;
  Handler handler;

  /**
   * Clears queued work, stops the thread, closes the database and drops the singleton, so the next
   * getInstance builds a fresh manager that must be initialised again.
   */
  public final synchronized void onDestroy() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    if (workThread != null) {
      workThread.quit();
    }
    if (dbHelper != null) {
      dbHelper.close();
    }
    mContext = null;
    instance = null;
  }

  //解码壁纸；desiredWidth<=0 时按原图宽度解码，但不超过屏宽的两倍
  Bitmap decodeBitmap(int desiredWidth, String path, boolean autoWidth) {
    // The first pass decodes only the bounds, to read the source width without allocating pixels.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    // An empty path or one with no slash is taken as a file name inside wallpaperDir, which must
    // already be set, or this throws.
    if (TextUtils.isEmpty(path) || !path.contains("/")) {
      if (wallpaperDir == null) {
        throw new NullPointerException("localWallpaperFile is NULL");
      }
      path = wallpaperDir.getAbsolutePath() + "/" + path;
    }
    BitmapFactory.decodeFile(path, options);
    if (desiredWidth <= 0) {
      if (!autoWidth) {
        throw new IllegalArgumentException("desired width can't <=0!");
      }
      // Example: on a 1080-pixel-wide screen a 4000-pixel image gets desiredWidth 2160, while a
      // 1500-pixel image keeps 1500.
      if (options.outWidth > ScreenUtils.getScreenWidth() << 1) {
        desiredWidth = ScreenUtils.getScreenWidth() << 1;
      } else {
        desiredWidth = options.outWidth;
      }
    }
    // For the 4000 to 2160 case the ratio is 1.85, so the sample size stays 1 and the full image
    // is decoded.
    options.inSampleSize = calculateSampleSize(options.outWidth, desiredWidth);
    options.inJustDecodeBounds = false;
    options.outWidth = desiredWidth;
    options.outHeight = desiredWidth;
    return BitmapFactory.decodeFile(path, options);
  }

  final void moveToWallpaperDir(String path) {
    File file = new File(path);
    if (!file.exists()) {
      return;
    }
    boolean read = file.renameTo(wallpaperDir);
    // Every file in the wallpaper directory is then announced to the media scanner, but only if
    // the rename succeeded.
    File[] fs = wallpaperDir.listFiles();
    if (read && fs != null) {

      for (File f : fs) {
        scanFile(f);
      }
    }
  }

  /**
   * Asks the media scanner to index one file; nothing is sent once onDestroy has cleared the
   * context.
   */
  final void scanFile(File f) {
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    intent.setData(Uri.fromFile(f));
    if (mContext != null) {
      mContext.sendBroadcast(intent);
    }
  }

  /**
   * 加载本地列表
   */
  public final void loadLocal(final WallpaperCallBack callback) {
    //确保workthread已经开启
    init(AppContext.getContext());

    // Holding the callback weakly lets the caller be collected while the task waits in the queue.
    WeakReference<WallpaperCallBack> ref =
        new WeakReference<WallpaperCallBack>(callback);
    LoadLocalWallpapersTask task = new LoadLocalWallpapersTask(this, ref);
    if (handler != null) {
      handler.post(task);
    }
  }

  /**
   * Returns the largest power of two not above width / targetWidth, and at least 1; for example
   * 4000 over 1080 gives a ratio of 3.70, doubling stops at 2, and 2 is returned.
   */
  static int calculateSampleSize(int width, int targetWidth) {
    float val = 1f;
    double ratio = (width) / (double) targetWidth;
    while (val * 2 <= ratio) {
      val *= 2;
    }

    return (int) val;
  }

  public final void loadThumbnail(final WallpaperCallBack callback,
                                  final LocalWallpaper localWallpaper,
                                  final int width,
                                  final int height,
                                  final boolean reload) {
    // A null callback or wallpaper returns without queuing anything.
    if (callback == null || localWallpaper == null) {
      return;
    }
    LoadThumbnailTask task = new LoadThumbnailTask(this,
        reload,
        localWallpaper,
        width,
        callback, height);
    postTask(task);
  }

  public final void saveNetWallpaper(final NetWallpaper wallpaper,
                                     final Bitmap smallBitmap,
                                     final byte[] bigData,
                                     final ResultCallback callback) {
    // Nothing is queued unless there is a small bitmap, big image bytes or a big bitmap already
    // held by the wallpaper.
    if (smallBitmap != null || bigData != null || wallpaper.getBigBitmap() != null) {
      SaveNetWallpaperTask saveTask = new SaveNetWallpaperTask(this, wallpaper, smallBitmap, bigData, callback);
      postTask(saveTask);
    }
  }

  /**
   * Tasks posted before init has created the handler are silently dropped.
   */
  public final void postTask(Runnable runnable) {
    if (handler != null) {
      handler.post(runnable);
    }
  }

  /**
   * Results carry an Action naming the kind of request and a Status of suc or fail.
   */
  public interface WallpaperCallBack {
    void onResult(Action action, Object data, Status status);

    enum Action {
      getList,
      getSmall,
      getBig,
      save,
      delete,
      notify
    }

    enum Status {
      suc, fail
    }
  }

}
