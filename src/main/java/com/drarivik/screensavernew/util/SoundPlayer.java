/*
 * Plays one sound resource at a time through a lazily created SoundPool with a single stream on
 * the system stream. playSound stores the resource id, installs a SoundLoadListener and starts an
 * asynchronous load. That listener reads soundPool and soundId from this object, plays the sound
 * at full volume once loading finishes, and may run a callback after pauseBriefly. Any failure
 * releases the pool, and the next playSound tries to create it again.
 */
package com.drarivik.screensavernew.util;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public class SoundPlayer {
	static final String TAG = SoundPlayer.class.getSimpleName();
	SoundPool soundPool;
    int soundId;
    int resId;
    
    public SoundPlayer(){
    	initSoundPool();
    }
    private static SoundPlayer sInstance = null;
    public static SoundPlayer getInstance(){
    	if(sInstance == null)
    		sInstance = new SoundPlayer();
    	return sInstance;
    }

    private void initSoundPool() {
        if (null == soundPool) {
            try {
                Log.d(TAG, "sSoundPool: Start");
                soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
                Log.d(TAG, "sSoundPool: Done.");
            } catch (Exception e) {
                Log.d(TAG, "sSoundPool: Exception.");
                e.printStackTrace();
                releaseSoundPool();
            } catch (UnsatisfiedLinkError e) {
                Log.d(TAG, "sSoundPool: UnsatisfiedLinkError.");
                e.printStackTrace();
                releaseSoundPool();
            }
        }
    }

	/**
	 * 播放异步加载的声音资源
	 * 
	 * @param resId
	 *            声音资源ID
	 */
	public final void playSound(final int resId, final PlayCallback callback) {
		// 初始化SoundPool对象
		if (null == soundPool) {
			Log.d(TAG, "playSound: sSoundPool is null, try initSound.");
			initSoundPool();
		}
		// Creation can fail and release the pool, leaving it null, so nothing is played in that
		// case.
		if (null == soundPool) {
			Log.d(TAG, "playSound: sSoundPool still null, return.");
			return;
		}
		try {
			this.resId = resId;
			Log.d(TAG, "playSound: mResId = " + this.resId);
			// The listener is set before load so that this load's completion reaches it; it
			// replaces any earlier listener.
			soundPool.setOnLoadCompleteListener(new SoundLoadListener(
					this, callback));
			// 异步加载声音文件
			soundId = soundPool.load(DependenceHolder.instance.getContext(), this.resId, 1);
		} catch (Exception e) {
			Log.d(TAG, "playSound: Exception.");
			e.printStackTrace();
			releaseSoundPool();
		}
	}
	
	/**
	 * Sleeps three seconds on the calling thread; an interrupt only ends the sleep early.
	 */
	static void  pauseBriefly(){
		try {
			Thread.sleep(3 * 1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 释放声音资源
	 */
	public final void releaseSoundPool() {
		if (null != soundPool) {
			soundPool.release();
			soundPool = null;
		}
		// The IDs are reset to -1 even when no pool existed.
		soundId = -1;
		resId = -1;
	}
}
