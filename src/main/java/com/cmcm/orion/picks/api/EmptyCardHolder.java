/*
 * Declares an empty final class with no fields or methods.
 */
package com.cmcm.orion.picks.api;

public final class EmptyCardHolder
{
}
