/*
 * Hands the JSON result of a POST that a script requested through InvokeTask back to the script.
 * On success the named callback function receives "result" {"value":"OK"}, the response as "data"
 * and the script's ext; on error it receives "FAIL" and the error code as a string. In both cases
 * the pending call is then ended, leaving the engine idle or, if the session was closed meanwhile,
 * clearing engine and manager.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.net.JsonCallback;
import com.elderix.sdk.util.Logger;

import org.json.JSONObject;

final class HttpPostCallback implements JsonCallback {
	private InvokeTask parent;
	private String eventName;
	private JSONObject extras;

	HttpPostCallback(InvokeTask parent, String eventName, JSONObject extras) {
		this.parent = parent;
		this.eventName = eventName;
		this.extras = extras;
	}

	@Override
	public final void onError(int error) {

		Logger.log("Provider [%d] end getting ad list : Error(%d)", this.parent.session.config.id, error);

		if (this.eventName != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("result", this.parent.session.wrapValue("FAIL"));
				json.put("error", this.parent.session.wrapValue(String.valueOf(error)));

				if (this.extras != null) {
					json.put("ext", this.extras);
				}

				// Queuing the follow-up raises pendingCalls first, so the decrement below never
				// reaches zero while that call is still waiting.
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

	@Override
	public final void onSuccess(JSONObject result) {

		if (ServerConfig.isDebug) {
			try {
				String format = "Provider [%d] end http (POST) : \n%s";
				String.format(format, this.parent.session.config.id, result.toString());
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		if (this.eventName != null) {
			try {

				JSONObject json = new JSONObject();
				json.put("result", this.parent.session.wrapValue("OK"));
				json.put("data", result);

				if (this.extras != null) {
					json.put("ext", this.extras);
				}

				this.parent.session.callFunctionAsync(this.eventName, json);
			} catch (Throwable e) {
				AdNetworkScript.reportError(this.parent.session.manager, e);
			}
		}

		// Ends the pending call of the InvokeTask that issued this POST; each request lowers the
		// count exactly once, here or in onError.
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
