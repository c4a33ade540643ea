/*
 * Callback that receives one String.
 */
package com.talvelor.sideslip.setting;

public interface TextCallback {

	void onText(String text);
}
