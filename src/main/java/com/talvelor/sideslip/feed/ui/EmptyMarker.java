/*
 * Empty class with no members, built once and discarded during feed setup.
 */
package com.talvelor.sideslip.feed.ui;

final class EmptyMarker {
}
