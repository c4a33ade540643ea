/*
 * Fixed set of completion behaviours, with no fields or methods.
 */
package com.elderix.sdk.model;

public enum CompletionAction {
	LOOPING, DISMISS, REPLAY, NON_SKIPPABLE_TIME 
}
