package com.talvelor.service.chargingdetector;

/**
 * Each state carries a byte code. The codes do not follow declaration order, so ordinal() does not
 * match them.
 */
public enum ChargeStateProxy$BatteryDetectIssueState {
	ALL_GOOD((byte) 0), 
	CURRNET_ISSUE((byte) 3), 
	VOLTAGE_ISSUE((byte) 2), 
	TEMPERATURE_ISSUE((byte) 1),
	MAX_CURRENT_ISSUE((byte) 4);

	private final byte mNum;

	private ChargeStateProxy$BatteryDetectIssueState(byte num) {
		mNum = num;
	}
}
