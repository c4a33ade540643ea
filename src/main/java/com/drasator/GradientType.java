/*
 * Two gradient kinds, linear and radial, as plain enum constants.
 */
package com.drasator;

enum GradientType {
  Linear,
  Radial
}
