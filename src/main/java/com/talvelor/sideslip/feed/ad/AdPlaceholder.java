/*
 * Declares an empty public final class with no fields or methods.
 */
package com.talvelor.sideslip.feed.ad;

public final class AdPlaceholder {

}
