/*
 * Declares an empty final class with no fields or methods.
 */
package com.drarivik.animcache;

public final class AnimationHolder {
}
