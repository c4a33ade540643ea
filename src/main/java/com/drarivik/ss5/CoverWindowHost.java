/*
 * Places cover views into numbered window slots 0, 1 and 2 and removes them again.
 */
package com.drarivik.ss5;

import android.view.View;

public abstract interface CoverWindowHost {
	  public abstract void attachToWindow(View view, int slot);

	  public abstract void detachFromWindow(View view, int slot);
}
