/*
 * A final class with no members, state or behavior.
 */
package com.drarivik.screensavershared.dependence;

public final class DependenceStub {
}
