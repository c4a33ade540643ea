/*
 * Lists the build environments; their declaration order indexes the per-environment arrays.
 */
package com.elderix.sdk.config;

public enum Environment2 { CN_DEVELOP, CN_PRODUCTION, 
					       GLOBAL_DEVELOP, GLOBAL_PRODUCTION,
					       DDAD_DEVELOP, DDAD_PRODUCTION; }
