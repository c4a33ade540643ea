/*
 * Extends a name and long value with a required list of type strings, copied in array order; an
 * empty "types" array is accepted as a zero-length list.
 */
package com.elderix.sdk.config;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TypedValue2 extends NamedValue {
	public String[] types = null;
	
	public static TypedValue2 parse(JSONObject data) {
		if(data != null) {
			try {
				TypedValue2 config = new TypedValue2();
				config.name = data.getString("name");
				config.value = data.getLong("value");
				
				// an entry without "types" is rejected
				if(data.has("types")) {
					// A "types" key whose value is not an array throws, so parse returns null.
					JSONArray typeArray = data.getJSONArray("types");
					config.types = new String[typeArray.length()];
					for(int i = 0; i < typeArray.length(); i++) 
						config.types[i] = typeArray.getString(i);
					
					return config;
				}
			}
			catch(Exception e) { }
		}
		
		return null;
	}
}
