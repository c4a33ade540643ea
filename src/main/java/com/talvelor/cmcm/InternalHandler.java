/*
 * Handles task messages on the main looper. A MESSAGE_POST_RESULT message marks the carried task
 * FINISHED, and MESSAGE_POST_PROGRESS calls the static onProgressUpdate.
 */
package com.talvelor.cmcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class InternalHandler extends Handler {

    public InternalHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message is cast to AsyncTaskResult before the switch, so anything sent here must
        // carry one or carry null.
        @SuppressWarnings("rawtypes")
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
        case AsyncTaskEx.MESSAGE_POST_RESULT: {
            AsyncTaskEx task = result.mTask;
            task.mFuture.isCancelled();
            task.mStatus = AsyncTaskEx.Status.FINISHED;
            break;
        }
        case AsyncTaskEx.MESSAGE_POST_PROGRESS:
            AsyncTaskEx.onProgressUpdate();
            break;
        }
    }
}
