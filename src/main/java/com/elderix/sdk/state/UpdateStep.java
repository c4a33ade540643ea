/*
 * Identifies the stages of a configuration update; UpdateLog uses them as keys.
 */
package com.elderix.sdk.state;

enum UpdateStep {
	NONE					,
	GEO_INFO				,
	AD_SERVING_CONFIG		,
	ASSETS					,
	PLACEMENT_HIERARCHY		,
	AD_SOURCE_CONFIG		,
	HOTPATCH				,
	PREPARE					,
	TAG_SETTING				,
	AUDIENCE_USER_TAG
}
