/*
 * Routes messages to listeners by message type through one process-wide instance. dispatch wraps a
 * message in a MessageEvent and publishes it to EventManager under a fixed event name. The
 * constructor registers this object for that same name, so onEvent gets the event back and posts a
 * DispatchTask to the SSMessageLooper thread, where the listeners are called. The listener map is
 * shared with DispatchTask, and its reads and changes lock on the map itself.
 */
package com.drarivik.screensavershared.base.message;

import android.util.Log;

import client.core.EventManager;
import client.core.model.Event;
import client.core.model.EventListener;
import client.core.model.EventSource;

import com.alterel.bitloader.map.ArrayMap;

import java.util.ArrayList;
import java.util.Map;

public class MessageDispatcher implements EventListener {
	/**
	 * screen_saver_event:消息事件名
	 */
	private static String EVENT_NAME = "screen_saver_event";
	private static MessageDispatcher instance = null;
	private EventSource eventSource;

	Map<SSMessage.ID, ArrayList<MessageListener>> listeners;

	private MessageDispatcher() {
		eventSource = new EventSource(EVENT_NAME);
		listeners = new ArrayMap<SSMessage.ID, ArrayList<MessageListener>>();
		EventManager.getInstance().register(EVENT_NAME, this);
	}

	public static MessageDispatcher getInstance() {
		if (instance == null) {
			synchronized (MessageDispatcher.class) {
				if (instance == null) {
					instance = new MessageDispatcher();
				}
			}
		}
		return instance;
	}

	public final void dispatch(SSMessage msg) {
		if (msg != null) {
			Event event = new MessageEvent(msg);
			event.source = eventSource;
	        EventManager.getInstance().publish(event);
		}
	}

	/**
	 * A null id or listener is ignored. Duplicates are kept, so a listener added twice for an ID
	 * is called twice per message.
	 */
	public final void addListener(SSMessage.ID id, MessageListener listener) {
		if (id != null && listener != null) {
			synchronized (listeners) {
				if (listeners.containsKey(id)) {
					ArrayList<MessageListener> ls = listeners.get(id);
					if (ls != null) {
						ls.add(listener);
					} else {
						ls = new ArrayList<MessageListener>();
						ls.add(listener);
						listeners.put(id, ls);
					}
				} else {
					ArrayList<MessageListener> ls = new ArrayList<MessageListener>();
					ls.add(listener);
					listeners.put(id, ls);
				}
			} // sync
		}
	}
	
	public final void addListener(ArrayList<SSMessage.ID> ids, MessageListener listener) {
		for (SSMessage.ID id : ids) {
			addListener(id, listener);
		}
	}

	/**
	 * Removes only the first matching entry, and an emptied list stays in the map.
	 */
	public final void removeListener(SSMessage.ID id, MessageListener listener) {
		synchronized (listeners) {
			if (listeners.containsKey(id)) {		
				ArrayList<MessageListener> ls = listeners.get(id);
				ls.remove(listener);
			}
		} // sync
	}

	@Override
	public void onEvent(Event event) {
		if (event != null) {
			// Every event under this name is assumed to be a MessageEvent, and any other type
			// throws ClassCastException.
			MessageEvent me = (MessageEvent) event;
			if (me.message != null) {
				Log.i("ss_launch:Dispatcher", "onEvent : " + me.toString());
				SSMessageLooper.post(new DispatchTask(this, me));
			}
		}
	}
}
