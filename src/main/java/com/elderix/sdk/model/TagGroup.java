/*
 * Ordered list of tag strings; addTag simply appends and keeps duplicates.
 */
package com.elderix.sdk.model;

import java.util.ArrayList;

public class TagGroup extends ArrayList<String> {

	public void addTag(String tag) {
		this.add(tag);		
	}
}
