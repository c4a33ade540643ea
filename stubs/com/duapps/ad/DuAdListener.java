package com.duapps.ad;

/**
 * Stand-in for the DU ad SDK's load listener (DU is not served); the app's listener takes no
 * callback, so none is declared.
 */
public interface DuAdListener {
}
