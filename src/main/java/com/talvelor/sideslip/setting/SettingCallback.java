/*
 * Base callback whose onChanged does nothing unless a subclass overrides it;
 * TemperatureSettingHolder calls it when the p7 view is clicked.
 */
package com.talvelor.sideslip.setting;

public abstract class SettingCallback {
	void onChanged() {}
}
