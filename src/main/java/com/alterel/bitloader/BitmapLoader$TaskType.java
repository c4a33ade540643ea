package com.alterel.bitloader;

/**
 * The kind of image a load request is for; it is handed to ImageLoadTask.
 */
public enum BitmapLoader$TaskType {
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
