/*
 * Holds the downloaded script text; Pz is true once that text is non-empty.
 */
package com.aldevio.avid.library.torrobex;

import android.text.TextUtils;

public final class a_2 {
	public static String cCT;

	public static boolean Pz() {
		return !TextUtils.isEmpty(cCT);
	}
}
