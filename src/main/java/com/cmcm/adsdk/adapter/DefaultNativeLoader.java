/*
 * Empty final subclass of BaseAdapter2 that adds no fields or behaviour.
 */
package com.cmcm.adsdk.adapter;

public final class DefaultNativeLoader extends BaseAdapter2 {
}
