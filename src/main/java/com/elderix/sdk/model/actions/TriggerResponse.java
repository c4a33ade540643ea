/*
 * Base type for an action that runs when an ad event fires: subclasses implement execute, and this
 * class parses the shared JSON settings and offers openTarget to launch a URL. loadJson keeps the
 * source JSON and reads action, inapp, repeatable and option from it. writeJson and readJson carry
 * only that JSON string through a Parcel, and readJson rebuilds the fields by calling loadJson
 * again.
 */
package com.elderix.sdk.model.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.elderix.sdk.ad.ActionContext;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.util.StringUtils;
import com.elderix.sdk.triggerresponse.MacroProcessor;
import com.elderix.sdk.triggerresponse.TriggerCallback;
import com.elderix.sdk.triggerresponse.TriggerContext;
import com.torrobex.sdk.WebViewActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TriggerResponse implements Parcelable {
	
	public abstract void execute(TriggerContext context);

	protected String     action    = null;
	protected String     label     = null;
	protected String[]   tags      = null;
	protected boolean    inApp     = false;
	protected boolean    repeatable = true;
	protected JSONArray  extras    = null;
	
	private JSONObject  json    = null;
	protected JSONObject  option = null;
	protected JSONArray   optionArray = null;
	
	/////////////////////////////////////////
	// Json
	/////////////////////////////////////////		
	public boolean loadJson(JSONObject json) throws JSONException {
		boolean ret = false;	
		// A null argument leaves every field untouched and returns false; any other input either
		// returns true or throws.
		if(json == null) {
			return ret;
		}
	
		this.json = json;
		// Each field is overwritten only when its key is present, so an absent key keeps the
		// declared default (repeatable true, inApp false).
		if(this.json.has("action")) {
			this.action = this.json.optString("action");
		}
		if(this.json.has("inapp")) {
			this.inApp  = this.json.optBoolean("inapp",false);
		}
		if(this.json.has("repeatable")) {
			this.repeatable  = this.json.optBoolean("repeatable", true);
		}
		
		// If "option" is present it must be a JSON object, or getJSONObject throws to the caller;
		// when it is absent an empty object is used, so option is never null after a load.
		if(this.json.has("option")) {
			this.option = this.json.getJSONObject("option");
		} else {
			this.option = new JSONObject();
		}
		
		return true;
	}
	
	public String getLabelText(){
		
		return (this.label != null) ? this.label.toString() : "";
	}
	
	public final String getAction(){
		return this.action;
	}
	
	public String getLabel() {
		return this.label;
	}
	
	public final JSONArray getOptionArray() {
		return this.optionArray;
	}
	
	/////////////////////////////////////////
	// Util
	/////////////////////////////////////////	
	public static void openTarget(boolean inapp,Context context,ActionContext actionContext,String url,TriggerCallback callback) {
		try {
			if(context == null || StringUtils.isEmpty(url)){
				return;
			}
			
			// Macros are expanded before the scheme check, so a macro that expands to an http(s)
			// URL still opens in-app.
			String targetUrl = MacroProcessor.replaceMacros(url, actionContext, callback);

			boolean openWebView = (targetUrl.toLowerCase().startsWith("http://")
				|| targetUrl.toLowerCase().startsWith("https://"));
			
			if(inapp && openWebView){
				// open WebViewActivity
				Intent i = new Intent();
				i.setClass(context, WebViewActivity.class);
				// Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
				// not an Activity.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				Bundle b = new Bundle();
		        b.putString("mUrlPath", targetUrl);
		        i.putExtras(b);
		        
				context.startActivity(i);
			} else {
				Uri uri = Uri.parse(targetUrl);		
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch(ActivityNotFoundException e) {
			
			url = MacroProcessor.replaceMacros(url, actionContext, callback);
			
			boolean isFacebookDeepLink = (url.toLowerCase().startsWith("fb://"));
			
			String[] tokens = url.split("/");
			
			if(isFacebookDeepLink && tokens.length >= 4){
				try{

					String downgrade = String.format("https://www.facebook.com/%s", tokens[3]);
					
					Uri uri = Uri.parse(downgrade);		
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} catch(ActivityNotFoundException eFacebookDowngrade){
					
				} catch(Exception eFacebookDowngrade){
					
				}
			}
		} catch(Exception e) {
			// Do nothing.
		}
	}
	
	public final boolean isRepeatable() {
		return repeatable;
	}
	
	///////////////////////
	// Parcelable methods
	///////////////////////
	protected final void writeJson(Parcel parcel) {
		// A missing json is written as "{}", which readJson loads as an empty object, leaving
		// option as an empty JSONObject.
		parcel.writeString(this.json != null ? this.json.toString() : "{}");
	}
	
	protected final void readJson(Parcel parcel) {
		String jsonString = parcel.readString();
		if(jsonString != null) {
			try {
				this.json = new JSONObject(jsonString);
				this.loadJson(this.json);
			} catch (JSONException e) {
				Logger.e(e);
			}
		}		
	}
	
}
