/*
 * Mutable record for one request: its id, retries, error code, start and expiry times, completion
 * flag, payload, token, and session and request info.
 */
package com.elderix.sdk.model;

import com.elderix.sdk.callback.Busyness;
import com.torrobex.sdk.RequestInfo;

public final class RequestState {
  public String requestId;

  public int retryCount;

  public int errorCode;

  public long startTime;

  public long expireTime;

  public boolean completed;

  public Object payload;

  public String token;

  public Busyness sessionInfo;

  public RequestInfo requestInfo;
}
