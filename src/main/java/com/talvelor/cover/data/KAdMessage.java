/*
 * Base for cover ad messages that carry a CoverAdInfo plus view and load state. Each instance is
 * stamped with its creation time and a fixed title. Any KAdMessage with that title counts as the
 * same message, and adding one into another replaces the held view, extra, state, ad info and time
 * instead of merging them.
 */
package com.talvelor.cover.data;

import android.view.View;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.MessageExtra;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;
import com.talvelor.ui.cover.ad.CoverAdInfo;

/**
 * ad类的Message父类
 */
public abstract class KAdMessage extends KAbstractMultiMessage {

	public String adTitle;

	protected boolean loaded = false; // 是否加载到adView
	public int adState = 0;
	private View adView;

	public boolean visible = true;

	public byte priority = 6;

	protected CoverAdInfo adInfo;
	public final CoverAdInfo getAdInfo() {
		return adInfo;
	}

	public KAdMessage(CoverAdInfo adInfo,
			final MessageExtra messageExtra) {
		this.adInfo = adInfo;
		this.extra = messageExtra;
		setTime(System.currentTimeMillis());
		setTitle("com.cmcm.screensaver.message.ad");
	}

	@Override
	public final boolean isSameMessage(IMessage message) {
		return message instanceof KAdMessage
				&& message.getTitle().equals("com.cmcm.screensaver.message.ad");
	}

	@Override
	public final void addMessageInternal(IMessage message) {
	}

	@Override
	public final void addMessage(IMessage message) {
		// The outgoing view is hidden before its reference is replaced.
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}
		// Throws ClassCastException for any incoming message that is not a KAdMessage.
		adView = ((KAdMessage) message).adView;
		extra = message.getExtra();
		adState = ((KAdMessage) message).adState;
		adInfo = ((KAdMessage) message).adInfo;
		setTime(message.getTime());
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public abstract boolean isExpired();

	public abstract void reload();

	public abstract void destroy();
}
