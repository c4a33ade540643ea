/*
 * A file asset fetched from a URL. needsDownload is always true, and AssetMap records its key in
 * the remote key list. fromJson requires size and url, and builds the storage name from the last
 * five characters of baseId, the first eight characters of the url hash and the extension. For
 * example, baseId 98765432 with extension zip gives "65432_" plus the hash prefix plus ".zip"; an
 * empty extension adds no dot.
 */
package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import org.json.JSONObject;

public final class RemoteFileAsset extends Asset {

	public long   size     = 0;
	public String url      = null;
	public String md5      = null;
	public String fileName = null;

	// override
	@Override
	public final boolean needsDownload() {
		return true;
	}
	
	@Override
	public final boolean isStored() {
		return true;
	}

	// constructor
	private RemoteFileAsset(String url,String md5,String fileName,long size) {
		super(AssetType.REMOTE_FILE);
		this.size     = size;
		this.url      = url;
		this.md5      = md5;
		this.fileName = fileName;
	}

	// factory
	public static RemoteFileAsset fromJson(int baseId,String key,JSONObject json) {
		RemoteFileAsset asset = null;
		try {
			long   size     = json.getLong  ("size");
			String md5      = json.optString("md5",null);
			String url      = json.getString("url");
			String macroCRC32 = StringUtils.hash(url).substring(0,8);

			String macroBaseId	  = String.valueOf(baseId);
			macroBaseId    = macroBaseId.substring(Math.max(0, macroBaseId.length() - 5));
			String extension      = StringUtils.getExtension(url);
			String macroExtension = extension.equals("") ? "" : String.format(".%s", extension);
			String fileName		  = String.format("%s_%s%s", macroBaseId, macroCRC32, macroExtension);

			asset = new RemoteFileAsset(url, md5, fileName, size);
		} catch(Exception e) {
			Logger.e(e);
			asset = null;
		}
		return asset;
	}

}
