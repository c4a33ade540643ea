/*
 * Text content meant to be stored as a local file. fromJson takes the "text" value and names the
 * file from baseId, a hash of the text and an extension.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import org.json.JSONObject;

public final class TextFileAsset extends Asset {

	public String text          = null;
	public long   lastUpdated   = -1;
	public String fileName      = null;

	// override
	@Override
	public final boolean isStored() {
		return true;
	}

	// constructor
	private TextFileAsset(String text,String fileName) {
		super(AssetType.TEXT_FILE);
		this.text     = text;
		this.fileName = fileName;
	}

	// factory
	public static TextFileAsset fromJson(int baseId,String key,JSONObject json) {
		TextFileAsset asset = null;
		try {
			String text       = json.getString("text");
			String extension  = json.optString("extension","txt");
			String macroCRC32 = StringUtils.hash(text).substring(0,8);

			String momentString   = String.valueOf(baseId);
			String partialMoment  = momentString.substring(Math.max(0, momentString.length() - 5));
			// The extension defaults to "txt", so baseId 42 with no extension gives "42_" plus the
			// first eight hash characters plus ".txt"; an id shorter than five characters is kept
			// whole.
			String fileName       = String.format("%s_%s.%s", partialMoment,macroCRC32,extension);

			asset = new TextFileAsset(text,fileName);
		} catch(Exception e) {
			Logger.e(e);
			asset = null;
		}
		return asset;
	}

}
