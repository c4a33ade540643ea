/*
 * Parses the server acknowledgement, expected as CRLF lines "[common]", "result=N" and "time=...",
 * and keeps only N. Empty input, a wrong header or a wrong key name gives null; fewer than three
 * lines or an unparsable number leaves result at 0.
 */
package com.cmcm.common.kinfoc;

import android.text.TextUtils;

public final class ResponseParser {         // 解析服务器返回的内容
	public int result = 0;
	
	public static ResponseParser parse(String content) {
		ResponseParser parser = null;
		
		if (!TextUtils.isEmpty(content)) {
			String[] records = content.split("\r\n");
			
			parser = new ResponseParser();
			
			// With fewer than three lines no check runs and result stays 0, which HttpPostTask
			// treats as failure.
			if (records != null && records.length >= 3) {
				String record = records[0];
				if (!record.equals("[common]")) {
					return null;
				}
				record = records[1];
				
				if (record.startsWith("result=")) {
					record = record.substring("result=".length()).trim();
					
					try {
						parser.result = Integer.parseInt(record);
					} catch (NumberFormatException e) {
					}
				} else {
					return null;
				}
			    
				record = records[2];
				if (record.startsWith("time=")) {
					record = record.substring("time=".length()).trim();
					
					// The time value is parsed but not kept.
					InfocUtils.parseLongOrZero(record);
				} else {
					return null;
				}
			}
		}
		
		return parser;
	}
}
