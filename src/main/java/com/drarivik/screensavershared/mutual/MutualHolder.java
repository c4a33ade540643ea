/*
 * Pairs a CandidateInfo and a ConfigInfo2, both created fresh in the constructor.
 */
package com.drarivik.screensavershared.mutual;

public final class MutualHolder {
	CandidateInfo configState;
	ConfigInfo2 judgeState;
	public MutualHolder() {
		this.configState = new CandidateInfo();
		this.judgeState = new ConfigInfo2();
	}
}
