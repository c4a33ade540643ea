/*
 * Client-side bridge to ChargingDetectorService. init binds to the service once through a
 * process-wide singleton. getBatteryDetectIssueState reads the detector's status bitmask and
 * returns the first failing check in the order max current, voltage, current, temperature. A
 * failing check is skipped when a click on that issue is recorded in the issue_state_clicked
 * preferences and fewer whole hours than the matching cloud-config interval have passed since the
 * click. clearIssueState and notifySwitchOff reset every click flag and time, and release unbinds
 * and drops the singleton.
 */
package com.talvelor.service.chargingdetector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.dalnevex.CloudConfigReader;

public final class ChargeStateProxy {

	ChargeDetectCallback statusHelper;
	private static ChargeStateProxy instance = null;
	private final Context mContext;
	/**
	 * Read by the constructor's wait and by release, which unbinds only while this is true and
	 * then resets it.
	 */
	boolean bound = false;
	Object lock = new Object();
	/**
	 * Static, so it is shared across instances. While it is null, readIssueFlags makes no remote
	 * call.
	 */
	static IChargingDetector remoteDetector;

	/**
	 * Hours during which a clicked issue stays hidden, read from cloud config. A value of 0 turns
	 * hiding off for that issue. These are static and rewritten by every construction.
	 */
	private static int temperatureInterval;
	private static int currentInterval;
	private static int voltageInterval;
	private static int maxCurrentInterval;
	
	private ChargeStateProxy(final Context context) {
		mContext = context;

		if (mContext instanceof Activity) {
			Log.e("ChargeStateProxy",
					"ChargeStateProxy: Don't use Activity as context, that will cause leakage.");
		}
		statusHelper = new ChargeDetectCallback();
		// BIND_AUTO_CREATE creates the service if it is not already running. bindIssued is false
		// when the bind could not be issued, and then the wait below is skipped.
		boolean bindIssued = mContext.bindService(
				new Intent(mContext, ChargingDetectorService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		
		// Off the main thread, blocks the calling thread on lock once the bind succeeds, unless
		// bound is already true.
		// An interrupt ends the wait early, and the intervals below are still read.
		try {
			if (bindIssued && Looper.myLooper() != Looper.getMainLooper()) {
				synchronized (lock) {
					if (!bound) {
						lock.wait();
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Each interval comes from cmc_main_page_card with a default of "16", so by default a
		// click hides its issue for 16 hours. The PollInterval read is overwritten at once. The
		// key mapping is card3 to temperature, card2 to current, card1 to voltage and card4 to max
		// current. A non-numeric value makes Integer.parseInt throw NumberFormatException out of
		// the constructor.
		int i = CloudConfigReader.PollInterval;
		i = Integer.parseInt(CloudConfigReader.getString("cmc_main_page_card",
				"card3_interval", "16"));
		temperatureInterval = i;

		i = CloudConfigReader.PollInterval;
		i = Integer.parseInt(CloudConfigReader.getString("cmc_main_page_card",
				"card2_interval", "16"));
		currentInterval = i;
		
		i = CloudConfigReader.PollInterval;
		i = Integer.parseInt(CloudConfigReader.getString("cmc_main_page_card",
				"card1_interval", "16"));
		voltageInterval = i;

		i = CloudConfigReader.PollInterval;
		i = Integer.parseInt(CloudConfigReader.getString("cmc_main_page_card",
				"card4_interval", "16"));
		maxCurrentInterval = i;
	}

	/**
	 * A null context is ignored. Once an instance exists, later calls keep the first context until
	 * release clears the singleton.
	 */
	public static void init(Context context) {
		if (instance == null && context != null) {
			instance = new ChargeStateProxy(context);
		}
	}

	/**
	 * After this, a new init creates a fresh instance and binds again.
	 */
	public static void release() {
		if (instance != null) {
			if (instance.bound) {
				instance.mContext.unbindService(instance.serviceConnection);
				instance.bound = false;
			}
			instance = null;
		}
	}

	/**
	 * Returns {current, voltage, temperature, max current}, where true means that check passed.
	 * Bits 1, 2, 4 and 8 feed indexes 0 to 3. Example: status 13 (binary 1101) gives {true, false,
	 * true, true}, so only voltage fails. A RemoteException falls through to the all-true result.
	 */
	private static boolean[] readIssueFlags() {
		int status;
		if (remoteDetector != null) {
			try {
				status = remoteDetector.getStatus();

				// current, voltage, temperature, max current
				return new boolean[]{
						(status & 1) != 0,
						(status & 2) != 0,
						(status & 4) != 0,
						(status & 8) != 0,
				};
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// Without a reachable detector every check reports as passed.
		return new boolean[]{ true, true, true, true };
	}

	/**
	 * Checks run in a fixed priority and the first issue that is not hidden is returned; ALL_GOOD
	 * comes back only when no check fails or every failing one is hidden. Each block first stores
	 * the current time as the click time if the click flag is set and no time is stored yet. It
	 * then hides the issue only when the interval is non-zero, a click time exists and the elapsed
	 * whole hours are below the interval.
	 */
	public static BatteryDetectIssueState getBatteryDetectIssueState(Context context) {
		boolean[] flags = readIssueFlags();

		if (!flags[3]) {
			// ------------------------------
			// Max Current Issue
			// ------------------------------
			boolean maxCurrentClicked = false;
			SharedPreferences maxCurrentPref = context.getSharedPreferences(
					"issue_state_clicked", Context.MODE_PRIVATE);
			maxCurrentClicked = maxCurrentPref.getBoolean(
					"max_current_issue_clicked", false);
			if (maxCurrentClicked) {
				Log.i("ChargeStateProxy",
						"Max Current Issue state:"
								+ maxCurrentClicked);
				// The click time is written once, so the hide window counts from the first poll
				// that saw the click, not from the click itself.
				if (maxCurrentPref.getLong(
						"max_current_issue_clicked_time", 0) == 0) {
					maxCurrentPref
							.edit()
							.putLong("max_current_issue_clicked_time",
									System.currentTimeMillis()).commit();
				}
			}

			// Only a click within the configured interval hides the issue.
			maxCurrentClicked = false;
			long maxCurrentHours = 0;
			if (maxCurrentInterval != 0) {
				long now = System.currentTimeMillis();
				long first = maxCurrentPref.getLong(
						"max_current_issue_clicked_time", 0);
				if (first != 0) {
					// Example: interval 16 and a click time 5.5 hours ago give 19,800,000 /
					// 3,600,000 = 5 by integer division, and 5 < 16 hides the issue. After 16 full
					// hours, MAX_CURRENT_ISSUE is returned again.
					maxCurrentHours = (now - first) / (1000 * 60 * 60);
					Log.i("ChargeStateProxy", "MAX_CURRENT_INTERVAL:"
							+ maxCurrentInterval + ", hours:"
							+ maxCurrentHours);
					maxCurrentClicked = maxCurrentHours < maxCurrentInterval;
				}
			}

			if (!maxCurrentClicked) {
				return BatteryDetectIssueState.MAX_CURRENT_ISSUE;
			}
		}
		
		// Same steps as the max current block, using the voltage keys and voltageInterval.
		if (!flags[1]) {
			// ------------------------------
			// VoltageIssue
			// ------------------------------
			boolean voltageClicked = false;
			SharedPreferences voltageSharedPref = context.getSharedPreferences(
					"issue_state_clicked", Context.MODE_PRIVATE);
			voltageClicked = voltageSharedPref.getBoolean(
					"voltage_issue_clicked", false);
			if (voltageClicked) {
				Log.i("ChargeStateProxy",
						"Voltage Issue state:" + voltageClicked);
				if (voltageSharedPref.getLong("voltage_issue_clicked_time", 0) == 0) {
					voltageSharedPref.edit()
							.putLong("voltage_issue_clicked_time",
									System.currentTimeMillis()).commit();
				}
			}

			voltageClicked = false;
			long voltageHours = 0;
			if (voltageInterval != 0) {
				long now = System.currentTimeMillis();
				long first = voltageSharedPref.getLong(
						"voltage_issue_clicked_time", 0);
				if (first != 0) {
					voltageHours = (now - first) / (1000 * 60 * 60);
					Log.i("ChargeStateProxy", "VOLTAGE_INTERVAL:"
							+ voltageInterval + ", hours:" + voltageHours);
					voltageClicked = voltageHours < voltageInterval;
				}
			}

			if (!voltageClicked) {
				return BatteryDetectIssueState.VOLTAGE_ISSUE;
			}
		}
		
		// Same steps again, using the current keys and currentInterval.
		if (!flags[0]) {
			// ------------------------------
			// Current Issue
			// ------------------------------
			boolean currentClicked = false;
			SharedPreferences currentSharedPref = context.getSharedPreferences(
					"issue_state_clicked", Context.MODE_PRIVATE);
			currentClicked = currentSharedPref.getBoolean(
					"current_issue_clicked", false);
			if (currentClicked) {
				Log.i("ChargeStateProxy",
						"Current Issue state:" + currentClicked);
				if (currentSharedPref
						.getLong("current_issue_clicked_time", 0) == 0) {
					currentSharedPref
							.edit()
							.putLong("current_issue_clicked_time",
									System.currentTimeMillis()).commit();
				}
			}

			currentClicked = false;
			long currentHours = 0;
			if (currentInterval != 0) {
				long now = System.currentTimeMillis();
				long first = currentSharedPref.getLong(
						"current_issue_clicked_time", 0);
				if (first != 0) {
					currentHours = (now - first)
							/ (1000 * 60 * 60);
					Log.i("ChargeStateProxy", "CURRENT_INTERVAL:"
							+ currentInterval + ", hours:"
							+ currentHours);
					currentClicked = currentHours < currentInterval;
				}
			}

			if (!currentClicked) {
				return BatteryDetectIssueState.CURRNET_ISSUE;
			}
		}
		
		// Same steps again, using the temperature keys and temperatureInterval. This is the last
		// check before ALL_GOOD.
		if (!flags[2]) {
			// --------------------------------------
			// Temperature Issue
			// --------------------------------------
			boolean temperatureClicked = false;
			SharedPreferences sharedPreferences = context
					.getSharedPreferences("issue_state_clicked", Context.MODE_PRIVATE);
			temperatureClicked = sharedPreferences.getBoolean(
					"temperature_issue_clicked", false);
			if (temperatureClicked) {
				Log.i("ChargeStateProxy",
						"Temperature Issue state:"
								+ temperatureClicked);
				if (sharedPreferences.getLong(
						"temperature_issue_clicked_time", 0) == 0) {
					sharedPreferences
							.edit()
							.putLong("temperature_issue_clicked_time",
									System.currentTimeMillis()).commit();
				}
			}

			temperatureClicked = false;
			long temperatureHours = 0;
			if (temperatureInterval != 0) {
				long now = System.currentTimeMillis();
				long first = sharedPreferences.getLong(
						"temperature_issue_clicked_time", 0);
				if (first != 0) {
					temperatureHours = (now - first) / (1000 * 60 * 60);
					Log.i("ChargeStateProxy", "TEMPERATURE_INTERVAL:"
							+ temperatureInterval + ", hours:"
							+ temperatureHours);
					temperatureClicked = temperatureHours < temperatureInterval;
				}
			}

			if (!temperatureClicked) {
				return BatteryDetectIssueState.TEMPERATURE_ISSUE;
			}
		}

		return BatteryDetectIssueState.ALL_GOOD;
	}

	/**
	 * The charge screen was switched off: the clicked issue states start over.
	 */
	public static void notifySwitchOff(Context context) {
		clearIssueState(context);
	}

	/**
	 * Sets all four flags to false and all four times to 0, each with its own commit. A time of 0
	 * counts as no click time in getBatteryDetectIssueState, so every failing issue shows again.
	 */
	public static void clearIssueState(Context context) {
		SharedPreferences sharedPreferences = context
				.getSharedPreferences("issue_state_clicked", Context.MODE_PRIVATE);

		sharedPreferences.edit().putBoolean("voltage_issue_clicked", false)
				.commit();
		sharedPreferences.edit().putBoolean("current_issue_clicked", false)
				.commit();
		sharedPreferences.edit().putBoolean("temperature_issue_clicked", false)
				.commit();
		sharedPreferences.edit()
				.putBoolean("max_current_issue_clicked", false).commit();

		sharedPreferences.edit()
				.putLong("voltage_issue_clicked_time", 0).commit();
		sharedPreferences.edit()
				.putLong("current_issue_clicked_time", 0).commit();
		sharedPreferences.edit()
				.putLong("temperature_issue_clicked_time", 0).commit();
		sharedPreferences.edit()
				.putLong("max_current_issue_clicked_time", 0).commit();
	}

	/**
	 * Instance initializers run before the constructor body, so this field is set before the
	 * constructor passes it to bindService, even though it sits at the end of the class.
	 */
	private ServiceConnection serviceConnection = new ChargeStateServiceConnection(this);

    /**
     * Each state holds a byte code in mNum: 0 for ALL_GOOD, 1 for temperature, 2 for voltage, 3
     * for current and 4 for max current. Declaration order does not follow these codes.
     */
    public static enum BatteryDetectIssueState {
    	ALL_GOOD((byte) 0), 
    	CURRNET_ISSUE((byte) 3), 
    	VOLTAGE_ISSUE((byte) 2), 
    	TEMPERATURE_ISSUE((byte) 1),
    	MAX_CURRENT_ISSUE((byte) 4);

    	private final byte mNum;

    	private BatteryDetectIssueState(byte num) {
    		mNum = num;
    	}
    }
}
