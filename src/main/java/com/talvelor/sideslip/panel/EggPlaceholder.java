/*
 * Empty class: the constructor takes the settings overlay and keeps nothing.
 */
package com.talvelor.sideslip.panel;

@SuppressWarnings("unused")
final class EggPlaceholder {

    EggPlaceholder(SettingsOverlay host) {
	}

}
