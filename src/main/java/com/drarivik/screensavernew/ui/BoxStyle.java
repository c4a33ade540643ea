package com.drarivik.screensavernew.ui;

/**
 * An immutable choice between the low-power box and the normal charging box.
 */
final class BoxStyle{
	/**
	 * 是否是省电模式.
	 */
	final boolean lowPowerMode;
	
    /**
	 * @param lowPowerMode true 省电模式，
	 * 						false 通常的充电模式.
     */
	public BoxStyle(final boolean lowPowerMode) {
		this.lowPowerMode = lowPowerMode;
	}
}
