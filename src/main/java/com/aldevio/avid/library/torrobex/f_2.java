/*
 * Back-reference to c_2, through which PE reaches its own download task.
 */
package com.aldevio.avid.library.torrobex;

public final class f_2 {
	final c_2 cDc;

	public f_2(c_2 loader) {
		this.cDc = loader;
	}
}
