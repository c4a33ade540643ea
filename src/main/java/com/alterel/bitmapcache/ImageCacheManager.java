/*
 * Lazily created singleton that wires a Volley RequestQueue, a disk cache and a MemoryImageCache
 * into an ImageLoader. setAppContext must come before the first getInstance, because the
 * constructor throws without a context and runs init with it. initialize sets a 3 MB memory cap
 * (3145728 bytes) and then calls init on the instance, which builds a new queue and caches even if
 * the constructor already did. loadImage only fills the caches, while displayImage puts the result
 * into an ImageView. Public methods synchronize on the instance.
 */
package com.alterel.bitmapcache;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public class ImageCacheManager {
	ImageLoader imageLoader;
	private RequestQueue requestQueue;
	/**
	 * 0 means no cap has been chosen, and init then uses one eighth of the memory class.
	 */
	private static int maxMemorySize = 0;

	private static ImageCacheManager instance = null;

	public static ImageCacheManager getInstance() {
		if (instance == null) {
			synchronized (ImageCacheManager.class) {
				if (instance == null) {
					instance = new ImageCacheManager();
				}
			}
		}

		return instance;
	}
	private ImageCacheManager() {
		// Without a prior setAppContext call there is no context to build the caches with.
		if(appContext == null) {
			throw new RuntimeException("App does not init!!");
		}
		this.init(appContext);
	}

	private static Context appContext = null;
	public static void setAppContext(Context ctx)
	{
		appContext = ctx;
	}
	public static void initialize(Context ctx)
	{
		maxMemorySize = 3145728;
		ImageCacheManager.getInstance().init(ctx);
	}

	private synchronized void init(Context ctx) {

		File file = null;
		// The disk cache prefers "/iconcache/" from CacheDirectory. It falls back to
		// cm_image_cache under the app cache directory. If there is no cache directory at all,
		// init returns with imageLoader unset, and getImageLoader then throws.
		String filePath = CacheDirectory.ensureCacheFile("/iconcache/", ".nomedia");
		if (TextUtils.isEmpty(filePath) == false) {
			file = new File(filePath);
		} else {
			file = ctx.getCacheDir();
			if(file != null) {
				file = new File(file.getAbsolutePath() + "/cm_image_cache/");
				if(!file.exists()) {
					file.mkdirs();
				}
			}
			if(file == null) {
				return;
			}
		}

		String userAgent = "volley/0";
		try {
			String packageName = ctx.getPackageName();
			PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
			userAgent = packageName + "/" + info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}

		// use 100M disk cache
		final int DISK_IMAGECACHE_SIZE = 1024 * 1024 * 100;
		HttpStack httpStack = new HurlStack();

		BasicNetwork network = new BasicNetwork(httpStack);
		// The disk cache is capped at 104857600 bytes. The queue must be started before any
		// request is dispatched.
		requestQueue = new RequestQueue(new DiskBasedCache(file, DISK_IMAGECACHE_SIZE), network);
		requestQueue.start();
		
		int memClass = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // Example: a memory class of 64 gives 1024*1024*64/8 = 8388608 bytes. The 3 MB cap from
        // initialize is smaller, so it is kept; with no cap set, the 8 MB figure is used.
        final int memSize = 1024 * 1024 * memClass / 8;

        if (maxMemorySize == 0 || maxMemorySize > memSize) {
        	maxMemorySize = memSize;
        }
        
		memoryCache = new MemoryImageCache(maxMemorySize);
        imageLoader = new ImageLoader(requestQueue, memoryCache);
	}

	MemoryImageCache memoryCache = null;

	private synchronized DiskBasedCache getDiskCache() {
		return (DiskBasedCache) this.requestQueue.getCache();
	}

	/**
	 * Checks only the disk cache, never memory. An empty URL returns false.
	 */
	public final synchronized boolean isCached(String URL) {
		if ((TextUtils.isEmpty(URL)) || (this.getDiskCache() == null)) {
			return false;
		}

		// if is cached on disk, under volley's key for a GET, "0:<url>"
		if (this.getDiskCache().getFileForKey(Request.Method.GET + ":" + URL).exists()) {
			return true;
		}

		return false;

	}

	private synchronized ImageLoader getImageLoader() {
        if (this.imageLoader != null) {
            return this.imageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }
	
	ImageLoader.ImageListener defaultListener = new NoOpResponseListener();
	private Handler mainHandler;
	/**
	 * Volley's ImageLoader.get must run on the main thread, so calls from other threads are
	 * re-posted as a FetchTask. Marking the URL pending makes MemoryImageCache skip the resulting
	 * bitmap, so this call mainly warms the disk cache.
	 */
	public final synchronized void loadImage(final String imgURL, final ImageLoader.ImageListener defaultListener) {
		if (imgURL == null) return ;
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		
		if (isMainThread) {
			this.memoryCache.markPending(imgURL);
			// A null listener is swapped for the no-op defaultListener, as FetchTask does.
			this.imageLoader.get(imgURL, defaultListener != null ? defaultListener : this.defaultListener);
		} else {
			// The handler is created once, on first use from a background thread, and bound to the
			// main looper.
			if(mainHandler == null)
				mainHandler = new Handler(Looper.getMainLooper());
			mainHandler.post(new FetchTask(this, imgURL, defaultListener));
		}
	}
	
	public final synchronized void displayImage(ImageView imgView, String imgURL) {
		// Uses the view's current size. A view not yet laid out reports 0 by 0, which Volley
		// treats as no size limit.
		displayImageSized(imgView, imgURL, imgView.getWidth(), imgView.getHeight());
	}
	
	private synchronized void displayImageSized(final ImageView imgView, final String imgURL, final int maxWidth,
			final int maxHeight) {
		if (imgURL != null && imgView != null) {
			// The listener sets each loaded bitmap on the view and ignores errors.
			ImageLoader.ImageListener wrapperListener = new ImageViewListener(imgView);
			this.getImageLoader().get(imgURL, wrapperListener, maxWidth, maxHeight);
		}
	}
}
