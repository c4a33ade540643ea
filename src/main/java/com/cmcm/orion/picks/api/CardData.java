/*
 * Empty marker type taken by BrandScreenCardView.bindData.
 */
package com.cmcm.orion.picks.api;

public abstract interface CardData
{
}
