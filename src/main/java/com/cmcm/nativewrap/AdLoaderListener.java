/*
 * Receives the final load result: success, or failure with an error code.
 */
package com.cmcm.nativewrap;

public interface AdLoaderListener {

	void onLoaded();

	void onFailed(int errCode);

}
