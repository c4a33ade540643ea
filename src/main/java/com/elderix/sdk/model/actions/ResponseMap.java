/*
 * Turns one JSON object keyed by event names into a map from AdEventType to TriggerResponse. It
 * also exposes the thin get, put and contains wrappers that ActionMap uses to read responses and
 * fill in defaults.
 */
package com.elderix.sdk.model.actions;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.event.AdEventType;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.triggerresponse.TriggerResponseFactory;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class ResponseMap extends HashMap<AdEventType, TriggerResponse> {

	public static ResponseMap fromJson(JSONObject json) {
		ResponseMap responseMap = null;
	
		try {
			responseMap = new ResponseMap();			
			for(Iterator<?> it = json.keys() ; it.hasNext() ; ) {
				String key = (String)it.next();
				
				AdEventType eventType = AdEventType.fromName(key);
				// A key that AdEventType.fromName maps to UNKNOWN is skipped without error, and so
				// is an entry the factory turns into null.
				if(eventType != AdEventType.UNKNOWN) {
				
					JSONObject triggerJson = json.getJSONObject(key);
					
					@SuppressWarnings("unused")
					boolean debug = ServerConfig.isDebug;
						
					TriggerResponse triggerResponse = TriggerResponseFactory.fromJson(triggerJson);
					if(triggerResponse != null) {
						responseMap.put(eventType, triggerResponse);
					}
				}
			}
		} catch(Exception e) {
			// A non-object value or any other exception yields null rather than a partial map.
			responseMap = null;
			Logger.e(e);
		}
		
		return responseMap;
	}
		
	public boolean containsEvent(AdEventType eventType) {
		return this.containsKey(eventType);
	}
	
	public TriggerResponse getResponse(AdEventType eventType) {
		return this.get(eventType);
	}
	
	public void putResponse(AdEventType eventType, TriggerResponse triggerResponse) {
		this.put(eventType, triggerResponse);
	}
}
