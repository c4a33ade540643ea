/*
 * Relays playback positions from a card to a CardCallback2, along with the video duration. create
 * reads the duration from the profile's video asset. onComplete resets the second counter so that
 * a replay reports again, and finish forwards to the player control's onVideoStart.
 */
package com.elderix.sdk.ui;

import com.elderix.sdk.model.AdProfile;
import com.elderix.sdk.model.asset.AssetSlot;
import com.elderix.sdk.model.asset.VideoAsset;
import com.elderix.sdk.ui.view.card.CardCallback;
import com.elderix.sdk.ui.view.card.CardCallback2;

public final class VideoProgressTracker implements CardCallback {
	
	public CardCallback2 playerControl = null;

    public int videoDuration = 0;
    private int lastSecond = -1;
    
	private VideoProgressTracker(
			int videoDuration,
			CardCallback2 playerControl
			) {
        this.videoDuration = videoDuration;
		this.playerControl = playerControl;
	}
	
	public static VideoProgressTracker create(
			AdProfile adProfile,
			CardCallback2 playerControl
			) {
        int videoDuration = 0;
        // Without a video asset the duration stays 0, so onStep reports only position 0.
        if (adProfile.hasAsset(AssetSlot.VIDEO)) {
            final VideoAsset videoAsset = (VideoAsset) adProfile.getAsset(AssetSlot.VIDEO);
            videoDuration = videoAsset.duration;
        }

		return new VideoProgressTracker(videoDuration, playerControl);
	}

    // reports progress at most once per second of playback
    @Override
    public final void onStep(int playbackPositionInMillisecond) {
    	if (null != this.playerControl) {
    		final int currentSecond = playbackPositionInMillisecond / 1000;
    		// Example: steps at 1200 and 1900 ms both map to second 1, so only the first is
    		// reported; a step at 2050 ms maps to second 2 and is reported.
    		if (this.lastSecond != currentSecond) {
    			this.lastSecond = currentSecond;
                // The duration is compared directly with the millisecond position. A position past
                // it still advances lastSecond but is not reported.
                if (videoDuration >= playbackPositionInMillisecond) {
                    this.playerControl.onVideoProgress(playbackPositionInMillisecond, videoDuration);
                }
    		}
    	}
    }

	@Override
	public final void onComplete() {
        // Resetting to -1 lets second 0 be reported again on replay.
        this.lastSecond = -1;
	}
	
	public final void finish() {
		if (this.playerControl != null)
			this.playerControl.onVideoStart();
	}
	
}
