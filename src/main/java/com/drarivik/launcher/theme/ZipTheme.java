/*
 * Represents a theme stored as files in a directory on disk. The directory path, and a flag saved
 * as isLocalDIY, round-trip through the extend-data JSON via getExtendData and parseExtendData.
 * getDir(Context) creates the directory on first use, under external or app-private storage, with
 * a random name after the subclass's folder prefix, and remembers it. The preview helpers resolve
 * subclass-given paths inside that directory, and delete removes the whole tree.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import com.drarivik.launcher.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ZipTheme extends Theme {
    private boolean mNoIconGroup = false;
    private String mDir = null;

    public String getDir() {
        return mDir;
    }

    public void setDir(String dir) {
        mDir = dir;
    }

    public void delete() {
        if (mDir != null) {
            File file = new File(mDir);
            if (file.exists()) {
                deleteRecursively(file);
            }
        }
    }

    /**
     * Deletes children before their parent, because File.delete only removes an empty directory.
     * listFiles is null for a plain file, which is simply deleted.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    /**
     * Returns a JSON object with the id and directory, or null if a put fails.
     */
    public JSONObject toJSONObject() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", getId());
            jo.put("dir", getDir());
        } catch (JSONException ex) {
            jo = null;
        }
        return jo;
    }

    @Override
    public String getExtendData() {
        // Merges into the JSON the base class already stores. Keys from super survive, and dir and
        // isLocalDIY are added or overwritten. Missing or unparseable base data starts from an
        // empty object.
        String oldExData = super.getExtendData();
        JSONObject oldValue = null;
        if (oldExData != null) {
            try {
                oldValue = new JSONObject(oldExData);
            } catch (JSONException ex) {
            }
        }
        if (oldValue == null) {
            oldValue = new JSONObject();
        }
        try {
            oldValue.put("dir", mDir);
            oldValue.put("isLocalDIY", mNoIconGroup);
        } catch (JSONException ex) {
        }
        return oldValue.toString();
    }

    @Override
    public void parseExtendData(String data) {
        // The base class parses its fields first. Null data then leaves this theme's directory and
        // flag as they were.
        super.parseExtendData(data);

        if (data == null) {
            return;
        }

        JSONObject value = null;
        try {
            value = new JSONObject(data);
            // A missing dir key yields null, so getDir(Context) will build a new directory later.
            mDir = value.optString("dir", null);

            mNoIconGroup = value.optBoolean("isLocalDIY", false);
        } catch (JSONException ex) {
        }
    }

    @Override
    public String getReportName() {
        // The report name is the directory's last path segment, an underscore, then the Android
        // ID. A theme with no directory reports its package name, as any theme does.
        if (mDir == null) {
            return super.getReportName();
        }
        File fZipFile = new File(mDir);
        return fZipFile.getName() + "_" + DeviceUtils.getAndroidId();
    }
    
    public abstract String getIconPath(String iconId);
    
    public abstract String getFolderPrefix();
    
    protected abstract String getHDPreviewPath();
    
    protected abstract String getPreviewPath();
    
    /**
     * Returns the HD preview folder inside the theme directory, creating it when absent. Returns
     * null when no theme directory can be had.
     */
    public File getHDPreviewDir(Context context) {
        // 找到DIY文件夹
        File fDIY = getDir(context);
        if (fDIY == null) {
            return null; // DIY文件夹不存在
        }

        // 找到预览目录
        File fPreview = new File(fDIY, getHDPreviewPath());
        if (!fPreview.exists()) {
            fPreview.mkdirs();
        }

        return fPreview;
    }

    public File getPreviewDir(Context context) {
    	// 找到DIY文件夹
        File fDIY = getDir(context);
        if (fDIY == null) {
            return null; // DIY文件夹不存在
        }

        // 找到预览目录
        File fPreview = new File(fDIY, getPreviewPath());
        if (!fPreview.exists()) {
            fPreview.mkdirs();
        }

        return fPreview;
	}
    
    public File[] getHDPreviewFiles(Context context) {
        File fPreview = getHDPreviewDir(context);
        return fPreview.listFiles(new LauncherPreviewFilenameFilter());
    }

    public File[] getPreviewFiles(Context context) {
    	File fPreview = getPreviewDir(context);
    	return fPreview.listFiles(new LauncherPreviewNameFilter()); 
	}
    
    public File getDir(Context context) {
        File fDIY = null;
        // A stored path is reused even if its folder was removed, since mkdirs recreates it.
        if (!TextUtils.isEmpty(getDir())) {
        	// 如果theme有路径，就用这个路径
            fDIY = new File(getDir());
            if (!fDIY.exists()) {
                fDIY.mkdirs();
            }
        } else {
            // 否则动态建立一个路径
        	File file = null;
        	if (context != null) {
        		// Tries primary external storage, then secondary, then the app-private .DIY
        		// directory, taking the first non-empty path.
        		String strPath = DeviceUtils.getPrimaryExternalStoragePath(context);
        		if (TextUtils.isEmpty(strPath)) {
        			strPath = DeviceUtils.getSecondaryExternalStoragePath(context);
        		}
        		if (TextUtils.isEmpty(strPath)) {
        			strPath = context.getDir(".DIY", Context.MODE_PRIVATE).getAbsolutePath();
        		}
        		
        		if (!TextUtils.isEmpty(strPath)) {
        			strPath += File.separator;	
        			// The shared parent is a fixed app folder with a hidden .DIY subfolder under
        			// the chosen root. If it still doesn't exist after mkdirs, no directory is
        			// returned.
        			File rootPath = new File(strPath + "ChargeMaster" + File.separator + ".DIY");
        			if (!rootPath.exists()) {
        				rootPath.mkdirs();
        			}
        			if (rootPath.exists()) {
        				file = rootPath;
        			}
        		}
        	}
        	
        	if (file == null) {
        		return null;
        	} 
        	
        	// A new theme folder is the subclass prefix plus a random UUID, so each call without a
        	// stored path makes a distinct folder. Its absolute path is then stored, so later
        	// calls reuse it.
        	fDIY = new File(file, getFolderPrefix()
                    + UUID.randomUUID().toString());
            if (!fDIY.exists()) {
                fDIY.mkdirs();
            }
            setDir(fDIY.getAbsolutePath());
        }
        
        return fDIY;
    }
}
