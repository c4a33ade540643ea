/*
 * Single shared holder of a mutable string cCV, plus fixed version and name strings.
 */
package com.aldevio.avid.library.torrobex;

public final class b_2 {
	private static final b_2 cCU = new b_2();
	public String cCV;

	public static b_2 PA() {
		return cCU;
	}

	public static String PB() {
		return "3.6.6";
	}

	public static String PC() {
		return "torrobex";
	}
}
