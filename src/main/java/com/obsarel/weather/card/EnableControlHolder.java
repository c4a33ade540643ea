/*
 * Prompt card that, when constructed, picks one message at random from a string array resource,
 * shows it, and looks up the open and close buttons.
 */
package com.obsarel.weather.card;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsarel.weather.R;

import java.util.Random;

/**
 *  显示随机提示文字的开启提示卡。
 */
public final class EnableControlHolder extends BaseWeatherHolder {

    private int messageIndex;
    private View rootView;
    private TextView messageView;
    TextView openButton;
    ImageView closeButton;

    public EnableControlHolder(View itemView, WeatherCardData cardData) {
        super(itemView, cardData);
        rootView = itemView;

        messageView = (TextView) rootView.findViewById(R.id.enable_controler_message);
        Resources res = rootView.getResources();
        String[] messageArray = res.getStringArray(R.array.enable_control_window_text);
        Random rand = new Random();
        // nextInt needs a positive bound, so an empty resource array makes it throw
        // IllegalArgumentException.
        messageIndex = rand.nextInt(messageArray.length);
        messageView.setText(messageArray[messageIndex]);

        openButton = (TextView) rootView.findViewById(R.id.enable_controler_open_btn);
        closeButton = (ImageView) rootView.findViewById(R.id.enable_controler_close_btn);

        // The chosen index is kept on the open button as its string tag, e.g. index 2 becomes "2",
        // readable later through getTag.
        openButton.setTag(String.valueOf(messageIndex));
    }

    @Override
    protected void bindData() {
    }

}
