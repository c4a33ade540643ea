/*
 * Final subclass of BaseAdapter2 that adds no members or behavior.
 */
package com.cmcm.adsdk.adapter;

public final class EmptyAdapterTwo extends BaseAdapter2 {}
