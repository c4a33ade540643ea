/*
 * Report event with a fixed name whose source and op parameters are added only when the caller
 * invokes the matching setter.
 */
package com.drarivik.ss5.report;

import com.talvelor.report.ReportBase;

/**
 * 充电锁壁纸界面相关操作
 */
public final class WallpaperReport extends ReportBase {
	public WallpaperReport() {
		super("chargemaster_wallpaper");
	}

	public final WallpaperReport setSource(byte source) {
		addParam("source", String.valueOf((int)source));
		return this;
	}
	
    public final WallpaperReport setOp(byte bytes) {
        addParam("op", String.valueOf((int)bytes)); 
        return this;
    }

}
