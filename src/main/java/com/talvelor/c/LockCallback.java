/*
 * Declares a callback that takes no arguments and returns nothing, fired through onEvent.
 */
package com.talvelor.c;

/**
 * 定义无参数无返回值简单型事件回调监听接口
 * 
 */
public interface LockCallback {
	public void onEvent();
}
