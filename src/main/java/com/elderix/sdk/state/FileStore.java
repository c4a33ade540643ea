/*
 * Maps keys to files named basePath + key and caches one timestamp per file path. Verification
 * stamps the current time on success and deletes the file on failure. JSON reads give null for
 * empty content and delete files that fail to parse.
 */
package com.elderix.sdk.state;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.elderix.sdk.util.FileUtil;
import com.elderix.sdk.util.Logger;

public final class FileStore {

	/**
	 * Keyed by full file path rather than key; deleteEntry drops an entry together with its file.
	 */
	private Map<String, Long> keyTimestamps = new HashMap<String, Long>();

	private String basePath;

	public FileStore(String basePath) {
		this.basePath = basePath;
	}

	public final boolean verifyKey(String appId, String key) {
		String filePath = this.resolvePath(appId);
		return verifyAndRecord(filePath, key);
	}

	public final boolean verifyAndRecord(String filePath, String key) {
		boolean verified = FileUtil.verify(filePath, key);

		if (verified) {
			keyTimestamps.put(filePath, System.currentTimeMillis());
		}
		else {
			deleteEntry(filePath);
		}

		return verified;
	}

	public final long getTimestamp(String key) {
		return getTimestampForKey(this.resolvePath(key));
	}

	/**
	 * The first lookup caches the file's last-modified time; later calls return the cached value
	 * even if the file changes on disk.
	 */
	public final long getTimestampForKey(String filePath) {
		if (keyTimestamps.containsKey(filePath)) {
			return keyTimestamps.get(filePath);
		}
		else {
			long newTimestamp = FileUtil.lastModified(filePath);
			keyTimestamps.put(filePath, newTimestamp);
			return newTimestamp;
		}
	}

	public final JSONObject readJson(String key) {
		try {
			String path = this.resolvePath(key);
			String content = FileUtil.read(path);
			return (content != null && content.length() > 0) ? new JSONObject(content) : null;
		} catch (Exception e) {
			Logger.e(e);

			// Deleting a file whose content fails to parse makes later reads of it return whatever
			// FileUtil.read yields for a missing file instead of failing the same way again.
			removeKey(key);
			return null;
		}
	}

	public final JSONObject readNetworkJson(int appId, String key) {
		String path = networkDir(appId, key);

		try {
			String content = FileUtil.read(path);
			return (content != null && content.length() > 0) ? new JSONObject(content) : null;
		} catch (Exception e) {
			Logger.e(e);

			deleteEntry(path);
			return null;
		}
	}

	public final List<String> readLines(String key) {
		List<String> list = new ArrayList<String>();

		String content = FileUtil.read(this.resolvePath(key));
		if (content != null) {
			try {
				list.addAll(splitEntries(content));
			} catch (Exception ex) {
				// Do nothing
			}
		}

		return list;
	}

	public final void removeKey(String key) {
		String filePath = resolvePath(key);
		deleteEntry(filePath);
	}

	private void deleteEntry(String filePath) {
		new File(filePath).delete();

		keyTimestamps.remove(filePath);
	}

	public final String resolvePath(String key) {
		// Plain concatenation with no separator added: basePath "/s/" and key "cfg" give "/s/cfg".
		return basePath + key;
	}

	public final String networkDir(int appId, String key) {
		String dir = basePath + "network_" + appId;
		File file = new File(dir);
		if(!file.exists()) {
			file.mkdirs();
		}
		// For app id 3 and key "k" this returns basePath + "network_3/k", creating the directory
		// if needed.
		return dir + '/' + key;
	}

	private static List<String> splitEntries(String content) {
		List<String> list = new ArrayList<String>();
		try {
			if (content == null || content.length() == 0) {
				return list;
			}

			// split drops trailing empty strings, so "a#!#%b#!#%" yields [a, b]; the fixed-size
			// list is copied by readLines.
			list = Arrays.asList(content.split("#!#%"));
		} catch (Exception e) {
			Logger.e(e);
		}
		return list;
	}

}
