/*
 * A Serializable record of one theme's descriptive and download fields, with a round trip to a
 * database row. getContentValues flattens it into column values, and changeCursorToTheme rebuilds
 * it from a Cursor. The row stores theme_type from getThemeType and an extend_data string from
 * getExtendData. On reading, theme_type picks the subclass, and parseExtendData then lets that
 * subclass restore its own fields, so subclasses override these three hooks rather than the row
 * code. Many fields, such as type, isRecommend, rowColNumCode and the display and timing values,
 * are held only in memory and never written to the row.
 */
package com.drarivik.launcher.theme;

import android.content.ContentValues;
import android.database.Cursor;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class Theme implements Serializable {

    private static final long serialVersionUID = -1998064838118064270L;
    /**
     * 主题包名
     */
    private String packageName;
    private long id;
    /**
     * 主题名
     */
    private String name;
    /**
     * 下载量
     */
    private int download;
    /**
     * Stored in the favorite column; getCustomFavoriteCount formats such counts for display.
     */
    private int favoriteCount;
    /**
     * 下载地址
     */
    private String url;
    /**
     * 图片显示地址
     */
    private String imageUrl;
    /**
     * 封面显示的图片地址
     */
    private String coverUrl;
    /**
     * 主题是否正在使用中
     */
    private transient boolean using;
    /**
     * 是否默认主题
     */
    private boolean isDefault;
    /**
     * Not written by getContentValues, so a theme read back from a row has the default 0.
     */
    private int isRecommend = 0;
    /**
     * Set only through setType and separate from getThemeType, which is the value getContentValues
     * stores as theme_type.
     */
    private int type;
    /**
     * 主题大小
     */
    private String size;  
    private String author;
    private int versionCode;
    private String versionName;

    /**
     * Null until set; changeCursorToTheme leaves it null when the stored array is empty or
     * unparsable.
     */
    private List<String> preViewImageUrls;
    
    /**
     * Not written to the row, so themes read from the database have no thumbnail URL.
     */
    private String thumbUrl;
        
    /**
     * 列数信息
     */
    private int rowColNumCode = -1;
    
    /**
     *主题位置
     */
    private int mShowPosition=0;
    
    /**
     * 国家
     */
   private String mCountry=null;

   /**
    * 版本标识
    */
   private String mVersionFlag=null;
   
   /**
    * 锁屏下载地址
    */
   private String mLockerDlUrl=null;

   /**
    * cpack
    */
   private String mCpack;
   /**
    * 滑动位置
    */
   private String mThemePostion;
   
   /**
    * 使用某主题时长
    */
   private long mInstallTimer;
   
   /**
    * 展示主题的时间
    */
   private long mShowTime;

   /**
    * cmt地址
    */
   private String mCmtUrl;
   
   /**
    * 主题展示类型
    */
   private int mThemeShowType;
    
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
    	this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * using is transient, so a deserialized theme reports false until setUsing is called.
     */
    public boolean isUsing() {
        return using;
    }

    public void setUsing(boolean using) {
        this.using = using;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public List<String> getPreViewImageUrls() {
        return preViewImageUrls;
    }

    public void setPreViewImageUrls(List<String> preViewImageUrls) {
        this.preViewImageUrls = preViewImageUrls;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    /**
     * Transient like using, so Java serialization drops it and a deserialized theme reads false.
     */
    private transient boolean isLocal;

    public boolean isLocal() {
        return isLocal;
    }

    public void setIsLocal(boolean isLocal) {
        this.isLocal = isLocal;
    }

    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    /** 生成ContentValues */
    public ContentValues getContentValues() {
        ContentValues values = new ContentValues();
        // For a CMTTheme whose isIsLpTheme is true, the value from getOnlineThemePcName is stored
        // as package_name instead, and reading the row back yields that value as the package name.
        String pkgName = getPackageName(); 
        if (this instanceof CMTTheme) {
        	CMTTheme cmtTheme=(CMTTheme)this;
        	if (cmtTheme.isIsLpTheme()) {
        		pkgName = cmtTheme.getOnlineThemePcName(); 
        	}
        }
        values.put("package_name", pkgName);
        values.put("theme_id", getId());
        values.put("name", getName());
        values.put("download", getDownload());
        values.put("favorite", getFavoriteCount());
        values.put("url", getUrl());
        values.put("image_url", getImageUrl());
        values.put("cover_url", getCoverUrl());
        values.put("size", getSize());
        values.put("author", getAuthor());
        values.put("version_code", getVersionCode());
        values.put("version_name", getVersionName());
        // 预览url
        JSONArray previewUrlsArray = new JSONArray();// 预览urls
        // A null list is stored as the empty array string "[]", which changeCursorToTheme turns
        // back into a null list.
        List<String> url = getPreViewImageUrls();
        if (url != null) {
            for (String u : url) {
                previewUrlsArray.put(u);
            }
        }
        values.put("preview_urls", previewUrlsArray.toString());
        // theme_type and extend_data come from overridable hooks; changeCursorToTheme relies on
        // theme_type to choose the class that parses extend_data. For a plain Theme, extend_data
        // is null.
        values.put("theme_type", getThemeType());
        // 自定义数据
        values.put("extend_data", getExtendData());
        return values;
    }
    
    /**
     * Reads the row at the cursor's current position; fields that getContentValues does not store
     * keep their defaults on the new object.
     */
    public static Theme changeCursorToTheme(Cursor cursor){
    	String packageName = cursor.getString(cursor.getColumnIndex("package_name"));
    	long id = cursor.getLong(cursor.getColumnIndex("theme_id")); // theme id
    	String name = cursor.getString(cursor.getColumnIndex("name"));// theme name
        int download = cursor.getInt(cursor.getColumnIndex("download"));
        int favorite = cursor.getInt(cursor.getColumnIndex("favorite"));
        String url = cursor.getString(cursor.getColumnIndex("url")); // THEME URL
        String imageUrl = cursor.getString(cursor.getColumnIndex("image_url"));
        String coverUrl = cursor.getString(cursor.getColumnIndex("cover_url"));
        String size = cursor.getString(cursor.getColumnIndex("size")); 
        String author = cursor.getString(cursor.getColumnIndex("author")); 
        int versionCode = cursor.getInt(cursor.getColumnIndex("version_code")); 
        String versionName = cursor.getString(cursor.getColumnIndex("version_name"));
        String preViewJSONUrls = cursor.getString(cursor.getColumnIndex("preview_urls"));
        int type = cursor.getInt(cursor.getColumnIndex("theme_type"));
        String extendData = cursor.getString(cursor.getColumnIndex("extend_data"));
        //解析数据并赋值
        Theme mTheme = null;
        // Any code other than 3 or 1, including 0 from a plain Theme, falls back to Theme. A
        // subclass that does not override getThemeType therefore comes back as a plain Theme
        // without its own fields.
        if(type == 3){
        	mTheme = new CMTTheme();
        }else if(type == 1){
        	mTheme = new LocalTheme();
        }else{
        	mTheme = new Theme();
        }
        mTheme.setPackageName(packageName);
        mTheme.setId(id);
        mTheme.setName(name);
        mTheme.setDownload(download);
        mTheme.setFavoriteCount(favorite);
        mTheme.setUrl(url);
        mTheme.setImageUrl(imageUrl);
        mTheme.setCoverUrl(coverUrl);
        mTheme.setSize(size);
        mTheme.setAuthor(author);  
        mTheme.setVersionCode(versionCode); 
        // A malformed JSON string is swallowed by the catch, and an empty array is skipped; both
        // leave the preview list null rather than empty.
        if (preViewJSONUrls != null) { 
            // 解析预览url列表
            try {
            	JSONArray previewUrlArray = new JSONArray(preViewJSONUrls);
            	if (previewUrlArray != null && previewUrlArray.length() > 0) {
                	List<String> previewUrlList = new ArrayList<String>();
                	for (int j = 0, length = previewUrlArray.length(); j < length; j++) {
                		previewUrlList.add(previewUrlArray.getString(j));
                	}
                	mTheme.setPreViewImageUrls(previewUrlList);
                }
            } catch (Exception e) {
            }
        }
        mTheme.setVersionName(versionName);
        // Runs last, so the subclass parses its extend_data after the common fields are set; a
        // null string is passed through, which LocalTheme treats as no data.
        mTheme.parseExtendData(extendData);
		return mTheme;
    }
    /**
     * 主题类型，由子类返回具体类型
     * @return
     */
    public int getThemeType(){
    	//主题类型先定义为0，具体的类型返回由子类实现
    	return 0;
    }
    /**
     * 主题自定义数据，默认实现不做任何数据。
     * 各个子类主题依据自己的数据进行添加、读取、修改
     * @return 返回自定义的String数值
     */
    public String getExtendData(){
    	//主题自定义数据
    	return null;
    }
    /**
     * 依据自定义数据，对Theme进行解析
     * @param data 自定义的String数值
     */
    public void parseExtendData(String data){
    	//主题自定义解析
    }
    
    /** 数量转成带逗号分隔的字符串 */
    public static String getCustomFavoriteCount(int favoriteCount) {
    	// Counts under 200, including zero and negatives, all show "100+". Larger counts are
    	// truncated to whole hundreds and grouped with the default locale's separator, e.g. 1234 →
    	// 1200 → "1,200+" and 250 → "200+".
    	String customFavoriteCount = null;
    	//数量少于2百，统一显示100+
    	if(favoriteCount < 200){
    		customFavoriteCount = "100+";
    	}else{
    		//向下取整至百
    		int level = (favoriteCount/100)*100;
    		customFavoriteCount = new DecimalFormat("#,###").format(level) + "+";
    	}
        return customFavoriteCount;
    }

    /** 获取上报包名 */
    public String getReportName() {
        // The base version reports the plain package name, not the CMTTheme replacement that
        // getContentValues may store as package_name.
        return getPackageName();
    }

	public int getRowColNumCode() {
		return rowColNumCode;
	}

	public void setRowColNumCode(int rowColNumCode) {
		this.rowColNumCode = rowColNumCode;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getShowPosition() {
		return mShowPosition;
	}

	public void setShowPosition(int showPosition) {
		this.mShowPosition = showPosition;
	}

	public String getCountry() {
		return mCountry;
	}

	public void setCountry(String country) {
		this.mCountry = country;
	}

	public String getVersionFlag() {
		return mVersionFlag;
	}

	public void setVersionFlag(String versionFlag) {
		this.mVersionFlag = versionFlag;
	}
	public String getLockerDlUrl() {
		return mLockerDlUrl;
	}

	public void setLockerDlUrl(String lockerDlUrl) {
		this.mLockerDlUrl = lockerDlUrl;
	}
	public void setCpack(String mCpack) {
		this.mCpack = mCpack;
	}
	public String getCpack(){
		return mCpack;
	}

	public String getThemePostion() {
		return mThemePostion;
	}

	public void setThemePostion(String themePostion) {
		this.mThemePostion = themePostion;
	}
	public long getInstallTimer() {
		return mInstallTimer;
	}

	public void setInstallTimer(long installTimer) {
		this.mInstallTimer = installTimer;
	}
	
	 public long getShowTime() {
			return mShowTime;
		}

		public void setShowTime(long showTime) {
			this.mShowTime = showTime;
		}

	public String getCmtUrl() {
		return mCmtUrl;
	}

	public void setCmtUrl(String cmtUrl) {
		this.mCmtUrl = cmtUrl;
	}
	  public int getThemeShowType() {
			return mThemeShowType;
	  }

		public void setThemeShowType(int themeShowType) {
			this.mThemeShowType = themeShowType;
		}
		/**
		 * Kept in memory only; neither this nor the cancel flag is written by getContentValues.
		 */
		private float mDownLoadProgress;
		public float getDownLoadProgress() {
			return mDownLoadProgress;
		}

		public void setDownLoadProgress(float downLoadProgress) {
			this.mDownLoadProgress = downLoadProgress;
		}
	  
		/**
		 * Volatile, so a cancel flag set on one thread is seen by another thread reading isCancle
		 * without locking; being non-transient, it is also kept through serialization.
		 */
		private volatile boolean mIsCancle;
		public boolean isCancle() {
			return mIsCancle;
		}

		public void setIsCancle(boolean mIsCancle) {
			this.mIsCancle = mIsCancle;
		}

}
