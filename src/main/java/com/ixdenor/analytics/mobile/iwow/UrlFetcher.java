/*
 * Performs a single uncached GET and returns the body, capped near 1 KB, as a successful Outcome,
 * or returns a failure Outcome on an HTTP error status or an I/O error.
 */
package com.ixdenor.analytics.mobile.iwow;

import com.ixdenor.analytics.mobile.iwow.util.outcome.Outcome;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

final class UrlFetcher {

	static Outcome<String> fetch(String urlStr) {

		InputStream in = null;
		Outcome<String> outcome;
		try {
			final URL url = new URL(urlStr);
			final HttpURLConnection connection = (HttpURLConnection)url.openConnection();

			connection.setUseCaches(false);
			connection.setReadTimeout(10000);
			connection.setConnectTimeout(15000);
			connection.setRequestMethod("GET");
			connection.setDoInput(true);

			connection.connect();

			final int status = connection.getResponseCode();
			// Any status of 400 or above fails without reading the body.
			if (status >= 400) {
				outcome = Outcome.failure();
			} else {
				in = connection.getInputStream();
				outcome =  Outcome.success(readStream(in));
			}
		} catch (IOException e) {
			return Outcome.failure();
		} finally {
			// The stream is closed only when it was opened, which is only for statuses below 400.
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {}
			}
		}
		return outcome;
	}

	private static String readStream(InputStream in) throws IOException {
		final char[] buff = new char[256];
		final StringBuilder strOut = new StringBuilder();

	    int total = 0;
	    int rd;

	    final Reader streamReader = new InputStreamReader(in, "UTF-8");

	    while(true) {

	        rd = streamReader.read(buff, 0, buff.length);

	        if(rd > 0) {
		        total += rd;
		        strOut.append(buff, 0, rd );
	            // Chunks hold up to 256 chars, so reading stops at between 1024 and 1279 chars;
	            // four full chunks stop at exactly 1024.
	            if(total >= 1024)
	                break;
	        } else {
		        break;
	        }
	    }

	    return strOut.toString();
	}
}
