/*
 * Declares an empty package-private abstract class with no members.
 */
package com.ixdenor.analytics.mobile.iwow;

abstract class AbstractHolder {
}
