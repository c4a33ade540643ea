/*
 * Small cover ad message built from a NativeAd2. The constructor takes only a title from the ad's
 * items and keeps the ad and its source. Any two KSmallAdMessage instances count as the same, and
 * merging copies the base fields and then the title, source, view and data from the incoming one.
 */
package com.talvelor.cover.data;

import android.view.View;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;
import com.drarivik.screensavernew.business.AdData;
import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;

/**
 * 锁屏小广告Message
 */
public class KSmallAdMessage extends KAbstractMultiMessage {

	// adView
	private View adView = null;

	// titletext
	private String titleText = "";

	// adSource
	private AdData adSource = null;

	// data
	private NativeAd2 adData = null;

	public KSmallAdMessage(NativeAd2 data) {
		if (data == null) {
			throw new IllegalArgumentException(
					"KBigAdMessage arguments can't be null!!!");
		}
		// Only items with imageSize 1 are read; the last match sets the title, and with no match
		// it stays empty.
		for (AdImage entity : data.getItems()) {
			if (entity.imageSize == 1) {
				titleText = entity.imageKey;
			}
		}
		// Uses type 3005, while the big message uses 3006.
		mType = 3005;
		adSource = data.ad;
		adData = data;
	}

	@Override
	public final boolean isSameMessage(IMessage message) {
		return message instanceof KSmallAdMessage;
	}

	@Override
	public final void addMessageInternal(IMessage message) {
		copyFrom(message);
		if (message instanceof KSmallAdMessage) {
			KSmallAdMessage smallAdMessage = (KSmallAdMessage) message;
			titleText = smallAdMessage.titleText;
			adSource = smallAdMessage.adSource;
			adView = smallAdMessage.adView;
			adData = smallAdMessage.adData;
		}
	}

	@Override
	public final void addMessage(IMessage message) {
		super.addMessage(message);
	}
}
