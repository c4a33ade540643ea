/*
 * Callback through which a newer cloud configuration, with its version already set, is handed
 * over.
 */
package com.drarivik.screensavershared.mutual;

public abstract interface ConfigListener {
	public abstract void onConfigChanged(ConfigInfo2 config);
}
