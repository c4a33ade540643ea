/*
 * Regions that EnvConfig chooses by whether the environment name starts with "CN_".
 */
package com.elderix.sdk.config;

public enum Region2 { CN, GLOBAL; }
