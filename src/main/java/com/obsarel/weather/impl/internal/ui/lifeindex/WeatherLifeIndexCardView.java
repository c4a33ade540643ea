/*
 * A life-index card of up to six rows, where each row has an icon view, a warming text view and an
 * activity label. onFinishInflate binds all of these views by id and loads the icon font into the
 * six icon views. setStyle then fills the title, icons and labels for style 1 (four rows) or style
 * 2 (six rows). setStyle therefore relies on inflation having finished, and it also relies on
 * cardContext being set by the caller. The warming views and the row layout are public, so their
 * content is set from outside this class.
 */
package com.obsarel.weather.impl.internal.ui.lifeindex;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.StyleTextView;
import com.obsarel.weather.impl.internal.ui.detail.MarqueeTextView;

public class WeatherLifeIndexCardView extends LinearLayout {

    public int style;
    /**
     * setStyle only checks this for null: while it is null, setStyle records the style and changes
     * nothing on screen.
     */
    public Context cardContext = null;

    public WeatherLifeIndexCardView(Context context) {
        super(context);
    }

    public WeatherLifeIndexCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    public WeatherLifeIndexCardView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
    }

    private StyleTextView titleView;

    private StyleTextView iconView1;
    /**
     * The warming views are public and are never written by setStyle, so the caller fills their
     * text.
     */
    public MarqueeTextView warmingView1;
    private MarqueeTextView sportView1;
    private StyleTextView iconView2;
    public MarqueeTextView warmingView2;
    private MarqueeTextView sportView2;
    private StyleTextView iconView3;
    public MarqueeTextView warmingView3;
    private MarqueeTextView sportView3;
    private StyleTextView iconView4;
    public MarqueeTextView warmingView4;
    private MarqueeTextView sportView4;
    private StyleTextView iconView5;
    public MarqueeTextView warmingView5;
    private MarqueeTextView sportView5;
    private StyleTextView iconView6;
    public MarqueeTextView warmingView6;
    private MarqueeTextView sportView6;
    public LinearLayout lifeIndexLayout;

    /**
     * The style is stored before the context check, so it is kept even when no view is updated;
     * only the values 1 and 2 change anything.
     */
    public void setStyle(int style) {
        this.style = style;
        // Once cardContext is set, the bound views must already exist, because calling this before
        // onFinishInflate dereferences null view fields.
        if (cardContext != null) {
            switch (style) {
                // Style 1 fills rows 1 to 4 only; rows 5 and 6 keep whatever the layout or an
                // earlier setStyle(2) put there.
                case 1: {
                    titleView
                            .setText(R.string.obsarel_weather_life_index_sports);
                    iconView1.setFontIcon(58881);
                    iconView2.setFontIcon(58891);
                    iconView3.setFontIcon(58884);
                    iconView4.setFontIcon(58889);

                    sportView1
                            .setText(R.string.obsarel_weather_life_index_sports_jogging);
                    sportView2
                            .setText(R.string.obsarel_weather_life_index_sports_climbing);
                    sportView3
                            .setText(R.string.obsarel_weather_life_index_sports_fishing);
                    sportView4
                            .setText(R.string.obsarel_weather_life_index_sports_swimming);
                }
                break;

                // Style 2 sets the title, all six icons and all six labels.
                case 2: {
                    titleView.setText(R.string.obsarel_weather_life_index_life);
                    iconView1.setFontIcon(58890);
                    iconView2.setFontIcon(58885);
                    iconView3.setFontIcon(58882);
                    iconView4.setFontIcon(58887);
                    iconView5.setFontIcon(58883);
                    iconView6.setFontIcon(58886);
                    sportView1
                            .setText(R.string.obsarel_weather_life_index_outdoor_jogging);
                    sportView2
                            .setText(R.string.obsarel_weather_life_index_outdoor_climbing);
                    sportView3
                            .setText(R.string.obsarel_weather_life_index_outdoor_fishing);
                    sportView4
                            .setText(R.string.obsarel_weather_life_index_life_car_washing);
                    sportView5
                            .setText(R.string.obsarel_weather_life_index_life_cloth_drying);
                    sportView6
                            .setText(R.string.obsarel_weather_life_index_life_make_up);
                }
                break;
                // Any other value leaves every view as it was.
                default:
                    break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        // The base call runs first, so the inflated children are present before they are looked up
        // by id.
        super.onFinishInflate();

        titleView = (StyleTextView) findViewById(R.id.weather_life_index_title);

        iconView1 = (StyleTextView) findViewById(R.id.weather_life_index_image_1);
        iconView2 = (StyleTextView) findViewById(R.id.weather_life_index_image_2);
        iconView3 = (StyleTextView) findViewById(R.id.weather_life_index_image_3);
        iconView4 = (StyleTextView) findViewById(R.id.weather_life_index_image_4);
        iconView5 = (StyleTextView) findViewById(R.id.weather_life_index_image_5);
        iconView6 = (StyleTextView) findViewById(R.id.weather_life_index_image_6);

        // All six icon views load the same font file from the app's assets.
        iconView1.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");
        iconView2.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");
        iconView3.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");
        iconView4.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");
        iconView5.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");
        iconView6.setFontFromAsset("fonts/obsarel_weather_font_life.ttf");

        warmingView1 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_1);
        warmingView2 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_2);
        warmingView3 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_3);
        warmingView4 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_4);
        warmingView5 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_5);
        warmingView6 = (MarqueeTextView) findViewById(R.id.weather_life_index_warming_6);


        sportView1 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_1);
        sportView2 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_2);
        sportView3 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_3);
        sportView4 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_4);
        sportView5 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_5);
        sportView6 = (MarqueeTextView) findViewById(R.id.weather_life_index_sport_6);

        // Public so that code outside this class can reach the whole row container.
        lifeIndexLayout = (LinearLayout) findViewById(R.id.ll_life_index);

    }


}
