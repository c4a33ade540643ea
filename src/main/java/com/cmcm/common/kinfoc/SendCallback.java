/*
 * Receives the outcome of one send; HttpPostTask calls one of the two per attempt, passing back
 * the same PendingData.
 */
package com.cmcm.common.kinfoc;

public interface SendCallback {
	void onSuccess(PendingData data);
	
	void onFailure(PendingData data);
}
