/*
 * Blurs a bitmap in the background and saves it as blur.jpg in a "blur" folder under the files
 * directory. The constructor fixes both file paths, and doInBackground writes to a temporary file
 * before renaming it over the final one. Any failure removes the temporary file.
 */
package com.talvelor.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.talvelor.cmcm.AsyncTaskEx;
import com.talvelor.util.BitmapUtils;
import com.talvelor.util.FileUtils;

import java.io.File;

public final class BlurSaveTask extends AsyncTaskEx {
    private String finalPath;
    private Bitmap mBitmap;
    private String tempPath;

    @Override
    public final Object doInBackground() {
        boolean result = false;
        if (mBitmap != null) {
            // The blurred result replaces the field; the bitmap's own mutability is passed through
            // as the second argument.
            mBitmap = BitmapUtils.fastBlur(mBitmap, mBitmap.isMutable());
            // An empty or null path in either field skips saving, leaving result false.
            if (!TextUtils.isEmpty(tempPath) && !TextUtils.isEmpty(finalPath)) {
                File f = new File(tempPath);
                result = FileUtils.saveBitmap(mBitmap, f);
                if (result) {
                    // Renaming only after a successful save means blur.jpg is replaced only by a
                    // complete write.
                    new File(tempPath).renameTo(new File(finalPath));
                }
            }
        }
        // Covers a null bitmap, a missing path and a failed save alike, so no partial temporary
        // file is left behind.
        if (!result) {
            File f = new File(tempPath);
            if (f.exists()) {
                f.delete();
            }
        }
        return result;
    }

    public BlurSaveTask(Bitmap b, Context c) {
        String dir = null;
        if (c != null) {
            dir = FileUtils.getFilesDirPath(c);
            if (TextUtils.isEmpty(dir)) {
                dir = "/data/data/" + c.getPackageName() + "/files";
            }
            // Same directory as BlurPaths uses, so the later rename stays within one folder.
            dir += "/blur/tempblur.jpg";
        }
        tempPath = dir;
        finalPath = BlurPaths.getBlurPath(c);
        mBitmap = b;
    }
}
