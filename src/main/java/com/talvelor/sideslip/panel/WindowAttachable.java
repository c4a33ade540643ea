/*
 * Marker interface with no members, implemented by BaseSlideWindow.
 */
package com.talvelor.sideslip.panel;

public interface WindowAttachable {
}
