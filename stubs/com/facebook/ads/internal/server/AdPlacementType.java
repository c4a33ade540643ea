/*
 * Stand-in for Audience Network's placement type (not served). The tree's AdAdapter only names the
 * type, so it lists no kinds.
 */
package com.facebook.ads.internal.server;

public enum AdPlacementType {
}
