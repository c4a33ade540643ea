/*
 * Adapter for one city's list of weather cards. Each position holds a view type code in arrayList.
 * onCreateViewHolder maps that code to a card holder sharing the same WeatherCardData, and maps ad
 * codes to ad holders that read providers from a map keyed by ad style. Binding sets card
 * backgrounds, installs ad views and records where ads sit, so the static visibility flags in
 * WeatherUiState follow the bound positions. Attach, detach and recycle calls are passed on to the
 * holders.
 */
package com.obsarel.weather.card;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsarel.weather.R;
import com.obsarel.weather.impl.internal.ui.WeatherUiState;
import com.obsarel.weather.sdk.ClickProvider;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.business.AdProvider;
import com.obsarel.weather.sdk.business.AdStyle;

import java.util.ArrayList;
import java.util.Calendar;

public final class WeatherCardAdapter extends RecyclerView.Adapter {
    ClickProvider clickHandlerProvider;
    WeatherCardData weatherData;
    /**
     * One view type code per position; getItemCount and getItemViewType read it directly, so
     * adding or removing a code here changes the list.
     */
    ArrayList<Integer> arrayList;
    /**
     * Every base card holder made by onCreateViewHolder is added here.
     */
    ArrayList<BaseWeatherHolder> cardList;
    private EnableControlHolder controlWindowCard;
    boolean isDataLoaded;
    AdProvider adData;
    /**
     * Ad holders keyed by their AdStyle value, updated on each bind of an ad card.
     */
    SparseArray<AdCardHolder> adCardsByStyle;
    /**
     * Ad provider per style value; the same map is handed to every ad holder when it is created.
     */
    SparseArray<AdProvider> adBindings;
    WeatherUiState cardsPresenter;
    CardLongClickCallback longClickCallback;
    private Runnable refreshTask;
    /**
     * Binding any position past this one sets the threshold flag; 0 leaves that check off.
     */
    int showAdAfterPosition;
    /**
     * This is -1 until an ad card of its style is bound, and then holds that position; the same
     * applies to the next field.
     */
    private int firstAdPosition;
    private int secondAdPosition;

    /**
     * The weather cards of one city: real time first, then the hours, today and tomorrow, and the
     * weekly forecast.
     */
    public WeatherCardAdapter(WeatherCardData data) {
        this.weatherData = data;
        this.arrayList = new ArrayList<Integer>();
        this.arrayList.add(5100);
        this.arrayList.add(5103);
        this.arrayList.add(5104);
        this.arrayList.add(5106);
        this.cardList = new ArrayList<BaseWeatherHolder>();
        this.adCardsByStyle = new SparseArray<AdCardHolder>();
        this.adBindings = new SparseArray<AdProvider>();
        this.cardsPresenter = new WeatherUiState();
        // Built once, so subscribeRefresh always cancels and posts this same task.
        this.refreshTask = new CardRefreshTask(this);
        this.firstAdPosition = -1;
        this.secondAdPosition = -1;
    }

    public final void subscribeRefresh() {
        // Cancelling before posting keeps repeated calls from queueing more than one pending run,
        // provided cancel removes posts of this task.
        MainHandler.getInstance().cancel(this.refreshTask);
        MainHandler.getInstance().post(this.refreshTask);
    }

    @Override
    public final int getItemCount() {
        return this.arrayList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((Integer) this.arrayList.get(position)).intValue();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        WeatherViewHolder holder = null;
        // Every code placed in arrayList needs a case here, because any other code leaves holder
        // null.
        switch (type) {
            case 8201:
                // Both ad styles share one layout and differ only in the style, which selects
                // their provider from adBindings.
                holder = new AdCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_ad_normal, parent, false), AdStyle.NORMAL_1, this.adBindings);
                break;
            case 8202:
                holder = new AdCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_ad_normal, parent, false), AdStyle.NORMAL_2, this.adBindings);
                break;
            case 5100:
                holder = new RealTimeWeatherCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_real_time_weather, parent, false), this.weatherData);
                break;
            case 5101:
                holder = new AlertCard(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_alert, parent, false), this.weatherData);
                break;
            case 5102:
                holder = new WeatherAlertCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_tips, parent, false), this.weatherData);
                break;
            case 5103:
                holder = new HourlyCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_hour, parent, false), this.weatherData);
                break;
            case 5104:
                holder = new TodayTomorrowCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_today_tomorrow, parent, false), this.weatherData);
                break;
            case 5106:
                holder = new WeeklyCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weekly, parent, false), this.weatherData);
                break;
            case 5107:
                holder = new WeatherDetailCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_detail, parent, false), this.weatherData);
                break;
            case 5108:
                // 5108 and 5110 share the life index layout and differ only in the last
                // constructor argument.
                holder = new LifeIndexCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_life_index, parent, false), this.weatherData, 2);
                break;
            case 5110:
                holder = new LifeIndexCardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_life_index, parent, false), this.weatherData, 1);
                break;
            case 5112:
                holder = new DailyWeatherHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_weather_wind, parent, false), this.weatherData);
                break;
            case 5113:
                holder = new EnableControlHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.obsarel_weather_card_enable_control_window, parent, false), this.weatherData);
                // The control card is kept here. Its open and close buttons get the provider's
                // click listener only when both buttons exist and a provider was set at creation
                // time.
                this.controlWindowCard = (EnableControlHolder) holder;
                if (this.clickHandlerProvider != null) {
                    EnableControlHolder enableControlHolder = this.controlWindowCard;
                    View.OnClickListener clickListener = this.clickHandlerProvider.getClickListener();
                    if (!(enableControlHolder.closeButton == null || enableControlHolder.openButton == null)) {
                        enableControlHolder.openButton.setOnClickListener(clickListener);
                        enableControlHolder.closeButton.setOnClickListener(clickListener);
                    }
                }
                break;
            default:
                break;
        }
        if (holder instanceof BaseWeatherHolder) {
            this.cardList.add((BaseWeatherHolder) holder);
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WeatherViewHolder weatherHolder = (WeatherViewHolder) holder;
        if (weatherHolder instanceof BaseWeatherHolder) {
            // Position 0 (the real-time card in the initial list) keeps its own background; the
            // card right below it gets the gradient mask, and later ones get the plain mask.
            if (position == 1) {
                weatherHolder.itemView.setBackgroundResource(R.drawable.obsarel_weather_weather_mask_gradient);
            } else if (position > 1) {
                weatherHolder.itemView.setBackgroundResource(R.drawable.obsarel_weather_weather_mask_normal);
            }
        }
        if (weatherHolder instanceof AdCardHolder) {
            AdCardHolder adCard = (AdCardHolder) weatherHolder;
            AdStyle style = adCard.style;
            this.adCardsByStyle.put(style.value(), adCard);
            // Show the ad view of the provider bound to this style when it has changed
            AdProvider provider = adCard.adControllers.get(adCard.style.value());
            // Only a provider different from the one already shown triggers the swap, so rebinding
            // the same ad keeps its view.
            if (provider != null && adCard.adController != provider) {
                adCard.adController = provider;
                AdProvider currentProvider = adCard.adController;
                adCard.itemView.getContext();
                new AdRequest(adCard.style);
                adCard.adView = currentProvider.getAdView();
                ViewGroup container = (ViewGroup) adCard.itemView;
                // If the ad view is already the container's first child, nothing moves. Otherwise
                // the container is emptied and the ad view is detached from any old parent before
                // addView, which would throw if the view still had one.
                if (!(container.getChildCount() > 0 && container.getChildAt(0) == adCard.adView)) {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    AdCardHolder.removeFromParent(adCard.adView);
                    if (adCard.adView != null) {
                        container.addView(adCard.adView);
                    }
                }
            }
            // 8 and 4 are View.GONE and View.INVISIBLE. Binding an ad records its position and
            // sets its flag to GONE, and binding any later position flips it to INVISIBLE. For
            // example, NORMAL_1 bound at 3 gives GONE, binding 4 then gives INVISIBLE, and
            // rebinding 3 returns it to GONE.
            switch (style) {
                case NORMAL_1:
                    this.firstAdPosition = position;
                    WeatherUiState.firstAdVisibility = 8;
                    // adData follows the provider of the NORMAL_1 card bound most recently.
                    this.adData = adCard.adController;
                    break;
                case NORMAL_2:
                    this.secondAdPosition = position;
                    WeatherUiState.secondAdVisibility = 8;
                    break;
                default:
                    break;
            }
        }
        if (this.firstAdPosition != -1 && position > this.firstAdPosition) {
            WeatherUiState.firstAdVisibility = 4;
        }
        if (this.secondAdPosition != -1 && position > this.secondAdPosition) {
            WeatherUiState.secondAdVisibility = 4;
        }
        if (this.showAdAfterPosition != 0 && position > this.showAdAfterPosition) {
            WeatherUiState.thresholdPassed = true;
            CardStatsManager.getInstance();
            SdkManager.getInstance();
            if (-1 != Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                SdkManager.getInstance();
            }
        }
        if (!(weatherHolder instanceof AdCardHolder)) {
            // A new listener is made on each bind, and onViewRecycled clears it with the same last
            // argument; ad cards never get one.
            ClickBinder.bindLongClick(weatherHolder.itemView, new CardLongClickListener(this), 4);
        }
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        WeatherViewHolder weatherHolder = (WeatherViewHolder) holder;
        super.onViewRecycled(weatherHolder);
        if (!(weatherHolder instanceof AdCardHolder)) {
            ClickBinder.bindLongClick(weatherHolder.itemView, (View.OnLongClickListener) null, 4);
        }
        weatherHolder.bindData();
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        WeatherViewHolder weatherHolder = (WeatherViewHolder) holder;
        super.onViewAttachedToWindow(weatherHolder);
        // Base card holders are attached when they enter the window and detached when they leave;
        // CardListRefresher may attach them again while they are laid out.
        if (weatherHolder instanceof BaseWeatherHolder) {
            ((BaseWeatherHolder) weatherHolder).attach();
        }
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        WeatherViewHolder weatherHolder = (WeatherViewHolder) holder;
        super.onViewDetachedFromWindow(weatherHolder);
        if (weatherHolder instanceof BaseWeatherHolder) {
            ((BaseWeatherHolder) weatherHolder).detach();
        }
    }
}
