/*
 * Loads bitmaps for ImageViews and app icons through one in-memory LRU cache sized in bitmap
 * bytes. loadImage shows a cached bitmap, shows the default icon for an empty key, or records a
 * size-tagged key for the view and hands an ImageLoadTask to the executor; getViewKey returns the
 * key last recorded for a view. loadAppBitmap and loadResourceBitmap work synchronously, scale to
 * a 50dp square, cache an immutable copy and fall back to the system default app icon on failure.
 */
package com.alterel.bitloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.ImageView;

import com.alterel.bitloader.map.ArrayMap;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapLoader {
    private final static String TAG = BitmapLoader.class.getSimpleName();

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /** 内存缓存LruCache */
    BitmapCache<String, Bitmap> memoryCache;

    Context mContext;

    /** 单例对象 */
    private static BitmapLoader instance;
    
    private static Bitmap defaultBitmap;

    /**
     * @return 获取单例的唯一实例
     */
    public static synchronized BitmapLoader getInstance() {
        if (null == instance) {
            instance = new BitmapLoader(defaultConfig);
        }
        return instance;
    }

    /** 默认的配置 */
    private static LoaderConfig defaultConfig;

    static {
        defaultConfig = new LoaderConfig();
        defaultConfig.threadCount = 1;
        // One twentieth of the max heap, counted in bytes by BitmapSizeLruCache.sizeOf; e.g. a 256
        // MiB heap gives about 12.8 MiB.
        defaultConfig.memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 20);

    }

    /**
     * BitmapLoaderContext's mContext must be set first: it is read here and used at once by
     * getDefaultBitmap, so a null context throws on the first getInstance.
     */
    private BitmapLoader(LoaderConfig config) {
        executor = Executors.newFixedThreadPool(config.threadCount);
        memoryCache = new LruBitmapCache(config.memoryCacheSize);
        mContext = BitmapLoaderContext.getInstance().mContext;
        getDefaultBitmap();
    }
    
    public final Bitmap getDefaultBitmap() {
    	// The default icon is static and shared by all callers; it is decoded again when missing
    	// or recycled, so a recycled default is replaced before being returned.
    	if (defaultBitmap == null || defaultBitmap.isRecycled()) {
    		defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), 
    			    android.R.drawable.sym_def_app_icon);
    	}
    	return defaultBitmap;
    }
    
	/**
	 * 记录每个ImageView当前要加载的key
	 */
	private Object viewKeysLock = new Object();
	/**
	 * Maps a view's hashCode to the last size-tagged key requested for it, so a newer request on
	 * the same view overwrites the older key; writer and reader both lock viewKeysLock.
	 */
	final private ArrayMap<Integer, String> viewKeys = new ArrayMap<Integer, String>();

	public final synchronized 
		void loadImage(ImageView imageView, String key, TaskType taskType) {
		assert (!TextUtils.isEmpty(key));
		if (Looper.myLooper().getThread() != Thread.currentThread()) {
			throw new RuntimeException("不可以在UI线程外调用loadDrawable方法");
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Bitmap bitmap = getCachedBitmap(key);
		if (bitmap == null || bitmap.isRecycled()) {
			if (TextUtils.isEmpty(key)) {
				imageView.setImageBitmap(getDefaultBitmap());
			} else {
				// 不在缓存中的图像, 记录view对应的key
				ThumbnailSize size = ThumbnailSize.getInstance();
				// E.g. key "a.png" with the 40x40 ThumbnailSize becomes "a.png_40x40".
				final String viewKey = new StringBuilder(key).append("_")
						.append(size.width).append("x").append(size.height)
						.toString();
				synchronized (viewKeysLock) {
                    viewKeys.put(Integer.valueOf(imageView.hashCode()), viewKey);
                }
				// 子线程开始读取图片
				ImageLoadTask task = new ImageLoadTask(imageView, instance, key, viewKey, taskType);
				executor.execute(new LoadTaskRunnable(task));
			}
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}
	
	final String getViewKey(ImageView view) {
        synchronized (viewKeysLock) {
            return viewKeys.get(Integer.valueOf(view.hashCode()));
        }
    }
	
	
	/** 
	 * 同步加载应用图标, 不记录ImageView
	 */
	public final Bitmap loadAppBitmap(String pkg) {
		Bitmap ret;
		if (TextUtils.isEmpty(pkg)) {
			ret = getDefaultBitmap();
		} else {
			// This one package name skips PackageManager and loads a bundled drawable through
			// loadResourceBitmap, cached under the same key.
			if ("cm_fake_elf".equals(pkg)) {
				ret = loadResourceBitmap(pkg, R.drawable.security_bin_icon);
			} else {
				ret = getCachedBitmap(pkg);
				if (ret == null) {
					try {
						PackageManager pm = mContext.getPackageManager();
						Drawable drawable = pm.getApplicationIcon(pkg);
						int iconSize = getIconSize(mContext);
						// Scaled to a getIconSize square, then an immutable copy is cached under
						// the bare package name and returned.
						Bitmap bitmap = scaleBitmap(drawableToBitmap(drawable), iconSize, iconSize);
						if (bitmap != null && !bitmap.isRecycled()) {
	                        ret = bitmap.copy(bitmap.getConfig(), false);
	                    }
	                    if (ret != null && !ret.isRecycled()) {
	                        memoryCache.put(pkg, ret);
	                    } else {
	                        ret = getDefaultBitmap();
	                    }
					} catch (OutOfMemoryError e) {
						// Any failure, out of memory included, falls back to the default icon
						// instead of propagating; out of memory also requests a garbage
						// collection.
						e.printStackTrace();
						System.gc();
						ret = getDefaultBitmap();
					} catch (Exception e) {
						e.printStackTrace();
						ret = getDefaultBitmap();						
					} catch (ExceptionInInitializerError e) {
						e.printStackTrace();
						ret = getDefaultBitmap();						
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Same steps as loadAppBitmap but reads the drawable by resource id; the key is only the cache
	 * key, and an empty key returns the default without loading.
	 */
	private Bitmap loadResourceBitmap(String key, int resId) {
		Bitmap ret;
		if (TextUtils.isEmpty(key)) {
			ret = getDefaultBitmap();
		} else {
			ret = getCachedBitmap(key);
			if (ret == null) {
				try {
					Resources resources = mContext.getResources();
					Drawable drawable = resources.getDrawable(resId);
					int iconSize = getIconSize(mContext);
					Bitmap bitmap = scaleBitmap(
						drawableToBitmap(drawable), iconSize, iconSize);
					if (bitmap != null && !bitmap.isRecycled()) {
                        ret = bitmap.copy(bitmap.getConfig(), false);
                    }
					if (ret != null && !ret.isRecycled()) {
                        memoryCache.put(key, ret);
                    } else {
                        ret = getDefaultBitmap();
                    }
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
					System.gc();
					ret = getDefaultBitmap();
				} catch (Exception e) {
					e.printStackTrace();
					ret = getDefaultBitmap();
				} catch (ExceptionInInitializerError e) {
					e.printStackTrace();
					ret = getDefaultBitmap();
				}
			}
		}
		return ret;
	}
		
	private static int getIconSize(Context context) {
		int dip = 50;
		Resources resources = context.getResources();
		// 50dp in pixels, truncated; e.g. density 2.75 gives 137.5, returned as 137.
		int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, resources.getDisplayMetrics());
		return pixel;
	}
		
	private static Bitmap scaleBitmap(Bitmap source, int width, int height) {
		int w = source.getWidth();
		int h = source.getHeight();
		Matrix m = new Matrix();
		// Each axis is scaled on its own, so aspect ratio is not kept; e.g. a 200x100 source to
		// 100x100 uses factors 0.5 and 1.0.
		m.postScale(((float) width) / w, ((float) height) / h);
		return Bitmap.createBitmap(source, 0, 0, w, h, m, false);
	}
    
    /**
     * 从缓存中获取图片
     */
    public final Bitmap getCachedBitmap(String key) {
    	// Locks the same monitor as LruBitmapCache's synchronized methods, so looking up and
    	// removing a recycled entry happen as one step.
    	synchronized(memoryCache){
	        Bitmap bitmap = null;
	        if (!TextUtils.isEmpty(key)) {
	            bitmap = memoryCache.get(key);
	            if (bitmap != null && bitmap.isRecycled()) {
	                // 如果图像已经回收，此时应该删除该条记录，
	                // 下次重新加载
	                memoryCache.remove(key);
	                bitmap = null;
	            }
	        }
	        return bitmap;
    	}
    }


    /**
     * Drawable类型转化为Bitmap类型
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap resultBitmap = null;
        // 得到drawable的宽度和高度
        int newWidth = drawable.getIntrinsicWidth();
        int newHeight = drawable.getIntrinsicHeight();
        Bitmap tmpBitmap = null;
        // A BitmapDrawable's own bitmap is used directly; other drawables are drawn into a new
        // bitmap at intrinsic size, RGB_565 when opaque, else ARGB_8888. A drawable with no
        // positive intrinsic size makes createBitmap throw, which the loaders above catch.
        if (drawable instanceof BitmapDrawable) {
            tmpBitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            /** 取drawable的颜色格式 */
            Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            /** 建立对应bitmap */
            tmpBitmap = Bitmap.createBitmap(newWidth, newHeight, config);
            /** 建立对应bitmap的画布 */
            Canvas canvas = new Canvas(tmpBitmap);
            drawable.setBounds(0, 0, newWidth, newHeight);
            /** 把drawable内容画到画布中 */
            drawable.draw(canvas);
        }
        if (tmpBitmap != null && !tmpBitmap.isRecycled()) {
            // The result is a separate bitmap: a copy when sizes match or the drawable reports
            // 0x0, otherwise a rescale; e.g. a 96x96 bitmap whose drawable reports 144x144 becomes
            // 144x144.
            if (tmpBitmap.getWidth() == newWidth && tmpBitmap.getHeight() == newHeight
            	|| newWidth == 0 && newHeight == 0) {
                // 如果源图片的width height和new Drawable一样，则直接将源bitmap copy给新图
                resultBitmap = tmpBitmap.copy(tmpBitmap.getConfig(), false);
            } else {
                // 根据指定的新的width和height来创建位图
            	resultBitmap = Bitmap.createScaledBitmap(tmpBitmap, newWidth, newHeight, false);
            }
        }
        return resultBitmap;
    }
	
    public enum TaskType {
        /** 安装的apk图标 */
    	INSTALLED_APK, 
    	/** 未安装的apk图标 */
    	UNINSTLLED_APK, 
    	/** 相册里面的照片 */
    	PHOTO_GALLARY,
    	/** 通知图标 */
    	GCM_ICON,
    	/**自定义加载器用。当上面四项不能满足时使用都可以*/
    	GUIDE_CUSTOM
	
    }
}
