/*
 * A single dismiss call; CoverDialog2's version returns true only when it actually removed a
 * cover.
 */
package com.talvelor.ui.cover.api;

public interface Dismissable {
	public boolean dismiss();
}
