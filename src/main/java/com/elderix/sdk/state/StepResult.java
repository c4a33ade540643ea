/*
 * Outcome stored in each step's FlowTrace within an UpdateLog.
 */
package com.elderix.sdk.state;

enum StepResult {
	NONE,
	SUCCESS,
	FAILED,
	DOES_NOT_NEED_UPDATE
}
