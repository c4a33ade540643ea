/*
 * Wraps a WebView set up for ad content: JavaScript on, no cache, a user agent from PrefUtils, and
 * password saving off below API 18. The WebView is built only when checkWebViewCache reports the
 * cache database usable, so webView may stay null. destroy() frees the view and passes the result
 * code to the callback. WebViewHandler, bound to the main looper, calls destroy for messages 1 and
 * 2.
 */
package com.cmcm.orion.picks.webview;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cmcm.orion.picks.impl.PicksCallback;
import com.cmcm.orion.picks.util.PrefUtils;

import java.io.File;

public final class PicksWebView {
	public WebView webView;
	public PicksCallback callback = null;
	
	Handler mHandler;
	boolean destroyed;
	
	public PicksWebView(Context context) {
        // A failed construction also leaves webView null, and the handler and settings are then
        // skipped.
        if(!checkWebViewCache(context)){
    		try{
    			webView = new WebView(context);
    		}catch(Exception e){
    		}
        }
		
        if(webView != null) {
            mHandler = new WebViewHandler(this, Looper.getMainLooper());   
            
            webView.getSettings().setJavaScriptEnabled(true);           
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            if(Build.VERSION.SDK_INT < 18) {
            	webView.getSettings().setSavePassword(false);
    		}
            
            webView.getSettings().setUserAgentString(PrefUtils.getUserAgent());
        }
    }
		
	public final void destroy(WebResultCode resultCode) {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		
		if (this.callback != null) {
			this.callback.onWebViewClosed(resultCode);		
		}
	}
	
	/**
	 * @return true when the WebView cache database cannot be opened
	 */
	private static boolean checkWebViewCache(Context context){
	        // Returns false when the cache database file already exists, or when it can be
	        // created. Returns true when creation yields null or throws; a database this method
	        // opened is closed in the finally block.
	        SQLiteDatabase db = null;
	    	try {
	            File dbFile = new File(
	                            "/data/data/" 
	                            + context.getPackageName() 
	                            + "/databases/webviewCache.db");
	        if(dbFile.exists())
	        {
	            return false;
	        }
				
				db = context.openOrCreateDatabase("webviewCache.db",
						Context.MODE_PRIVATE, null);	
				return (db==null);
			
		}catch(Exception e)
		{
			return true;
		}finally{
			if(db != null){
				db.close();
			}
		}
	}	
}
