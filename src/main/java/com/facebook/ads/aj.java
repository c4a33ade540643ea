/*
 * Immutable holder for a single double value.
 */
package com.facebook.ads;

public final class aj {

  public final double a;

  public aj(double value) {
    this.a = value;
  }
}
