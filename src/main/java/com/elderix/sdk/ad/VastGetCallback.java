/*
 * Hands a VAST load that a script started with GET back to the script. On success the named
 * callback function gets "OK", the parsed VAST as "data", the raw text as "rawVAST" and the
 * script's ext; on failure it gets "FAIL" and the error code. Either way the pending call ends
 * here, leaving the engine idle or releasing it after close.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.vast.VastCallback;

import org.json.JSONObject;

final class VastGetCallback implements VastCallback {

	private InvokeTask parent;
	private String eventName;
	private JSONObject extras;

	VastGetCallback(InvokeTask parent, String eventName, JSONObject extras) {
		this.parent = parent;
		this.eventName = eventName;
		this.extras = extras;
	}

	@Override
	public void onSuccess(JSONObject vast, final String rawVast) {

		if (ServerConfig.isDebug) {
			try {
				String format = "Provider [%d] end http (VAST) : \n%s";
				Object args = this.parent.session.config.id;
				Object arg1 = vast.toString();
				String.format(format, args, arg1);
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		if (this.eventName != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("result", this.parent.session.wrapValue("OK"));
				json.put("data", vast);
				json.put("rawVAST", rawVast);

				if (this.extras != null) {
					json.put("ext", this.extras);
				}

				// The follow-up call raises pendingCalls before the decrement below, so the count
				// cannot hit zero while it is queued.
				this.parent.session.callFunctionAsync(this.eventName, json);
			} catch (Throwable e) {
				AdNetworkScript.reportError(this.parent.session.manager, e);
			}
		}

		// Ends the pending call of the InvokeTask that started this load; onError does the same,
		// so each load ends it exactly once.
		this.parent.session.pendingCalls -= 1;

		if (this.parent.session.pendingCalls == 0) {
			if (this.parent.session.stopped) {
				this.parent.session.engine = null;
				this.parent.session.manager = null;
			} else {
				this.parent.session.engine.setIdle(true);
			}
		}
	}

	@Override
	public void onError(int errorCode) {

		Logger.log("Provider [%d] end http (VAST) : Error (%d)\n", this.parent.session.config.id, errorCode);

		if (this.eventName != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("result", this.parent.session.wrapValue("FAIL"));
				json.put("error", this.parent.session.wrapValue(String.valueOf(errorCode)));

				if (this.extras != null) {
					json.put("ext", this.extras);
				}

				// Without a callback name the failure is only logged, but the pending call still
				// ends below.
				this.parent.session.callFunctionAsync(this.eventName, json);
			} catch (Throwable e) {
				AdNetworkScript.reportError(this.parent.session.manager, e);
			}
		}

		this.parent.session.pendingCalls -= 1;

		if (this.parent.session.pendingCalls == 0) {
			if (this.parent.session.stopped) {
				this.parent.session.engine = null;
				this.parent.session.manager = null;
			} else {
				this.parent.session.engine.setIdle(true);
			}
		}
	}
}
