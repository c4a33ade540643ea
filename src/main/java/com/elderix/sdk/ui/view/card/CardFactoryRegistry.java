/*
 * Static lookup from a creative media type to the factory that builds its card, filled once when
 * the class loads. Entries are keyed by the enum's ordinal, so registration and lookup agree
 * within one build. enabledTypes marks each registered key true, so callers can ask which types
 * have a factory.
 */
package com.elderix.sdk.ui.view.card;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.elderix.sdk.model.creative.CreativeMedia;
import com.elderix.sdk.ui.view.card.card.CardAnimationGeneralFactory;
import com.elderix.sdk.ui.view.card.card.CardAnimationPosterFactory;
import com.elderix.sdk.ui.view.card.card.CardImageGeneralFactory;
import com.elderix.sdk.ui.view.c.card.CardPosterBdFactory;
import com.elderix.sdk.ui.view.c.card.EngageAreaCardFactory;
import com.elderix.sdk.ui.view.c.card.VideoHornCardFactory;
import com.elderix.sdk.ui.view.c.card.VideoPosterCardFactory;
import com.elderix.sdk.ui.view.c.card.VpaidViewFactory;

public final class CardFactoryRegistry {
  private static SparseArray<CardFactory> factories = new SparseArray<>();
  
  private static SparseBooleanArray enabledTypes = new SparseBooleanArray();
  
  static {
    factories.put(CreativeMedia.CARD_ANIMATION_GENERAL.ordinal(), new CardAnimationGeneralFactory());
    factories.put(CreativeMedia.CARD_ANIMATION_POSTER.ordinal(), new CardAnimationPosterFactory());
    factories.put(CreativeMedia.CARD_IMAGE_GENERAL.ordinal(), new CardImageGeneralFactory());
    factories.put(CreativeMedia.CARD_IMAGE_POSTER.ordinal(), new CardPosterBdFactory());
    factories.put(CreativeMedia.CARD_VIDEO_GENERAL.ordinal(), new EngageAreaCardFactory());
    factories.put(CreativeMedia.CARD_VIDEO_POSTER.ordinal(), new VideoPosterCardFactory());
    factories.put(CreativeMedia.CARD_VIDEO_VAST.ordinal(), new VideoHornCardFactory());
    factories.put(CreativeMedia.CARD_VIDEO_VPAID.ordinal(), new VpaidViewFactory());
    // Copies each registered key into enabledTypes, so its entries match the factories put above.
    for (int i = 0; i < factories.size(); i++)
      enabledTypes.put(factories.keyAt(i), true); 
  }
  
  /**
   * Returns null for a media type with no registered factory, because SparseArray.get yields null
   * for a missing key.
   */
  public static CardFactory forType(CreativeMedia media) {
    return factories.get(media.ordinal());
  }
  
  /**
   * Returns the shared instance itself, so a caller that changes it changes what every later
   * caller sees.
   */
  public static SparseBooleanArray getEnabledTypes() {
    return enabledTypes;
  }
}
