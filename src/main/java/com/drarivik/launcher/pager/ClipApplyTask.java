/*
 * Runnable that WallpaperLoadTask posts to the UI thread. It pushes the prepared wallpaper clip
 * onto the host activity as a new page, reaching the host through the task's pager.
 */
package com.drarivik.launcher.pager;

import com.drarivik.launcher.wallpaper.mine.WallpaperClip;

final class ClipApplyTask implements Runnable {

	private WallpaperLoadTask task;
	private WallpaperClip clip;

	ClipApplyTask(WallpaperLoadTask task, WallpaperClip clip) {
		this.task = task;
		this.clip = clip;
	}

	@Override
	public final void run() {
		task.pager.host.pushPage(clip);
	}
}
