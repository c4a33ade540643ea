/*
 * Callback contract for receivers of notification updates. NotificationHandler calls getContext to
 * wake the screen, and onMessagesUpdated with the full pending list.
 */
package com.drarivik.screensavernew3.feed.ui;

import android.content.Context;

import com.cmcm.locker.sdk.notificationhelper.impl.model.KMultiMessage;

import java.util.ArrayList;

public abstract interface NotificationListener
{
  public abstract void onMessagesUpdated(ArrayList<KMultiMessage> messages);
  
  public abstract void onMessagesCleared(ArrayList<KMultiMessage> messages);

	public abstract void onItemUpdated(KMultiMessage kMultiMessage, int index);
  
  public abstract Context getContext();
}
