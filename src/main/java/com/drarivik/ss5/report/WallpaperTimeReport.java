/*
 * Report event that only supplies its fixed name and adds no parameters.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

/**
 * 壁纸浏览时长
 */
public final class WallpaperTimeReport extends ReportBase {
	public WallpaperTimeReport() {
		super("chargemaster_wallpaper_time");
	}
	
}
