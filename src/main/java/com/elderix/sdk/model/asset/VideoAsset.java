package com.elderix.sdk.model.asset;

import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;

import org.json.JSONObject;

public final class VideoAsset extends Asset {

	public int    width    = 0;
	public int    height   = 0;
	public int    duration = 0;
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
	private VideoAsset(String url,String md5,long size,int width,int height,int duration,String fileName) {
		super(AssetType.VIDEO);
		this.url	  = url;
		this.md5	  = md5;
		this.size     = size;
		this.width    = width;
		this.height   = height;
		this.duration = duration;
		this.fileName = fileName;
	}

	// factory
	public static VideoAsset fromJson(int baseId,String key,JSONObject json) {
		VideoAsset asset = null;
		try {
			// size, updated_time, width, height, duration and url are all required; a missing or
			// mistyped field makes fromJson log the error and return null.
			long size		  = json.getLong  ("size");
			@SuppressWarnings("unused")
			long updated_time = json.getLong  ("updated_time");
			int  width		  = json.getInt	  ("width");
			int  height		  = json.getInt   ("height");
			int  duration	  = json.getInt	  ("duration");
			@SuppressWarnings("unused")
			String name       = json.optString("name",null);
			String md5        = json.optString("md5",null);
			String url        = json.getString("url");
			// A hash shorter than eight characters throws here, so the asset becomes null.
			String macroCRC32 = StringUtils.hash(url).substring(0,8);

			String momentString   = String.valueOf(baseId);
			@SuppressWarnings("unused")
			String partialMoment  = momentString.substring(Math.max(0, momentString.length() - 5));
			String extension      = StringUtils.getExtension(url);
			String macroExtension = extension.equals("") ? "" : String.format(".%s", extension);
			// The prefix is the whole baseId string, so 1234567 with extension mp4 gives
			// "1234567_" plus the first eight hash characters plus ".mp4"; no extension means no
			// dot.
			String fileName		  = String.format("%s_%s%s",momentString,macroCRC32,macroExtension);

			asset = new VideoAsset(url,md5,size,width,height,duration,fileName);
		} catch(Exception e) {
			Logger.e(e);
			asset = null;
		}
		return asset;
	}

}
