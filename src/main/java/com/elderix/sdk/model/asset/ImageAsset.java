package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import org.json.JSONObject;

public final class ImageAsset extends Asset {

	public int    width    = 0;
	public int    height   = 0;
	public long   size     = 0;
	public String url      = null;
	public String md5      = null;
	public String fileName = null;

	// override
	@Override
	public final boolean needsDownload() {
		return url != null && url.startsWith("file://") == false;
	}

	@Override
	public final boolean isStored() {
		return true;
	}

	// constructor
	private ImageAsset(String url,String md5,long size,int width,int height,String fileName) {
		super(AssetType.IMAGE);
		this.url	  = url;
		this.width    = width;
		this.height   = height;
		this.size     = size;
		this.fileName = fileName;
		this.md5	  = md5;
	}

	// factory
	public static ImageAsset fromJson(int baseId,String key,JSONObject json) {
		ImageAsset asset = null;
		try {
			// updated_time, size, width, height and url are required; if any is missing, fromJson
			// logs the error and returns null.
			@SuppressWarnings("unused")
			long updated_time = json.getLong  ("updated_time");
			long size		  = json.getLong  ("size");
			int  width		  = json.getInt	  ("width");
			int  height		  = json.getInt   ("height");
			String md5        = json.optString("md5",null);
			String url        = json.getString("url");
			boolean embedded  = url.startsWith("file://");
			@SuppressWarnings("unused")
			String name       = json.optString("name",null);
			// embedded files keep their own path instead of a hash
			String macroCRC32 = embedded ? url : StringUtils.hash(url).substring(0,8);

			String macroBaseId    = String.valueOf(baseId);
			// Keeps the last five characters of baseId, so 1234567 gives "34567"; a shorter id is
			// kept whole.
			macroBaseId    = macroBaseId.substring(Math.max(0, macroBaseId.length() - 5));
			String extension      = StringUtils.getExtension(url);
			String macroExtension = extension.equals("") ? "" : String.format(".%s", extension);
			// A remote url gives "34567_" plus the first eight hash characters, plus ".png" if the
			// extension is png; a hash shorter than eight characters throws.
			String fileName		  = String.format("%s_%s%s", macroBaseId, macroCRC32, macroExtension);
			
			if(embedded) {
				int position = url.lastIndexOf("/");
				if(position >= 0) {
					fileName = url.substring(position + 1);
				}
			}

			asset = new ImageAsset(url,md5,size,width,height,fileName);
		} catch(Exception e) {
			Logger.e(e);
			asset = null;
		}
		return asset;
	}

}
