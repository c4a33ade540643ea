/*
 * Empty package-private class with no fields or methods of its own.
 */
package com.cmcm.orion.picks.impl;

final class NativeAdPlaceholder
{
}
