/*
 * Interface with a single no-argument update method.
 */
package com.talvelor.sideslip.setting;

public interface Updatable  {
	void update();
}
