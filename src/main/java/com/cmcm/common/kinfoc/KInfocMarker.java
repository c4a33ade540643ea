/*
 * Declares no methods, so implementing it only tags a type.
 */
package com.cmcm.common.kinfoc;

public interface KInfocMarker {
}
