/*
 * Builds the absolute path of the final blurred JPEG, falling back to a package-based files
 * directory when the helper returns an empty one.
 */
package com.talvelor.blur;

import android.content.Context;
import android.text.TextUtils;

import com.talvelor.util.FileUtils;

public final class BlurPaths {
    public static String getBlurPath(Context c) {
        // A null context yields a null path, which BlurSaveTask treats as "nothing to save".
        if (c == null) return null;
        String dir = FileUtils.getFilesDirPath(c);
        if (TextUtils.isEmpty(dir)) {
            dir = "/data/data/" + c.getPackageName() + "/files";
        }
        dir += "/blur/blur.jpg";
        return dir;
    }
}
