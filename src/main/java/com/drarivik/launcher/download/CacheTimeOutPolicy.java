/*
 * Custom staleness rule that replaces the default 30-minute age check of a CacheAbles.
 */
package com.drarivik.launcher.download;

import java.io.Serializable;

public interface CacheTimeOutPolicy extends Serializable {
    public boolean isTimeout(CacheAbles current);
}
