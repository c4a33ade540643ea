/*
 * Sends this app's screensaver state and config to another installed package as an explicit
 * broadcast with action com.charingsaver.state.action. Before each send, the target package is
 * added to the shared pending set of the QueryTask given at construction. The intent carries the
 * switch, showing, guiding and style flags from a CandidateInfo plus the version and detail of a
 * ConfigInfo2, keyed by the extra names declared here.
 */
package com.drarivik.screensavershared.mutual;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.drarivik.screensavershared.appmonitor.DebugLog;

public final class MutualBroadcaster {
	/**
	 * Intent extra keys; the string values are what receivers read, so changing one breaks
	 * exchange with any receiver still using the old key.
	 */
	public static String EXTRA_NEED_REPLY = "need_reply";
	public static String EXTRA_FROM = "from";
	public static String EXTRA_COMMAND_TYPE = "commond_type";
	public static String EXTRA_COMMAND_TYPE_INTERNAL = "commond_type_internal";
	public static String EXTRA_INTERNAL_CMD_TYPE = "internal_cmd_type";
	public static String EXTRA_INTERNAL_SWITCH_CHANGE = "internal_type_switch_change";
	public static String EXTRA_INTERNAL_SHOW_CHANGE = "internal_type_show_change";
	public static String EXTRA_INTERNAL_SWITCH_CHANGED = "internal_switch_changed";
	public static String EXTRA_INTERNAL_SAVER_STATE_CHANGED = "internal_saver_state_changed";
	public static String EXTRA_SAVER_SWITCH_STATE = "saver_switch_state";
	public static String EXTRA_SAVER_SHOW_ACTUAL_STATE = "saver_show_actual_state";
	public static String EXTRA_SAVER_GUIDE_ACTUAL_STATE = "saver_guide_actual_state";
	public static String EXTRA_SAVER_STYLE = "saver_style ";
	public static String EXTRA_CONFIG_VERSION = "config_version";
	public static String EXTRA_CONFIG_DETAIL = "config_detail";
	
	private Context mContext;
	/**
	 * Shared with whoever created it; its pending set collects every package this broadcaster has
	 * written to.
	 */
	private QueryTask stateStore;
	
	public MutualBroadcaster(Context ctx, QueryTask store){
		this.mContext = ctx;
		this.stateStore = store;
	}
	
	/**
	 * Returns false when the package name is empty, info or config is null, or the target is this
	 * app itself; otherwise returns true, even if sendBroadcast threw. isQuery is sent as the
	 * need_reply extra.
	 */
	public final boolean sendStateTo(String packageName, CandidateInfo info, ConfigInfo2 config, boolean isQuery) {
		if (!TextUtils.isEmpty(packageName) && info != null && config != null) {
			if (!packageName.equals(mContext.getPackageName())) {
				QueryTask stateStore = this.stateStore;
				// remember the package we are waiting to hear back from
				if (!TextUtils.isEmpty(packageName) && !stateStore.pending.contains(packageName)) {
					// Locking on the set itself guards the insertion against other threads using
					// pending.
					synchronized (stateStore.pending) {
						stateStore.pending.add(packageName);
					}
				}
				DebugLog.debug("MLOG", "tell "+packageName);
					Intent intent = new Intent();
					intent.setAction("com.charingsaver.state.action");
					intent.putExtra(EXTRA_NEED_REPLY, isQuery);
					// setPackage makes the broadcast explicit, so only the named package receives
					// it.
					intent.setPackage(packageName);
					intent.putExtra(EXTRA_FROM, this.mContext.getPackageName());
					intent.putExtra(EXTRA_SAVER_SWITCH_STATE, info.enabled);
					intent.putExtra(EXTRA_SAVER_SHOW_ACTUAL_STATE, info.hasReport);
					intent.putExtra(EXTRA_SAVER_GUIDE_ACTUAL_STATE, info.hasGuide);
					intent.putExtra(EXTRA_SAVER_STYLE, info.priority);
					intent.putExtra(EXTRA_CONFIG_VERSION, config.version);
					intent.putExtra(EXTRA_CONFIG_DETAIL, config.detail);
					// Full state dump is logged only when MutualManager.DEBUG is on.
					if (MutualManager.DEBUG) {
						Log.i("AvoidDebug", "====================\nSend to-->"+packageName+
								"<--Query Now "+(isQuery == true?"":"（Do Reply）")+
								"\nMy Switch："+info.enabled+
							    "\nShowing："+info.hasReport+
							    "\nGuiding："+info.hasGuide+
							    "\nMy style："+info.priority+
							    "\nMy Version："+config.version+
							    "\n====================");
					}
					// Send failures are printed and swallowed, so the caller cannot tell them
					// apart from a successful send.
					try{
						this.mContext.sendBroadcast(intent);
					}catch (Exception ex) {
						ex.printStackTrace();
					}
					return true;
			}
		}
		return false;
	}
}
