/*
 * Chooses the cloud-config key names from the box style and builds the dialog title from them. In
 * low-power mode the title is read from the cloud config and formatted through
 * HighlightTextBuilder. In any other mode it is a fixed string resource.
 */
package com.drarivik.screensavernew.ui;

import android.content.Context;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.dalnevex.CloudConfigReader;
import com.drarivik.screensavernew.util.HighlightTextBuilder;

class DialogTextConfig {

    /**
     * 充电盒子的类型.
     */
    BoxStyle config;
    
    /** 云端配置中的语言. */
    final String languageKey;
    
    /** 云端配置中的内容. */
    final String contentKey;
    
    /** 云端配置中的按钮. */
    final String buttonKey;
    
    /**
     * 标题.
     */
    private final String TITLE_KEY;

    final Context mContext;
    
    static final String TAG = DialogTextConfig.class.getSimpleName();
	
	/** 初始化固定的资源标识 */
    DialogTextConfig(final BoxStyle c, final Context context) {
        this.config = c;
        mContext = context;

        // Both branches use the same title key; only the language, content and button keys differ.
        if (config.lowPowerMode) {
        	languageKey = "cloud_lowpower_box_language_key";
        	TITLE_KEY = "lowpower_box_title_text";
        	contentKey = "lowpower_box_content_text";
        	buttonKey = "lowpower_saver_box_button_text";
        	
        } else { //充电模式use default.
        	languageKey = "cloud_charge_newbox_language_key";
        	TITLE_KEY = "lowpower_box_title_text";
        	contentKey = "charge_newbox_content_text";
        	buttonKey = "charge_newbox_button_text";
        }
    }

    
    /**
     * 构建标题.
     *
     * @return 充电对话框标题.
     */
    final CharSequence buildTitle(final int cut) {
        // The cut argument reaches the formatter only in low-power mode and is ignored otherwise.
        if (config.lowPowerMode) {
        	HighlightTextBuilder formatter = new HighlightTextBuilder(mContext, R.string.gx);
        	Integer.valueOf(CloudConfigReader.PollInterval);
        	CharSequence Ttile = formatter.build(
        	        CloudConfigReader.getString(languageKey, TITLE_KEY, ""), cut);
			return Ttile;
        } else {
        	return mContext.getString(R.string.gy);
        }
    }

}
