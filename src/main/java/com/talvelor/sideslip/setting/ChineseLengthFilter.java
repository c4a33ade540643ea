/*
 * Input filter that caps text at a weight of 20, where each character from U+4E00 to U+9FA5 counts
 * two and every other character counts one. It weighs the text that would remain after the edit
 * plus the incoming text, then accepts the insertion whole or drops it whole, so nothing is
 * truncated.
 */
package com.talvelor.sideslip.setting;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChineseLengthFilter implements InputFilter {

	// 正则表达式，用于判断是否为中文  
    private String chineseRegex = "[\\u4e00-\\u9fa5]";  
    // 允许最长的长度  
    private int maxLength = 20;  
 
    @Override  
    public CharSequence filter(CharSequence src, int start, int end,  
            Spanned dest, int destStart, int destEnd) {  
    	
    	// Weighs dest without the range being replaced. "ab" plus two CJK
    	// characters gives 2 + 4 = 6.
    	String kept = dest.subSequence(0, destStart).toString() + dest.subSequence(destEnd, dest.length()).toString();
    	int destLength = kept.length() + countChineseChars(kept);  
        int srcLength = src.toString().length() + countChineseChars(src.toString());  
          
        // Rejection is all or nothing: with 18 already kept, one CJK character (2) brings 20 and
        // passes, while two (4) bring 22 and the whole insertion is dropped.
        if( (destLength + srcLength) > maxLength ) {  
            return "";  
        } else {
        	return src;  
        }
    }  
    
    private int countChineseChars(String str) {  
    	// The pattern is compiled again on every call.
    	Matcher m = Pattern.compile(chineseRegex).matcher(str);  
        int cur = 0;  
        while (m.find()) {  
            // The regex has no groups, so groupCount is 0 and the loop adds exactly one per match.
            for (int i = 0; i <= m.groupCount(); i++) {  
                cur = cur + 1;  
            }  
        }  
        return cur;  
    }  

}
