/*
 * Display types, with a parser that falls back to UNKNOWN.
 */
package com.elderix.sdk.model;

public enum DisplayType {    
	UNKNOWN, SPLASH, CARD, STREAM, CONTENT, NATIVE;
	
	/**
	 * Matching ignores case, so splash gives SPLASH; null or unrecognised text gives UNKNOWN.
	 */
	public static DisplayType parse(String typeStr) {
		DisplayType type = DisplayType.UNKNOWN;
		
		try {
			type = DisplayType.valueOf(typeStr.toUpperCase());
		} catch (Exception ex) {
			type = DisplayType.UNKNOWN;
		}
		
		return type;
	}
}
