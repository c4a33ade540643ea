/*
 * Finds the WebView's default user agent once and keeps it in a static field. From API 17 it calls
 * WebSettings.getDefaultUserAgent. Below that, or on failure, it builds WebSettings and then
 * WebSettingsClassic by reflection with a null WebView. As a last resort it creates a real WebView
 * and reads its settings.
 */
package com.cmcm.orion.picks.webview;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * UserAgentHelper - helper class to obtain native WebView's user-agent.
 */
public final class UserAgentHelper {
    private static String userAgent = null;

    public static String getUserAgent(Context context){
		// Once set, the cached value is returned for every later call.
		if(userAgent!=null){
			return userAgent;
		}
    	if(Build.VERSION.SDK_INT >= 17) {
			try {
				
				userAgent = WebSettings.getDefaultUserAgent(context);
				return userAgent;
				
			}catch (Exception e) {
				userAgent = getUserAgentFallback(context);
			}
    	}else{
			userAgent = getUserAgentFallback(context);
		}
    	return userAgent;
    }
	
	
    private static String getUserAgentFallback(Context context){
		// An exception from the last fallback, the real WebView, is not caught and reaches the
		// caller.
		String result = "";
			
		try {   
			
			result = readUserAgentReflectively(context,"android.webkit.WebSettings","android.webkit.WebView");
			 
		} catch (Exception e) {
			try {
				result = readUserAgentReflectively(context,"android.webkit.WebSettingsClassic","android.webkit.WebViewClassic");
			} catch (Exception ex) {
				WebView webView = new WebView(context.getApplicationContext());
	    		result = webView.getSettings().getUserAgentString();
				webView.destroy();
			}
		}
		
		return result;
    }
	
	
	private static String readUserAgentReflectively(final Context context, String settingsClassName, String WebViewClientName) throws ClassNotFoundException,
	IllegalAccessException, InstantiationException, NoSuchMethodException,
	InvocationTargetException {
				
		Class<?> webSettingsClass = Class.forName(settingsClassName);
		Class<?> webViewClientClass = Class.forName(WebViewClientName);
		
		// The constructor takes a Context and the WebView type. It is made accessible so a
		// non-public constructor can be called, and access is reset in the finally block.
		Constructor<?> webSettingsCtor = webSettingsClass.getDeclaredConstructor(Context.class,webViewClientClass);
		webSettingsCtor.setAccessible(true);		
		Method getMethod = webSettingsClass.getMethod("getUserAgentString");
		try {
			Object webSettings = webSettingsCtor.newInstance(context,null);
			return (String)getMethod.invoke(webSettings);
		} finally {
			webSettingsCtor.setAccessible(false);
		}
	}
}
