/*
 * Holds the single AdMessageDispatcher, created when this class first loads.
 */
package com.talvelor.cover.data;

/**
 * 持有Dispatcher对象
 */
final class DispatcherHolder {

	static final AdMessageDispatcher instance = new AdMessageDispatcher();
}
