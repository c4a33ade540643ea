/*
 * Null-tolerant equality check used by the map entry code.
 */
package com.alterel.bitloader.map;

public final class ObjectUtil {
	public static boolean equal(Object lhs, Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}
}
