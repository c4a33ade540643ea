/*
 * Sends a string body by HTTP POST as a Runnable and reports the reply text or the status code to
 * a TextCallback. run() makes a single attempt with 30 s connect and 60 s read timeouts and no
 * redirect following, writes the body as UTF-8, and reads the reply only on status 200. Exceptions
 * are swallowed, so the final check sends every case without a read 200 body to onError.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.HttpUtil;
import com.elderix.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class PostRequestTask implements Runnable {

	private TextCallback callback;
	private String url;
	private String body;
	private Map<String, String> headers = null;
	
	public PostRequestTask(String url, String body, TextCallback callback, Map<String, String> headers) {
		this.url = url;
		this.body = body;
		this.callback = callback;

		// Working on a copy keeps the Accept default added in run() out of the caller's map.
		this.headers = new HashMap<String, String>();
		this.headers.putAll(headers);
	}

	public final void run() { 
		HttpURLConnection conn = null;
        int responseCode = -1;
		String resp = null;
		
		try {
			URL url = new URL(this.url);
			if(ServerConfig.isDebug) {
				Logger.i("HTTP_POST[%s]", this.url);
			}
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setRequestMethod("POST");
			conn.setInstanceFollowRedirects(false);
			conn.setDoOutput(true);
			conn.setDoInput(true);
			
			// Accept is filled in only when the caller didn't supply one.
			if (headers.get("Accept") == null)
				headers.put("Accept", "*/*");
			
			HttpUtil.applyHeaders(headers, conn);
			
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			conn.connect();
			
			responseCode = conn.getResponseCode();
			// Only 200 counts as success; a 201 or 204, for example, goes to onError with that
			// code.
			if (responseCode == 200) {
				StringBuilder response = new StringBuilder();
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	
				String line;
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
				resp = response.toString();
			}
		} catch (Throwable t) {

		} finally {
			if (conn != null) {
				try {conn.disconnect();} catch (Throwable t) {
					
				}
			}
		}
		
		if (responseCode == 200 && resp != null)
			this.callback.onSuccess(resp);
		else
			this.callback.onError(responseCode);
	}
}
