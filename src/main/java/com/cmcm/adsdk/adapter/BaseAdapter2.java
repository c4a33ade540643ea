/*
 * Abstract base with no members, extended by EmptyAdapterOne through EmptyAdapterFour.
 */
package com.cmcm.adsdk.adapter;

public abstract class BaseAdapter2 {}
