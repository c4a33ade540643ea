/*
 * Lists four view kinds: unknown, splash, stream and native.
 */
package com.elderix.sdk.model;

public enum ViewType
{
  UNKNOWN,
  SPLASH,
  STREAM,
  NATIVE;
}
