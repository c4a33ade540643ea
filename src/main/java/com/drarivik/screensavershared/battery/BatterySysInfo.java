/*
 * Reads battery values from text files under /sys/class/power_supply/battery and parses them as
 * integers. The full-charge and design capacities are cached after the first read. The
 * charging-source file is no longer read once it is found missing. A read or parse failure yields
 * 0.
 */
package com.drarivik.screensavershared.battery;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 电池参数文件
 * */

public final class BatterySysInfo {
	//充电的数量
	private static int cachedChargeFull = -1;
	//设计的容量
	private static int cachedDesignFull = -1;
	//充电来源文件不存在时置为 true
	private static boolean chargingSourceMissing = false;
	
	/**
	 * 得到充电的容量
	 * */
	public static int getChargeFull() {
		// -1 is the only not-read marker, so a 0 from a failed read is cached and never retried.
		if (cachedChargeFull != -1) {
			return cachedChargeFull;
		}
		int result = 0;
		try {
			String full = readSysFile("/sys/class/power_supply/battery/charge_full");
			if (!TextUtils.isEmpty(full)) {
				result = Integer.valueOf(full);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Values of 100000 or more are divided by 1000, so 3000000 becomes 3000; smaller values
		// are kept as read.
		if (result >= 100000) result /= 1000;
		cachedChargeFull = result;
		
		return result;
	}
	
	/**
	 * 判断充电来源值是否大于 20
	 * */
	public static boolean isCharging() {
		int curChargingSource = getChargingSource();
		return curChargingSource > 20;
	}
	
	/**
	 * 得到充电资源 
	 * */
	private static int getChargingSource() {
		int result = 0;
		// After a FileNotFoundException the file is skipped for the rest of the process and the
		// result is 0. Other failures are retried on the next call.
		if (!chargingSourceMissing) {
			try {
				String chargingSourceStr = readSysFile("/sys/class/power_supply/battery/batt_charging_source");
				if (!TextUtils.isEmpty(chargingSourceStr)) {
					result = Integer.valueOf(chargingSourceStr);
				}

				chargingSourceMissing = false;
			} catch (FileNotFoundException e) {
				chargingSourceMissing = true;
				e.printStackTrace();
				
			} catch (Exception e) {			
				e.printStackTrace();
			}
		}

		return result;
	}
	 
	/**
	 * 得到电池的设计容量 
	 * */
	public static int getDesignCapacity() {
		if (cachedDesignFull != -1){
			return cachedDesignFull;
		}
		int result = 0;
		try {
			String design = readSysFile("/sys/class/power_supply/battery/charge_full_design");
			if (!TextUtils.isEmpty(design)) {
				result = Integer.valueOf(design);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Same scaling and caching as getChargeFull.
		if (result >= 100000) result /= 1000;
		cachedDesignFull = result;
		
		return result;
	}
	
	/**
	 * 读取 sys 文件内容
	 * */
	private static String readSysFile(String filePath) throws IOException {
		String line = null;
		File file = new File(filePath);
		FileInputStream fis = new FileInputStream(file);
		line = readStream(fis);
		fis.close();
		return line;
	}
	/**
	 * 读取输入流的全部行
	 * */
	private static String readStream(InputStream is) throws IOException{
		String line = null;
		BufferedReader buffreader =new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		// readLine drops line breaks, so lines are joined with no separator. Text that is not a
		// plain integer then makes Integer.valueOf throw, and the callers turn that into 0.
		while ((line = buffreader.readLine()) != null){
			sb.append(line);
		}
		buffreader.close();
		return sb.toString();
	}
}
