/*
 * Big cover ad message built from a NativeAd2. The constructor pulls button and title text from
 * the ad's items and keeps the ad and its source. Any two KBigAdMessage instances count as the
 * same, and merging copies the base fields and then all four ad fields from the incoming one.
 */
package com.talvelor.cover.data;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;
import com.drarivik.screensavernew.business.AdData;
import com.drarivik.screensavernew.business.ad.AdImage;
import com.drarivik.screensavernew.business.ad.NativeAd2;

/**
 * 锁屏大广告Message
 */
public class KBigAdMessage extends KAbstractMultiMessage {

	// buttontext
	private String buttonText = "";

	// titletext
	private String titleText = "";

	// adSource
	private AdData adSource = null;

	// data
	private NativeAd2 adData = null;

	public KBigAdMessage(NativeAd2 data) {
		// Null input is rejected before the item loop can dereference it.
		if (data == null) {
			throw new IllegalArgumentException(
					"KBigAdMessage arguments can't be null!!!");
		}
		// Items with imageSize 2 set the button text and 1 the title; when several match, the last
		// one wins, and other sizes are skipped.
		for (AdImage entity : data.getItems()) {
			if (entity.imageSize == 2) {
				buttonText = entity.imageKey;
			} else if (entity.imageSize == 1) {
				titleText = entity.imageKey;
			}
		}
		mType = 3006;
		adSource = data.ad;
		adData = data;
	}

	@Override
	public final boolean isSameMessage(IMessage message) {
		return message instanceof KBigAdMessage;
	}

	@Override
	public final void addMessageInternal(IMessage message) {
		copyFrom(message);
		if (message instanceof KBigAdMessage) {
			KBigAdMessage bigAdMessage = (KBigAdMessage) message;
			buttonText = bigAdMessage.buttonText;
			titleText = bigAdMessage.titleText;
			adSource = bigAdMessage.adSource;
			adData = bigAdMessage.adData;
		}
	}

}
