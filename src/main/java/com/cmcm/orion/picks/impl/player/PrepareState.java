/*
 * Configures the MediaPlayer for the file at dataPath (volume, looping, error and completion
 * listeners, surface and data source), then records state 1. The listener classes use this state
 * as their owner to record later states from the player thread.
 */
package com.cmcm.orion.picks.impl.player;

import android.annotation.TargetApi;
import android.view.Surface;

import com.cmcm.orion.picks.impl.AdEventReporter;

import java.io.FileDescriptor;
import java.io.FileInputStream;

final class PrepareState extends PlayerState {
    final PlayerCore player;

    PrepareState(PlayerCore player) {
        super(player, (byte) 0);
        this.player = player;
    }

    @Override
    @TargetApi(14)
    public final boolean enter() {
        Surface surfaceHolder = this.player.state.surface;
        // Preparing needs a MediaPlayer in state 0, a surface from the view and an existing file.
        // If any is missing, enter fails without recording a state, so it can run again once the
        // surface or path arrives.
        if (this.player.mediaPlayer == null || this.player.state.state != 0 || surfaceHolder == null || !AdEventReporter.fileExists(this.player.dataPath)) {
            return false;
        }
        try {
            // The player is muted when audio is off or both channels are 0 or below; otherwise the
            // stored volumes are applied.
            if (!this.player.audioEnabled || (this.player.leftVolume <= 0.0f && this.player.rightVolume <= 0.0f)) {
                this.player.mediaPlayer.setVolume(0.0f, 0.0f);
            } else {
                this.player.mediaPlayer.setAudioStreamType(3);
                this.player.mediaPlayer.setVolume(this.player.leftVolume, this.player.rightVolume);
            }
            this.player.mediaPlayer.setLooping(false);
            // New listeners are installed on each preparation, each bound to this state.
            this.player.mediaPlayer.setOnErrorListener(new ErrorHandler(this));
            this.player.mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
            this.player.mediaPlayer.setSurface(surfaceHolder);
            FileInputStream fileInputStream = new FileInputStream(this.player.dataPath);
            FileDescriptor fileDescriptor = fileInputStream.getFD();
            this.player.mediaPlayer.setDataSource(fileDescriptor);
            // The stream is closed right after setDataSource returns, since MediaPlayer keeps its
            // own reference to the descriptor.
            fileInputStream.close();
            setState(1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception records state 8 and fails enter.
            setState(8);
            return false;
        }
    }

    @Override
    public final boolean next() {
        // Target 0 dispatches 0, targets 2 through 6 dispatch 2, and target 7 dispatches 7; target
        // 1 dispatches nothing.
        switch (this.player.state.targetState) {
            case 0:
                dispatchAction(0);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                dispatchAction(2);
                break;
            case 7:
                dispatchAction(7);
                break;
        }
        return true;
    }
}
