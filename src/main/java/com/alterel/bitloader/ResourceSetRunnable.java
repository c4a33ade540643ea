/*
 * Sets a drawable resource on an ImageView when run, unless the ImageLoadTask's cancelled flag is
 * set at that moment; since it touches a view, it must run on the UI thread.
 */
package com.alterel.bitloader;

import android.widget.ImageView;

import com.alterel.bitloader.marker.Placeholder;

final class ResourceSetRunnable implements Runnable {
	
	private  ImageLoadTask task;
	private  ImageView imageView;
	private  int resId;
	
	ResourceSetRunnable(ImageLoadTask task, ImageView imageView, int resId){
		this.task = task;
		this.imageView = imageView;
		this.resId = resId;
	}

	@Override
	public final void run() {
		new StringBuilder("Succeed SetResouce:")
		.append(imageView.hashCode()).append(":").append("resId:").append(resId);
		
		Placeholder placeholder = task.placeholder;
		if (!task.cancelled.get()) {
			imageView.setImageResource(resId);
		}
	}
    
}
