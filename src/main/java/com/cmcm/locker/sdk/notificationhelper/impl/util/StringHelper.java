/*
 * Null-tolerant string checks, where null counts as empty or blank, plus a conversion that turns
 * null into an empty string.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.util;

public final class StringHelper {

	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		// Whitespace-only strings such as "  " count as blank, unlike in isEmpty.
		return str == null || str.trim().length() == 0;
	}

	/**
	 * Converts an object to a string representation.
	 * 
	 * @param object
	 * @return
	 */
	public static String toText(Object object) {
        String str = "";
        if (object != null) {
            str = object instanceof String ? ((String) object) : object.toString();
        }
		return str;
	}
}
