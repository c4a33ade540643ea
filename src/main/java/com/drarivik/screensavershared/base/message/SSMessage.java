/*
 * Message value with a type ID and two int arguments, created only through obtain.
 */
package com.drarivik.screensavershared.base.message;

public final class SSMessage {
	public ID type;
	public int arg1;
	public int arg2;
	
	private SSMessage() {
	}

	/**
	 * Each call returns a new instance with arg1 and arg2 at 0, which the caller sets before
	 * dispatch.
	 */
	public static SSMessage obtain(ID type) {
		SSMessage msg = new SSMessage();
		msg.type = type;
		return msg;
	}

    /**
     * Each constant keys one listener list in MessageDispatcher.
     */
    public enum ID {
        MSG_INIT, 
        MSG_SCREEN_ON, 
        MSG_SCREEN_OFF, 
        MSG_POWER_CONNECT, 
        MSG_POWER_DISCONNECT, 
        MSG_ALARM_ALERT, 
        MSG_ALARM_DONE, 
        MSG_LIGHT_NOTIFICATION, 
        MSG_KILL_SELF, 
        MSG_CALL_STATE_IDLE, 
        MSG_CALL_STATE_RINGING, 
        MSG_CALL_STATE_OFFHOOK, 
        MSG_UI_UP_TO_DATE, 
        MSG_USER_PRESENT, 
        MSG_LONG_POWER_PRESSED, 
        MSG_PHONE_CALL_RINGING;
    }
}
