/*
 * Empty marker interface that adds nothing to android.os.IInterface.
 */
package com.cmcm.adsdk.gaid;

import android.os.IInterface;

public interface AdvertisingIdInterface extends IInterface {
}
