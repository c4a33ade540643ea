/*
 * Mutable holder for one report packet, used through direct field reads and writes.
 */
package com.cmcm.common.kinfoc;

import java.util.List;

final class PendingData {
	/**
	 * 当前待发包
	 */
	byte[] mData = null;
	
	/**
	 * 当前待发包关联的tag列表
	 */
	List<String> tags;
	
	boolean sent = false;
	
	boolean failed = false;
	
	long mCacheTime;
	
	
	String key = null;
}
