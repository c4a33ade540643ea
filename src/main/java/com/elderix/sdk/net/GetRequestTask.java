/*
 * Performs an HTTP GET as a Runnable and reports either the body text or a status code to a
 * TextCallback. run() loops once per hop: it opens a connection with 30 s connect and 60 s read
 * timeouts, adds Accept and a gzip Accept-Encoding to its own copy of the headers, and follows
 * 301, 302 and 303 by hand. A 2xx body is read line by line, unzipped when the server reports
 * gzip, and passed to onSuccess; every other outcome ends in onError.
 */
package com.elderix.sdk.net;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.core.MultiMemberGzipInputStream;
import com.elderix.sdk.util.HttpUtil;
import com.elderix.sdk.util.Logger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

final class GetRequestTask implements Runnable {
	private TextCallback callback;
	private String url;
	private Map<String, String> headers = null;
	
	public GetRequestTask(String url, TextCallback callback, Map<String, String> headers) {
		this.url = url;
		this.callback = callback;

		// Copying keeps the header puts in run() out of the caller's map; a null map just means no
		// extra headers.
		this.headers = new HashMap<String, String>();
		if (headers != null) 
			this.headers.putAll(headers);
	}
	
	public final void run() { 
		String reqUrl = this.url;
		
		HttpURLConnection conn = null;
		int responseCode = -1;
		String resp = null;
		
		int retryCount = 0;
		while (true) {
			InputStream stream = null;
			
			try {
				URL url = new URL(reqUrl);
				if(ServerConfig.isDebug) {
                    Logger.i("HTTP_GET[%s]", reqUrl);
                }
				
				if (conn != null) {
					conn.disconnect();
					conn = null;
				}
				conn = (HttpURLConnection) url.openConnection();
				
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(60 * 1000);
				
		        conn.setRequestMethod("GET");
		        // Automatic redirects are off so every hop passes through the redirect count
		        // below.
		        conn.setInstanceFollowRedirects(false);
		        
		        headers.put("Accept", "*/*");
		        headers.put("Accept-Encoding", "gzip");
		        HttpUtil.applyHeaders(headers, conn);
		        
		        conn.connect();
		        
		        responseCode = conn.getResponseCode();
		        if (!(responseCode >= 200 && responseCode < 300)) {
		        	
		        	// redirects are followed by hand, at most 5 times
		        	if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
			    		reqUrl = HttpUtil.getRedirectLocation(conn, reqUrl);
			    		if (reqUrl != null) {
			    			
			    			// Trace: the first four redirects raise retryCount to 1 through 4 and
			    			// loop again; the fifth makes it 5, so that redirect is reported
			    			// through onError with its 3xx code. A null location from HttpUtil
			    			// also falls through to onError.
			    			retryCount++;
			    			if (retryCount < 5)
			    				continue;
			    		}
			    	}
		        	
		        	if (conn != null) {
		        		try {
		        			conn.disconnect();
		        		} catch (Throwable t) {
		        			
		        		}
		        	}
		        	
		        	callback.onError(responseCode);
		        	return;
		        }
		        
		        String contentEncoding = conn.getContentEncoding();
		        
		        StringBuilder response = new StringBuilder();
				BufferedReader reader = null;
				
				if(contentEncoding != null && contentEncoding.toLowerCase().indexOf("gzip") != -1) {
					stream = conn.getInputStream();
					stream = new MultiMemberGzipInputStream(stream);
					
					reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
				} else {
					// Uncompressed bodies are decoded with the platform default charset, unlike
					// the UTF-8 gzip branch.
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				}

				String line;
				// readLine drops line terminators, so the lines are joined without newlines.
				while ((line = reader.readLine()) != null) {
					response.append(line);
				}
	
				resp = response.toString();
				break;
			} catch (Throwable e) {
				// Any exception leaves resp null, so the check after the loop calls onError with
				// the last status seen, or -1 if no status arrived, as on a connect timeout.
				break;
			} finally {
				if(stream!=null)
					try{stream.close();}catch(Throwable e){}
				
				if (conn != null)
					try{conn.disconnect();}catch(Throwable e){}
			}
		}
		
		if (resp != null)
			this.callback.onSuccess(resp);
		else
			this.callback.onError(responseCode);
	}
}
