/*
 * Static helpers for the VAST ad code: decoding Base64 text, reading music-stream volume, probing
 * local video files for a frame and their dimensions through MediaMetadataRetriever, turning VAST
 * time offsets into milliseconds, and building image or GIF views. The only shared state is one
 * PrefsCache, created when the class loads, which saveLong and getLong both use. Most methods
 * catch their own exceptions and return a fallback value (0, null, -1 or false), so callers must
 * check for those values rather than expect an exception.
 */
package com.cmcm.orion.picks.impl;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.text.NumberFormat;
import java.util.Random;

import com.cmcm.orion.picks.util.PrefsCache;

@TargetApi(14)
public final class AdMediaUtils {

    /**
     * Created once when the class loads, so saveLong and getLong always address the same store.
     */
    private static PrefsCache prefs = new PrefsCache(PrefsCache.PREFS_NAME);

    /**
     * base64解码
     */
    public static String decodeBase64(String source) {
        // Null and empty input both give an empty string without calling Base64; otherwise the
        // decoded bytes become a String in the platform default charset.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return new String(Base64.decode(source.getBytes(), Base64.DEFAULT));
    }

    /**
     * 获取设备当前音量值
     */
    public static float getVolume(Context context) {
        // Reads STREAM_MUSIC, as getMaxVolume does; both return 0 when no AudioManager is
        // available, so a caller dividing one by the other has to handle a zero maximum.
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    /**
     * 获取设备最大音量
     */
    public static float getMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } else {
            return 0;
        }
    }

    /**
     * 计算文件大小(byte)
     */
    public static long getFileSize(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                FileInputStream fis;
                fis = new FileInputStream(file);
                // available() on a freshly opened file stream reports the bytes left to read,
                // which is taken as the file size; a missing file or any exception gives 0.
                long available = fis.available();
                fis.close();
                return available;
            }
        } catch (Exception e1) {
        }
        return 0l;
    }

    /**
     * 保存long值到prefs文件
     */
    public static void saveLong(String key, long value) {
        prefs.putLong(key, value);
    }

    /**
     * 获取存在prefs文件的long值
     */
    public static long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    /**
     * Reads one Java-serialized object and then closes both the wrapper and the given stream, so
     * the caller gives up ownership of the stream; any failure while reading returns null.
     */
    public static Object deserialize(InputStream stream) {
        ObjectInputStream is = null;
        Object result = null;
        try {
            is = new ObjectInputStream(stream);
            result = is.readObject();
        } catch (Exception e) {
        } finally {
            try {
                if (is != null) is.close();
                if (stream != null) stream.close();
            } catch (IOException e) {
            }
        }
        return result;
    }

    /**
     * 判断返回内容是否为VAST标准xml串
     */
    public static boolean isVastXml(String html) {
        if (TextUtils.isEmpty(html) || !html.contains("VAST") || html.startsWith("http")) {
            return false;
        }
        return true;
    }

    /**
     * 获取视频文件的第一帧图片
     */
    public static Bitmap getVideoFrame(String videoPath) {
        Bitmap bitmap;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            FileInputStream is = new FileInputStream(videoPath);
            retriever.setDataSource(is.getFD());
            is.close();
            // Asks for the frame at time 0 first and falls back to the no-argument call, which
            // lets the retriever choose the frame, only when that gives null; any failure, such as
            // a missing file, returns null.
            bitmap = retriever.getFrameAtTime(0);
            if (bitmap == null) {
                bitmap = retriever.getFrameAtTime();
            }
            retriever.release();
        } catch (Exception e) {
            return null;
        }
        return bitmap;
    }

    /**
     * 获取视频的宽度
     */
    public static int getVideoWidth(String videoPath) {
      int width = 0;
      try {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          FileInputStream is = new FileInputStream(videoPath);
          retriever.setDataSource(is.getFD());
          is.close();
          String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
          retriever.release();
          // The width arrives as text; a missing key gives null, Integer.valueOf then throws, and
          // the method returns 0, as it does for any other failure. getVideoHeight repeats these
          // steps for the height key.
          width = Integer.valueOf(w);
      } catch (Exception e) {
          width = 0;
      }
      return width;
    }

    /**
     * 获取视频的高度
     */
    public static int getVideoHeight(String videoPath) {
      int height = 0;
      try {
          MediaMetadataRetriever retriever = new MediaMetadataRetriever();
          FileInputStream is = new FileInputStream(videoPath);
          retriever.setDataSource(is.getFD());
          is.close();
          String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
          retriever.release();
          height = Integer.valueOf(heightStr);
      } catch (Exception e) {
        height = 0;
      }
      return height;
    }

    /**
     * 屏幕旋转是否是横屏
     */
    public static boolean isLandscape(Context context) {
        // Starting at 0, which equals no orientation constant, makes a null context or missing
        // Resources count as not landscape.
        int orientation = 0;
        if (context != null) {
            Resources r = context.getApplicationContext().getResources();
            if (r != null) {
                orientation = r.getConfiguration().orientation;
            }
        }
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 产生一个String类型的随机数字
     */
    public static String randomNumberString() {
        try {
            // nextInt(99999999) yields 0 to 99999998, so the sum runs from 10000000 to 109999998,
            // giving eight or nine digits; commas from grouping are removed, e.g. 12,345,678
            // becomes 12345678.
            int randNum = new Random().nextInt(99999999) + 10000000;
            return NumberFormat.getInstance().format(randNum).replace(",", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取offset的毫秒数，非法值时，返回-1
     */
    public static long parseOffset(long duration, String offset) {
        // Returns -1 for blank, null or unparseable input. "25%" with duration 8000 gives 2000 ms,
        // capped at duration. "00:01:30" gives (0 + 60 + 30) * 1000 = 90000 ms, and "00:00:05.500"
        // counts as 5000 because everything from the dot is cut off. Any other number of
        // colon-separated parts also leaves -1.
        long relativeOffset = -1L;
        try {
            if (!TextUtils.isEmpty(offset.trim())) {
                if (offset.endsWith("%")) {
                    double percent = Double.valueOf(offset.substring(0, offset.indexOf("%"))) / 100;
                    relativeOffset = (long)(percent * duration);
                    relativeOffset = relativeOffset > duration ? duration : relativeOffset;
                } else {
                    int beginIndex = 0;
                    if (offset.contains(".")) {
                        beginIndex = offset.indexOf(".");
                        offset = offset.substring(0, beginIndex);
                    }
                    String[] offsets = offset.split(":");
                    if (offsets.length == 3) {
                        int hours = Integer.parseInt(offsets[0]) * 60 * 60;
                        int minutes = Integer.parseInt(offsets[1]) * 60;
                        int seconds = Integer.parseInt(offsets[2]);
                        relativeOffset = (hours + minutes + seconds) * 1000;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return relativeOffset;
    }

    public static Bitmap decodeSampledBitmap(String path) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        // The second pass always uses a sample size of 2, so a 1080x1920 image comes back as about
        // 540x960.
        options.inSampleSize=2;
        options.inJustDecodeBounds=false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 设置窗口的系统UI及锁屏显示标志
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void hideSystemUi(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // The translucent status flag is added only above API 18, and the attributes are written
        // back for it to apply; visibility 0 then clears the decor view's system UI flags, and the
        // last two flags let the window show over the lock screen and dismiss the keyguard.
        if (Build.VERSION.SDK_INT > 18) {
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        window.setAttributes(params);
        window.getDecorView().setSystemUiVisibility(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    public static boolean isImageFile(String fileName) {
        String fileExtension = getFileExtension(fileName);
        // Case is ignored, so "a.PNG" counts, but "a.jpeg" does not.
        return "png".equalsIgnoreCase(fileExtension) || "jpg".equalsIgnoreCase(fileExtension) || "gif".equalsIgnoreCase(fileExtension);
    }

    public static String getFileExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // split drops trailing empty pieces, so "a.png" gives png, a name without a dot gives the
        // whole name, "a." gives a, and "." yields an empty array and therefore an empty string.
        String[] splits = path.split("\\.");
        String extension = splits.length > 0 ? splits[splits.length-1] : "";
        return extension.trim();
    }

    /**
     * 由gif输入流创建View，解析失败时返回null
     */
    public static View createVastView(InputStream stream, Context context) {
        // The view fills its parent's width and wraps its height; when setGifStream reports that
        // the stream could not be decoded, the view is discarded and null is returned.
        final GifMovieView gifView = new GifMovieView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gifView.setLayoutParams(params);
        boolean isDecodeSuccess = gifView.setGifStream(stream);
        if (!isDecodeSuccess) {
            return null;
        }
        return gifView;
    }

    public static View createImageView(Bitmap bitmap, Context context) {
        final ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 拉伸图片填满View
        return imageView;
    }
}
