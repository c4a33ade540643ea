/*
 * Reads the music stream volume as a fraction of its maximum, and holds the advertising ID that
 * WeatherTracker stores.
 */
package com.ixdenor.analytics.mobile.iwow;

import android.content.Context;
import android.media.AudioManager;

final class MoatUtil {

	static String advertisingId;

	static double getVolumeFraction() {
		double ret = 0;
   	 	try {
   	 		AudioManager audio = (AudioManager)ActivityState.getApplication().getSystemService(Context.AUDIO_SERVICE);
   			// Division is done in double, so a volume of 5 on a 15-step stream gives about 0.33
   			// rather than 0; any exception leaves the result at 0.
   			ret = (double)MoatUtil.getCurrentVolume() / (double)audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
   	 	return ret;
	}

    private static int getCurrentVolume() {
    	int vol = 0;
    	try {
    		AudioManager audio = (AudioManager)ActivityState.getApplication().getSystemService(Context.AUDIO_SERVICE);
    		vol = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
    	return vol;
    }
}
