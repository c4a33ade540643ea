package com.cmcm.locker.sdk.notificationhelper.impl.inter;

/**
 * Marker for extra data attached to an IMessage
 * 
 */
public interface MessageExtra {

}
