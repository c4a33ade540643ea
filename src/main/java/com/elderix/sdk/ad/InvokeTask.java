/*
 * Runs one queued script function on the session's engine and acts on the action it returns in
 * retValue. NOP ends the call at once. HTTP starts a JSON GET or POST, or a VAST load, whose
 * callback later feeds the answer back and ends the call. Any other action is logged and ended.
 * The pending call counted by callFunctionAsync is thus ended once, here for immediate outcomes or
 * in a callback for network ones. When the count reaches zero the engine goes idle, or after close
 * engine and manager are cleared.
 */
package com.elderix.sdk.ad;

import com.elderix.sdk.config.ServerConfig;
import com.elderix.sdk.util.Logger;
import com.elderix.sdk.vast.VastLoader;
import com.elderix.sdk.vast.VastParser;

import org.json.JSONObject;

final class InvokeTask implements Runnable {
	final AdNetworkScript session;
	private String eventName;
	private JSONObject extras;

	InvokeTask(AdNetworkScript session, String eventName, JSONObject extras) {
		this.session = session;
		this.eventName = eventName;
		this.extras = extras;
	}

	@Override
	public final void run() {
		try {
			if (ServerConfig.isDebug) {
				Logger.log("Provider [%d] invoke function \"%s\"", this.session.config.id, this.eventName);
			}

			JSONObject result = null;
			try {
				// A throwing script function ends the call in this catch and returns, so the outer
				// catch does not lower the count again.
				result = this.session.engine.callFunction(this.eventName, this.extras);
			} catch (Throwable e) {
				this.session.pendingCalls -= 1;

				if (this.session.pendingCalls == 0) {
					if (this.session.stopped) {
						this.session.engine = null;
						this.session.manager = null;
					} else {
						this.session.engine.setIdle(true);
					}
				}

				AdNetworkScript.reportError(this.session.manager, e);

				return;
			}

			if (ServerConfig.isDebug) {
				Logger.log("Provider [%d] invoke function \"%s\" result : \n%s", this.session.config.id, this.eventName, result.toString(2));
			}

			// The result must carry retValue with an action; if either is missing the getter
			// throws and the outer catch ends the call.
			JSONObject retValue = result.getJSONObject("retValue");
			String typ = retValue.getString("action");

			if (typ.equals("NOP")) {
				this.session.pendingCalls -= 1;

				if (this.session.pendingCalls == 0) {
					if (this.session.stopped) {
						this.session.engine = null;
						this.session.manager = null;
					} else {
						this.session.engine.setIdle(true);
					}
				}
			} else if (typ.equals("HTTP")) {
				// url, method and type are required; callback, dataString, data, ext and inspector
				// may be absent, and ext is passed back unchanged to the callback.
				String url = retValue.getString("url");
				String method = retValue.getString("method");
				String returnType = retValue.getString("type");
				String eventName = retValue.optString("callback", null);
				String dataString = retValue.optString("dataString", null);
				JSONObject data = retValue.optJSONObject("data");
				JSONObject ext = retValue.optJSONObject("ext");
				JSONObject inspector = retValue.optJSONObject("inspector");

				// JSON responses go through the asset manager; VAST goes through VastLoader, which
				// takes dataString as the POST body and null for GET.
				if (returnType.equals("JSON")) {

					if (method.equals("GET")) {

						if (ServerConfig.isDebug) {
							String fixedArgsFormat = "Provider [%d] start http (GET) : %s";
							Object fixedArgs = this.session.config.id;

							String.format(fixedArgsFormat, fixedArgs, url);
						}

						// The count is not lowered here; HttpGetCallback does that when the
						// request finishes.
						this.session.manager.scheduler.assetManager.get(url, "", new HttpGetCallback(this, eventName, ext));
					} else if (method.equals("POST")) {
						if (ServerConfig.isDebug) {
							String format = "Provider [%d] start http (POST) : %s ==> %s";
							Object fixedArgs = this.session.config.id;
							Object arg1 = url;
							Object arg2 = data.toString();
							String.format(format, fixedArgs, arg1, arg2);
						}
						// data is sent as the JSON body.
						this.session.manager.scheduler.assetManager.postJson(url, data, new HttpPostCallback(this, eventName, ext));
					} else {
						Logger.log("Provider [%d] failed to handle callback: Unknown http method %s", this.session.config.id, method);

						this.session.pendingCalls -= 1;

						if (this.session.pendingCalls == 0) {
							if (this.session.stopped) {
								this.session.engine = null;
								this.session.manager = null;
							} else {
								this.session.engine.setIdle(true);
							}
						}
					}

				} else if (returnType.equals("VAST")) {

					if (ServerConfig.isDebug) {
						Logger.log(String.format("Provider [%d] start http (VAST) : %s", this.session.config.id, url));
					}

					if (method.equals("GET")) {
						// The inspector object from retValue is passed on to VastLoader together
						// with the URL.
						VastLoader.load(new VastParser(), this.session.manager.scheduler.assetManager, url, inspector, new VastGetCallback(this, eventName, ext), null);
					} else if (method.equals("POST")) {
						VastLoader.load(new VastParser(), this.session.manager.scheduler.assetManager, url, inspector, new VastPostCallback(this, eventName, ext), dataString);
					} else {
						Logger.log("Provider [%d] failed to handle vast callback: Unknown http method %s", this.session.config.id, method);

						this.session.pendingCalls -= 1;

						if (this.session.pendingCalls == 0) {
							if (this.session.stopped) {
								this.session.engine = null;
								this.session.manager = null;
							} else {
								this.session.engine.setIdle(true);
							}
						}
					}

				} else {
					Logger.log("Provider [%d] failed to handle action: %s", this.session.config.id, typ);

					this.session.pendingCalls -= 1;

					if (this.session.pendingCalls == 0) {
						if (this.session.stopped) {
							this.session.engine = null;
							this.session.manager = null;
						} else {
							this.session.engine.setIdle(true);
						}
					}
				}
			} else {
				// An unknown top-level action is handled like NOP.
				this.session.pendingCalls -= 1;

				if (this.session.pendingCalls == 0) {
					if (this.session.stopped) {
						this.session.engine = null;
						this.session.manager = null;
					} else {
						this.session.engine.setIdle(true);
					}
				}
			}
		} catch (Throwable e) {
			// Reached for failures after the script call, such as a malformed retValue; the call
			// is reported and ended here.
			AdNetworkScript.reportError(this.session.manager, e);

			this.session.pendingCalls -= 1;

			if (this.session.pendingCalls == 0) {
				if (this.session.stopped) {
					this.session.engine = null;
					this.session.manager = null;
				} else {
					this.session.engine.setIdle(true);
				}
			}
		}
	}
}
