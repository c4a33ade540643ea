package com.talvelor.lifecycle;

import android.view.View;

/**
 * 自定义lifecycle view生命周期传递接口
 * 
 */
public interface LockLifecycle {

	/**
	 * 子view onStart
	 * 
	 * @param from
	 *            - int
	 */
	void start(int from);

	/**
	 * 子view onStop
	 */
	void stop();

	/**
	 * @return boolean
	 */
	boolean isActive();

	void show();

	/**
	 * 获得锁屏View
	 * 
	 * @return View
	 */
	View getView();

	void onDestroy();

	/**
	 * In BaseLockLifecycle, pause and resume reach subclasses only between start and stop.
	 */
	void pause();

	void resume();
}
