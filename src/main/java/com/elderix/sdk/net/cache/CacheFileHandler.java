/*
 * Implements CacheStrategy on local files, treating a task as cached when FileUtil.isValid accepts
 * its path and md5.
 */
package com.elderix.sdk.net.cache;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.net.DownloadTask;
import com.elderix.sdk.callback.CacheStrategy;
import com.elderix.sdk.util.FileStorage2;
import com.elderix.sdk.util.FileUtil;

import java.io.File;
import java.io.IOException;

public final class CacheFileHandler implements CacheStrategy {
	
	@Override
	public final void waitForFile(DownloadTask task) throws InterruptedException {
		if(!ServerConfig.isDdad)
			return;
		
		// Polls every 500 ms while the file is not valid but was modified less than 3 s ago; a
		// missing file or one idle for 3 s ends the wait.
		while (!FileUtil.isValid(task.path, task.md5)) {
			File f = new File(task.path);
			
			if(f.exists() && System.currentTimeMillis() - f.lastModified() < 3000) {
				Thread.sleep(500);
			} else {
				break;
			}
		}
	}
	
	@Override
	public final boolean isCached(DownloadTask task) {
		return (task!=null && task.path!=null && FileUtil.isValid(task.path, task.md5));
	}
	
	@Override
	public final boolean isUpToDate(File f, DownloadTask task, long totalContentLength) throws IOException {
		if (ServerConfig.isDdad)
			return false;
		if (task.downloadedSize != totalContentLength)
			return false;
		
		// With an md5, a mismatch empties the file and resets downloadedSize to 0 so the next
		// attempt starts from byte 0; with no md5, a size match alone is enough.
		if(task.md5!=null) {
			String checksum = FileStorage2.computeChecksum(task.path);
			if (!task.md5.equals(checksum)) {
				f.delete();
				f.createNewFile();
				task.downloadedSize = 0;
				return false;
			}
		}
		
		return true;
	}
}
