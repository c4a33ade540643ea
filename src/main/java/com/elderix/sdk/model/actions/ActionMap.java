/*
 * Builds a two-level lookup from JSON, mapping each top-level key (a call-to-action key) to a
 * ResponseMap of event types and their TriggerResponse objects. After parsing, fromJson makes sure
 * a "*" entry exists and adds default responses there for any impression or media event the JSON
 * left out. getResponse matches the key exactly and never falls back to "*".
 */
package com.elderix.sdk.model.actions;

import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.triggerresponse.TriggerResponseFactory;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ActionMap extends HashMap<String,ResponseMap> {
	/**
	 * Impression events missing from "*" get createDefault(eventType, false).
	 */
	private static final AdEventType[] impressionEvents = new AdEventType[] {
		AdEventType.IMPRESSION,
		AdEventType.VIEWABLE_IMPRESSION,
		AdEventType.VIEW_ATTACHED
	};

	/**
	 * Media events missing from "*" get createDefault(eventType, true).
	 */
	private static final AdEventType[] mediaEvents = new AdEventType[] {
		AdEventType.MUTE,
		AdEventType.UNMUTE,
		AdEventType.PAUSE,
		AdEventType.RESUME,
		AdEventType.REPLAY,
		AdEventType.PROGRESS,
		AdEventType.AD_MARKER_CLICK
	};
	
	public static ActionMap fromJson(JSONObject json) {
		ActionMap actionMap = null;
	
		try {
			actionMap = new ActionMap();
			
			for(Iterator<?> it = json.keys() ; it.hasNext() ; ) {
				String key = (String)it.next();
				ResponseMap responseMap = ResponseMap.fromJson(json.getJSONObject(key));
				actionMap.put(key, responseMap);
			}
	
			if(actionMap.containsKey("*") == false) {
				ResponseMap responseMap = new ResponseMap();
				actionMap.put("*", responseMap);
			}
			
			// If ResponseMap.fromJson returned null for "*", the entry is present but null, so the
			// loop below throws and the whole result becomes null.
			ResponseMap responseMap = actionMap.get("*");
			for(AdEventType eventType : impressionEvents) {
				if(responseMap.containsEvent(eventType) == false) {
					TriggerResponse triggerResponse = TriggerResponseFactory.createDefault(eventType, false);
					responseMap.putResponse(eventType, triggerResponse);
				}
			}
			
			for(AdEventType eventType : mediaEvents) {
				if(responseMap.containsEvent(eventType) == false) {
					TriggerResponse triggerResponse = TriggerResponseFactory.createDefault(eventType, true);
					responseMap.putResponse(eventType, triggerResponse);
				}
			}
			
		} catch(Exception e) {
			// Any failure discards the whole map, including entries already parsed.
			actionMap = null;
			Logger.e(e);
		}
		
		return actionMap;
	}
		
	public TriggerResponse getResponse(String CTAKey, AdEventType eventType) {
		ResponseMap responseMap = this.get(CTAKey);
		return responseMap != null ? responseMap.getResponse(eventType) : null;
	}
}
