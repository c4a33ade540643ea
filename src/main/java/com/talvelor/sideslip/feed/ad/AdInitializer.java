/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talvelor.sideslip.feed.ad;

final class AdInitializer {
}
