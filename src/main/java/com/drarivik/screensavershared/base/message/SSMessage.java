package com.drarivik.screensavershared.base.message;

public final class SSMessage {
	public SSMessage$ID type;
	public int arg1;
	public int arg2;
	
	private SSMessage() {
	}

	/**
	 * Each call builds a new message; nothing is pooled or reused. arg1 and arg2 start at 0.
	 */
	public static SSMessage obtain(SSMessage$ID type) {
		SSMessage msg = new SSMessage();
		msg.type = type;
		return msg;
	}
}
