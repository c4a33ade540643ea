package com.obsarel.weather;

/**
 * Array resource id. Read the texts through Resources, never from this number.
 */
public final class R$array {
	public static final int enable_control_window_text = 2131296257;
}
