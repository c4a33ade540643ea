/*
 * A FrameLayout showing one city's weather cards: a WeatherCardListView whose RecyclerView uses a
 * WeatherCardAdapter built over the same WeatherCardData as slideData. The constructor builds the
 * list, registers sourceListener with UpdateDispatcher and fills the cards once; updateFromSource
 * is the route by which forecast data goes from the WeatherSource into slideData and the adapter.
 * The host drives the view through WeatherView. resume enables header refresh and capsule
 * animation. pause disables them and logs the leave and slide reports. quit sends card-show
 * reports and strips ad items. start pauses and then unregisters. The initialized, resumed,
 * hasStarted and pauseReported flags decide which of these steps actually run.
 */
package com.obsarel.weather.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarivik.screensavernew.api.WeatherSource;
import com.obsarel.weather.impl.appwall.AppWallWeatherEvent;
import com.obsarel.weather.impl.appwall.MinusOneEvent;
import com.obsarel.weather.impl.internal.ui.WeatherCardListView;
import com.obsarel.weather.impl.internal.ui.WeatherUiState;
import com.obsarel.weather.impl.internal.ui.anim.capsule.CapsuleView;
import com.obsarel.weather.sdk.ClickBinder;
import com.obsarel.weather.sdk.ClickProvider;
import com.obsarel.weather.sdk.ForecastData;
import com.obsarel.weather.sdk.SdkManager;
import com.obsarel.weather.sdk.WeatherDataSource;
import com.obsarel.weather.sdk.WeatherListener;
import com.obsarel.weather.sdk.WeatherView;
import com.obsarel.weather.sdk.business.AdProvider;
import com.obsarel.weather.sdk.business.AdStyle;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;

public class WeatherSlideView extends FrameLayout implements ClickBinder, WeatherView {
   private static String TAG = WeatherSlideView.class.getSimpleName();
   /**
    * Subtracted from the time of pause to get the stay time in seconds.
    */
   private long startTimeMillis;
   private Context context;
   private FrameLayout.LayoutParams layoutParams;
   private boolean hasStarted;
   private WeatherCardData slideData;
   private WeatherCardListView cardList;
   private CapsuleView capsuleView;
   /**
    * Pull refreshes since the last resume; incremented in onPullRefresh and reported as
    * refreshcount in the slide report.
    */
   private byte refreshCount;
   private byte slideUpCount;
   private ClickProvider callback;
   private int capsuleProgress;
   /**
    * Pairs resume with pause, so that repeated calls to either one do nothing.
    */
   private boolean resumed;
   /**
    * Set once the leave report is sent and cleared by resume, so at most one leave report is sent
    * per resumed session.
    */
   private boolean pauseReported;
   /**
    * True only after the public constructor has run and until start. Every lifecycle step checks
    * it.
    */
   private boolean initialized;
   private boolean slidUp;
   private WeatherSource source;
   /**
    * Registered with UpdateDispatcher for the whole life of the view and also set as the card
    * list's scroll listener.
    */
   private final SourceUpdateTask sourceListener = new SourceUpdateTask(this);

   @Override
   public final void quit() {
      // Teardown runs only while initialized and after a session has started; hasStarted is
      // cleared at the end, so a second call does nothing.
      if (this.initialized && this.hasStarted) {
         CardEnvironment.getInstance();
         if (this.cardList != null) {
            ((RecyclerView)this.cardList.contentView).scrollToPosition(0);
            WeatherCardAdapter adapter = (WeatherCardAdapter)((RecyclerView)this.cardList.contentView).getAdapter();
            // Clearing isDataLoaded means the adapter teardown below runs once per loaded data
            // set.
            if (adapter.isDataLoaded) {
               adapter.isDataLoaded = false;
               WeatherUiState uiState = adapter.cardsPresenter;
               if (uiState.running) {
                  uiState.running = false;
                  UpdateDispatcher.getInstance().removeListener(uiState.pendingTask);
                  // clearAdRecord is called once for each AdStyle value.
                  int styleCount = AdStyle.values().length;
                  for (int i = 0; i < styleCount; i++) {
                     WeatherUiState.clearAdRecord();
                  }

                  SdkManager.getInstance();
                  byte network = NetworkTypeHelper.getNetworkType(null);
                  // a card still in state 6 is reported as 10 or 11
                  if (WeatherUiState.pointCount == 6) {
                     if (WeatherUiState.enabled) {
                        WeatherUiState.pointCount = 11;
                     } else {
                        WeatherUiState.pointCount = 10;
                     }
                  }

                  if (WeatherUiState.sampleCount == 6) {
                     if (WeatherUiState.enabled) {
                        WeatherUiState.sampleCount = 11;
                     } else {
                        WeatherUiState.sampleCount = 10;
                     }
                  }

                  // Card 1 reports pointCount and card 3 reports sampleCount, both with the
                  // current network type. For example, pointCount 6 with enabled set is sent as
                  // 11.
                  new CardShowReport().setCardIndex(1).setShowState(WeatherUiState.pointCount).markShown().setExtra((byte)0).setNetwork(network).send();
                  new CardShowReport().setCardIndex(3).setShowState(WeatherUiState.sampleCount).markShown().setExtra((byte)0).setNetwork(network).send();
                  // The counters and the flag are reset after reporting, so the next session
                  // starts from state 6.
                  WeatherUiState.pointCount = 6;
                  WeatherUiState.sampleCount = 6;
                  WeatherUiState.enabled = false;
               }

               boolean itemsRemoved = false;
               // indexOf boxes 8201 and searches by value, but remove(int) removes by position, so
               // the found index is what gets passed. Only the first occurrence is removed.
               int typeIndex = adapter.arrayList.indexOf(8201);
               if (typeIndex != -1) {
                  adapter.arrayList.remove(typeIndex);
                  itemsRemoved = true;
               }

               typeIndex = adapter.arrayList.indexOf(8202);
               if (typeIndex != -1) {
                  adapter.arrayList.remove(typeIndex);
                  itemsRemoved = true;
               }

               // Each style's ad card is detached: its view leaves its parent, its controller is
               // dropped, its item view is emptied and its binding is deleted.
               for (AdStyle style : AdStyle.values()) {
                  AdCardHolder holder = adapter.adCardsByStyle.get(style.value());
                  if (holder != null) {
                     adapter.adCardsByStyle.remove(style.value());
                     if (holder.adView != null) {
                        AdCardHolder.removeFromParent(holder.adView);
                     }

                     if (holder.adController != null) {
                        holder.adController = null;
                     }

                     ((ViewGroup)holder.itemView).removeAllViews();
                     if (adapter.adBindings.get(style.value()) != null) {
                        adapter.adBindings.delete(style.value());
                     }
                  }
               }

               // The adapter refreshes only when a type entry left the list. Removing ad holders
               // alone does not trigger a refresh.
               if (itemsRemoved) {
                  adapter.subscribeRefresh();
               }
            }
         }

         this.hasStarted = false;
      }

   }

   @Override
   public final void resume() {
      // The slide counters reset on every call, even when the view is not initialized or is
      // already resumed.
      this.slidUp = false;
      this.refreshCount = (byte)0;
      this.slideUpCount = (byte)0;
      if (this.initialized && !this.resumed) {
         this.resumed = true;
         CardEnvironment.getInstance();
         if (this.cardList != null) {
            // Pulls the current forecast into the cards before header updates are re-armed.
            this.refreshWeatherData();
            WeatherCardListView list = this.cardList;
            list.refreshEnabled = true;
            // Removing before adding keeps headerRunnable registered once when resume and pause
            // alternate.
            UpdateDispatcher.getInstance().removeListener(list.headerRunnable);
            UpdateDispatcher.getInstance().addListener(list.headerRunnable);
         }

         if (this.capsuleView != null) {
            this.capsuleProgress = 0;
            CapsuleView capsule = this.capsuleView;
            capsule.animating = true;
            System.currentTimeMillis();
            // postInvalidate schedules a redraw so that the capsule draws with animating set.
            capsule.postInvalidate();
            SdkCompat.getSdkFlag();
         }

         // Allows the next pause to send a fresh leave report.
         this.pauseReported = false;
      }

   }

   @Override
   public final void pause() {
      if (this.initialized) {
         if (this.resumed) {
            this.resumed = false;
            CardEnvironment.getInstance();
            if (this.cardList != null) {
               WeatherCardListView list = this.cardList;
               list.refreshEnabled = false;
               UpdateDispatcher.getInstance().removeListener(list.headerRunnable);
               // Only positions that currently have a view holder are returned, so only laid-out
               // PausableViewHolders get onPause.
               for (int i = 0; i < ((RecyclerView)list.contentView).getAdapter().getItemCount(); i++) {
                  RecyclerView.ViewHolder holder = ((RecyclerView)list.contentView).findViewHolderForAdapterPosition(i);
                  if (holder instanceof PausableViewHolder) {
                     ((PausableViewHolder)holder).onPause();
                  }
               }
            }

            if (this.capsuleView != null) {
               this.capsuleView.animating = false;
            }

            if (!this.pauseReported) {
               if (this.hasStarted) {
                  this.pauseReported = true;
                  // Whole seconds, truncated: 65,400 ms gives 65.
                  int stayTime = (int)((System.currentTimeMillis() - this.startTimeMillis) / 1000L);
                  AdProvider adData;
                  if (this.cardList != null) {
                     adData = ((WeatherCardAdapter)((RecyclerView)this.cardList.contentView).getAdapter()).adData;
                  } else {
                     adData = null;
                  }

                  // The ad type comes from the adapter's current ad provider, or 0 when there is
                  // none.
                  byte adType = adData != null ? (byte)adData.getAdStyle() : (byte)0;
                  AppConfig.getInstance();
                  SdkManager.getInstance();
                  if (this.slideData != null) {
                     WeatherDailyData[] dailyForecasts = this.slideData.dailyForecasts;
                  }

                  RecyclerView contentView = (RecyclerView)this.cardList.contentView;
                  if (contentView != null) {
                     WeatherCardAdapter adapter = (WeatherCardAdapter)contentView.getAdapter();
                     if (adapter != null && adapter.weatherData != null) {
                        WeatherDailyData[] dailyForecasts = adapter.weatherData.dailyForecasts;
                        WeatherHourlyData[] hourlyForecasts = adapter.weatherData.hourlyForecasts;
                     }
                  }

                  LeaveReportBuilder report = (new LeaveReportBuilder()).setIsFrom(this.slideData.index).setStayTime(stayTime).setNetwork(NetworkTypeHelper.getNetworkType(this.context)).setAdType(adType).setAdShowCount().setAdShowStatus().setPortType((byte)1);
                  report.putByte("weather", (byte)0);
                  report.setWeatherType(null).setWindSpeed(null).setWarningCard((byte)0).logReport();
                  (new MinusOneEvent(stayTime)).report();
                  AppWallWeatherEvent.flushClickReport();
               }

               // The slide report encodes slidUp as 1 for true and 2 for false.
               byte slideUp = (byte)(this.slidUp ? 1 : 2);
               int isFrom = this.slideData.index;
               byte refreshes = this.refreshCount;
               byte slideUps = this.slideUpCount;
               // Logged whenever no leave report has been sent this session, whether or not
               // hasStarted is set.
               EdgeWeatherSlide slideReport = new EdgeWeatherSlide();
               slideReport.putInt("isfrom", isFrom);
               slideReport.putByte("slideup", slideUp);
               slideReport.putByte("refreshcount", refreshes);
               slideReport.putByte("slideupcount", slideUps);
               slideReport.logReport();
            }
         }

         AppConfig.getInstance();
         SdkManager.getInstance();
         AppConfig.getInstance();
         System.currentTimeMillis();
         SdkManager.getInstance();
      }
   }

   /**
    * Takes the source's forecast into the card data and redraws the cards.
    */
   final void updateFromSource() {
      // With no source, or no current forecast, the cards are left as they are.
      WeatherDataSource data = this.source != null ? this.source.getWeatherNow() : null;
      if (data != null && this.cardList != null) {
         this.slideData.dailyForecasts = data.getDailyData();
         this.slideData.hourlyForecasts = data.getHourlyData();
         this.slideData.sunPhaseTime = data.getSunPhaseTime();
         // Alerts are updated only from ForecastData; any other source leaves the previous alerts
         // in place.
         if (data instanceof ForecastData) {
            this.slideData.alerts = ((ForecastData) data).getAlertData();
         }
         ((WeatherCardAdapter)((RecyclerView)this.cardList.contentView).getAdapter()).subscribeRefresh();
      }
   }

   /**
    * A pull on the card list: counted for the slide report, then the cards take the latest
    * forecast.
    */
   final void onPullRefresh() {
      // The counter is a byte, so it wraps after 127 pulls.
      this.refreshCount++;
      this.updateFromSource();
      this.cardList.onRefreshComplete();
   }

   private void refreshWeatherData() {
      AppConfig.getInstance();
      SdkManager.getInstance();
      // Before initialization nothing is copied from the source; only the initialized path calls
      // updateFromSource.
      if (!this.initialized) {
         CardEnvironment.getInstance();
      } else {
         this.updateFromSource();
         WeatherDailyData[] dailyForecasts = this.slideData.dailyForecasts;
         CardEnvironment.getInstance();
      }

   }

   @Override
   public final View getView() {
      return this;
   }

   @Override
   public final void start() {
      // Pausing first means the leave and slide reports are logged before the view is torn down.
      this.pause();
      if (this.initialized) {
         if (this.cardList != null) {
            ((RecyclerView)this.cardList.contentView).setOnLongClickListener(null);
         }

         UpdateDispatcher.getInstance().removeListener(this.sourceListener);
         // With initialized false, later calls to resume, pause and quit have no effect.
         this.initialized = false;
      }

   }

   @Override
   public final void setListener(WeatherListener listener) {
      // Only clears slideData.sdkData; the listener passed in is not kept.
      this.slideData.sdkData = null;
   }

   @Override
   public final void stop() {
      if (this.slideData != null) {
         // Marks the shared card data as ready; slideData is null only after the protected
         // constructor.
         this.slideData.ready = true;
      }

   }

   public void setWeatherContentViewPadding(int top, int bottom) {
      // The same LayoutParams object was used when the list was added. Passing it again makes the
      // list lay out with the new top and bottom margins.
      this.layoutParams.setMargins(0, top, 0, bottom);
      if (this.cardList != null) {
         this.cardList.setLayoutParams(this.layoutParams);
      }

   }

   @Override
   public final void setClickProvider(ClickProvider provider) {
      this.callback = provider;
      // A null provider is stored but not pushed to the adapter, so the adapter keeps the provider
      // it had before.
      if (this.callback != null) {
         this.bindCallback();
      }

   }

   private void bindCallback() {
      if (this.cardList != null && this.cardList.contentView != null) {
         Class<WeatherCardAdapter> adapterClass = WeatherCardAdapter.class;
         RecyclerView.Adapter adapter = ((RecyclerView)this.cardList.contentView).getAdapter();
         // Binding happens only when the list's adapter is a WeatherCardAdapter.
         if (adapterClass.isInstance(adapter)) {
            ((WeatherCardAdapter)adapter).clickHandlerProvider = this.callback;
         }
      }

   }

   protected WeatherSlideView() {
      // Leaves every field null and initialized false, so lifecycle calls do nothing here.
      super((Context)null);
   }

   /**
    * The card list of one city, showing the forecast of source and following its updates.
    */
   public WeatherSlideView(Context context, WeatherSource source, String locationKey) {
      super(context);
      this.context = context;
      this.source = source;
      this.slideData = new WeatherCardData();
      this.slideData.locationKey = locationKey;
      this.cardList = new WeatherCardListView(context);
      this.cardList.setScrollListener(this.sourceListener);
      ((RecyclerView)this.cardList.contentView).setAdapter(new WeatherCardAdapter(this.slideData));
      this.layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      this.addView(this.cardList, this.layoutParams);
      this.initialized = true;
      // Registered here and removed only in start.
      UpdateDispatcher.getInstance().addListener(this.sourceListener);
      // Fills the cards with the source's current forecast right away, without waiting for a
      // dispatched update.
      this.updateFromSource();
   }
}
