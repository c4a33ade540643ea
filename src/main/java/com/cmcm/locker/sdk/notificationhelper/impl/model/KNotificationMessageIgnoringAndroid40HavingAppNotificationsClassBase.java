/*
 * Keeps the same pre-Jelly Bean bypass and adds two flags that subclasses set while parsing,
 * marking a notification as a strict or weak app notification. The flags steer grouping.
 * isAccepted only pairs messages of this class whose flags agree. getUnitCount reports 0 for
 * strict, 1 for weak, and otherwise the parent's count.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public class KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase extends KNotificationMessageClassBase {
	private boolean strictAppNotification = false;
	private boolean weakAppNotification = false;
	protected KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase(int flagId) {
		super(flagId);
	}
	/**
	 * Both setters also mark the message valid. Once strict is set, later weak calls are ignored,
	 * so strict takes priority.
	 */
	protected final void setStrictAppNotification(){
		strictAppNotification = true;
		setValid(true);
	}
	protected final void setWeakAppNotification(){
		if(!strictAppNotification){
			weakAppNotification = true;
			setValid(true);
		}
	}
	/**
	 * 4.0アダプタでは何も処理しません。
	 * 　それ以外のメッセージを処理する場合はprocessMessagesDefaultをオーバライドして下さい。
	 **/
	@Override
	final protected void parseMessage(List<KAbstractNotificationMessage> message) {
		if(isPreJellyBean){
		}else{
			processMessagesDefault(message);
		}
	}

	protected void processMessagesDefault(List<KAbstractNotificationMessage> message) {
		super.parseMessage(message);
	}
	/**
	 * 4.0アダプタは全部通します。
	 **/
	@Override
	final protected boolean isAccepted(KAbstractNotificationMessage message) {
		if(isPreJellyBean){
			return true;
		}
		if(message instanceof KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase){
			// Accepted when both are strict, when both are weak, or when neither carries either
			// flag and the parent accepts. A flagged message never pairs with an unflagged one.
			return (strictAppNotification && ((KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase)message).strictAppNotification) ||
				   (weakAppNotification && ((KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase)message).weakAppNotification) ||
				   (!strictAppNotification && !((KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase)message).strictAppNotification &&
				   !weakAppNotification && !((KNotificationMessageIgnoringAndroid40HavingAppNotificationsClassBase)message).weakAppNotification && super.isAccepted(message)
					);
		}
		// On Jelly Bean and later, a message of any other class is rejected.
		return false;
	}
	/**
	 * 4.0アダプタの場合は0を返します。
	 **/
	@Override
	final public int getUnitCount(){
		// Strict is checked first, so a message that carries both flags counts as 0 units.
		if(isPreJellyBean || strictAppNotification){
			return 0;
		}else if(weakAppNotification){
			return 1;
		}else{
			return super.getUnitCount();
		}
	}
}
