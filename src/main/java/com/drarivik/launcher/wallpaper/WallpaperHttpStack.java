package com.drarivik.launcher.wallpaper;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.cookie.DateUtils;

/**
 * BasicNetwork variant that reports download progress for ImageCacheRequests and records their
 * content length.
 */
public final class WallpaperHttpStack extends BasicNetwork {
	ProgressListener progressListener;
	private static int slowRequestThresholdMs = 3000;
	
	public WallpaperHttpStack(HttpStack httpStack) {
		super(httpStack);
	}

    @Override
	public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
        long requestStart = SystemClock.elapsedRealtime();
        // The loop repeats only when attemptRetryOnException returns normally; every other path
        // returns or throws.
        while (true) {
            HttpResponse httpResponse = null;
            byte[] responseContents = null;
            Map<String, String> responseHeaders = Collections.emptyMap();
            try {
            	// Progress 0 is sent at the start of every attempt, so a retry resets the
            	// listener.
            	if (progressListener != null && request instanceof ImageCacheRequest) {
            		progressListener.onProgress((ImageCacheRequest) request, 0);
            	}
            	
                // Build the set of headers needed
                Map<String, String> headers = new HashMap<String, String>();

				Cache.Entry cacheEntry = request.getCacheEntry();
                
                // These conditional headers let the server answer 304 for an image that is already
                // cached.
                if (cacheEntry != null) {
                	if (cacheEntry.etag != null) {
                		headers.put("If-None-Match", cacheEntry.etag);
                	}
                	if (cacheEntry.serverDate > 0) {
                		Date refTime = new Date(cacheEntry.serverDate);
                		headers.put("If-Modified-Since", DateUtils.formatDate(refTime));
                	}
                }
                
                httpResponse = mHttpStack.performRequest(request, headers);
                HttpEntity entity = httpResponse.getEntity();
                // The content length is negative when unknown and is stored as is.
                long total = entity != null ? entity.getContentLength() : 0;
                if (request instanceof ImageCacheRequest) {
                	((ImageCacheRequest) request).contentLength = total;
                }
                StatusLine statusLine = httpResponse.getStatusLine();
                int statusCode = statusLine.getStatusCode();

                responseHeaders = convertHeaders(httpResponse
                        .getAllHeaders());
                // Handle cache validation.
                if (statusCode == HttpStatus.SC_NOT_MODIFIED) {
                	Cache.Entry entry = request.getCacheEntry();
                	// With no cache entry to fall back on, the 304 is returned without data.
                	if (entry == null) {
                		return new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, null, responseHeaders, true);
                	}

                	// A HTTP 304 response does not have all header fields. We
                	// have to use the header fields from the cache entry plus
                	// the new ones from the response.
                	entry.responseHeaders.putAll(responseHeaders);
                	return new NetworkResponse(HttpStatus.SC_NOT_MODIFIED, entry.data,
                			entry.responseHeaders, true);
                }
                
                // Some responses such as 204s do not have content.  We must check.
                if (httpResponse.getEntity() != null) {
                  // entityToBytes returns null on allocation failure or a non-IO error while
                  // reading, and that null is carried into the response; IOExceptions propagate.
                  responseContents = entityToBytes(httpResponse.getEntity(), request);
                } else {
                  // Add 0 byte response as a way of honestly representing a
                  // no-content request.
                  responseContents = new byte[0];
                }

                // if the request is slow, log it.
                long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
                // Logs every response in debug builds, otherwise only those taking over 3000 ms.
                if (DEBUG || requestLifetime > slowRequestThresholdMs) {
                    VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], " +
                            "[rc=%d], [retryCount=%s]", request, requestLifetime,
                            responseContents != null ? responseContents.length : "null",
                            statusLine.getStatusCode(), request.getRetryPolicy().getCurrentRetryCount());
                }

                // Non-2xx codes go to the IOException handler below, which has httpResponse
                // available.
                if (statusCode < HttpStatus.SC_OK || statusCode > 299) {
                    throw new IOException();
                }
                return new NetworkResponse(statusCode, responseContents, responseHeaders, false);

            } catch (SocketTimeoutException e) {
                // Timeouts consume a retry; once the policy is exhausted its VolleyError
                // propagates.
                attemptRetryOnException("socket", request, new TimeoutError());
            } catch (ConnectTimeoutException e) {
                attemptRetryOnException("connection", request, new TimeoutError());
            } catch (MalformedURLException e) {
                // A malformed URL is never retried and escapes as an unchecked exception.
                throw new RuntimeException("Bad URL " + request.getUrl(), e);
            } catch (IOException e) {
                int statusCode = 0;
                NetworkResponse networkResponse = null;
                // No response at all means the connection failed, so NoConnectionError is thrown.
                if (httpResponse != null) {
                    statusCode = httpResponse.getStatusLine().getStatusCode();
                } else {
                    throw new NoConnectionError(e);
                }
                VolleyLog.e("Unexpected response code %d for %s", statusCode, request.getUrl());
                // 401 and 403 with a body are retried as auth failures. Other codes with a body
                // raise ServerError, and a missing body raises NetworkError.
                if (responseContents != null) {
                    networkResponse = new NetworkResponse(statusCode, responseContents,
                            responseHeaders, false);
                    if (statusCode == HttpStatus.SC_UNAUTHORIZED ||
                            statusCode == HttpStatus.SC_FORBIDDEN) {
                        attemptRetryOnException("auth",
                                request, new AuthFailureError(networkResponse));
                    } else {
                        throw new ServerError(networkResponse);
                    }
                } else {
                    throw new NetworkError(networkResponse);
                }
            }
        }
    }

 
    /**
     * Returns null if the initial allocation runs out of memory or anything other than an
     * IOException is thrown while reading; IOExceptions are rethrown.
     */
    private byte[] entityToBytes(HttpEntity entity, Request<?> request) throws IOException {
    	PoolingByteArrayOutputStream bytes;
		try {
        	bytes = new PoolingByteArrayOutputStream(mPool, (int) entity.getContentLength());
		} catch (OutOfMemoryError e) {
			return null;
		}
		byte[] buffer = null;
		try {
			InputStream in = entity.getContent();
			if (in == null) {
				// A null stream counts as a read failure and ends in null through the catch below.
				throw new ServerError();
			}
			buffer = mPool.getBuf(1024);
			int count;
            long total = 0;
			// Progress is the running byte total. For a 2500-byte body read in full 1024-byte
			// chunks it reports 1024, 2048, 2500.
			while ((count = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
                total += count;
                if (progressListener != null && request instanceof ImageCacheRequest) {
                	progressListener.onProgress((ImageCacheRequest) request, total);
                }	
			}
			
			return bytes.toByteArray();
		} catch (Throwable e) {
			// An IOException while reading is rethrown; any other failure yields no content.
			if (e instanceof IOException) {
				throw (IOException) e;
			}
			return null;
		} finally {
			try {
				// Close the InputStream and release the resources by "consuming the content".
				entity.consumeContent();
			} catch (IOException e) {
				// This can happen if there was an exception above that left the entity in
				// an invalid state.
				VolleyLog.v("Error occured when calling consumingContent");
			}
			// The pooled buffer and stream are released in finally, so every path gives them back.
			mPool.returnBuf(buffer);
			bytes.close();
		}
    }
    /**
     * Attempts to prepare the request for a retry. If there are no more attempts remaining in the
     * request's retry policy, a timeout exception is thrown.
     * @param request The request to use.
     */
    private static void attemptRetryOnException(String logPrefix, Request<?> request, VolleyError exception)
            throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // Taken before retry(), which grows the timeout; the markers record the timeout of the
        // failed attempt.
        int oldTimeout = request.getTimeoutMs();

        try {
            // retry() throws when the retries run out; the give-up marker is added and the error
            // is rethrown.
            retryPolicy.retry(exception);
        } catch (VolleyError e) {
            request.addMarker(
                    String.format("%s-timeout-giveup [timeout=%s]", logPrefix, oldTimeout));
            throw e;
        }
        request.addMarker(String.format("%s-retry [timeout=%s]", logPrefix, oldTimeout));
    }


}
