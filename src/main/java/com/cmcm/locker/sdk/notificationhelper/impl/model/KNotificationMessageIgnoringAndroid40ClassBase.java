/*
 * Base for parsers that leave pre-Jelly Bean notifications untouched: there parseMessage does
 * nothing, isAccepted lets every message through and getUnitCount reports 0. On later releases all
 * three defer to the parent class, and parsing is routed through the overridable
 * processMessagesDefault.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import java.util.List;

public abstract class KNotificationMessageIgnoringAndroid40ClassBase extends KNotificationMessageClassBase {
	protected KNotificationMessageIgnoringAndroid40ClassBase(int id){
		super(id);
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

	/**
	 * Subclasses override this hook to parse; by default it just runs the parent parser.
	 */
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
		return super.isAccepted(message);
	}
	/**
	 * 4.0アダプタの場合は0を返します。
	 **/
	@Override
	final public int getUnitCount(){
		if(isPreJellyBean){
			return 0;
		}else{
			return super.getUnitCount();
		}
	}
}
