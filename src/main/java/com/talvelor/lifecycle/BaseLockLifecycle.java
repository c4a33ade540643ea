/*
 * Tracks a started flag so subclass hooks fire only in step with it. start runs onStart(from) and
 * then onStarted, once until stop is called. stop calls onStopped only when started, and resume
 * and pause reach onResume and onPause only while started.
 */
package com.talvelor.lifecycle;

/**
 * 自定义View生命周期抽象基类
 * 
 */
public abstract class BaseLockLifecycle implements LockLifecycle {

	/**
	 * 是否已启动
	 */
	private boolean mStarted;

	@Override
	public void onDestroy() {
	};

	/**
	 * 此方法由基类调用，为让子类专注于感兴趣的生命周期事件
	 */
	public void onStarted() {
	}

	/**
	 * 此方法由基类调用，为让子类专注于感兴趣的生命周期事件
	 */
	public void onStopped() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * 此方法由基类调用，为让子类专注于感兴趣的生命周期事件
	 */
	public void onStart(int from) {
	}

	@Override
	public final void start(int from) {

		// only start once
		if (!mStarted) {
			mStarted = true;
			onStart(from);
			onStarted();
		}

	}

	@Override
	public final void stop() {

		if (mStarted) {
			onStopped();
		}

		// The flag is cleared unconditionally, so repeated stop calls do nothing more and the next
		// start runs the hooks again.
		mStarted = false;

	}

	@Override
	public final void resume() {
		if (mStarted) {
			onResume();
		}
	}

	@Override
	public final void pause() {
		if (mStarted) {
			onPause();
		}
	}
}
