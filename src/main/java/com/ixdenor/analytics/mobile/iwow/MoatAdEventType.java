/*
 * Event types whose constant names ViewTrackerImpl.setConfig reports verbatim as the event field.
 */
package com.ixdenor.analytics.mobile.iwow;

/**
 * Video player events a video tracker is told of.
 */
public enum MoatAdEventType
{
	AD_EVT_START, AD_EVT_FIRST_QUARTILE, AD_EVT_MID_POINT, AD_EVT_THIRD_QUARTILE, AD_EVT_COMPLETE, AD_EVT_STOPPED,
	AD_EVT_PAUSED, AD_EVT_PLAYING
}
