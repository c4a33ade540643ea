/*
 * Builds and runs a horizontally paged weather panel, with one page per saved city plus a trailing
 * "add city" page while fewer than five pages exist. setup picks or inflates the pager, header and
 * indicator, loads cities through reloadCities and refreshPages, and binds the adapter and
 * indicator to the shared pageViews list. addCityWeather, reloadCities and the content observer
 * then keep weatherPages and pageViews in step, with each plugin's position matching its index.
 * onPanelShow and onPanelHide bracket one visible session, guarded by panelShown: they start and
 * stop the active page, count entries, and send usage reports. Back presses, dialogs and one-time
 * preference flags gate the location, confirm and dash popups.
 */
package com.talvelor.sideslip;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alterel.bitloader.map.ArrayMap;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.sdk.ClickProvider;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.lifecycle.LockLifecycle;
import com.talvelor.sideslip.data.FeedCounter;
import com.talvelor.sideslip.data.LocationProvider;
import com.talvelor.sideslip.indicator.CirclePageIndicator;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.panel.LifecycleCallbacks;
import com.talvelor.sideslip.setting.SideSlipPreferences;
import com.talvelor.sideslip.sideslipwidget.AddCityView;
import com.talvelor.sideslip.sideslipwidget.AutoSearchView;
import com.talvelor.sideslip.sideslipwidget.OnSlideListener;
import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;
import com.talvelor.ui.cover.dialog.ConfirmContent;
import com.talvelor.ui.cover.dialog.CoverDialog;
import com.talvelor.ui.cover.dialog.CoverDialog2;
import com.talvelor.ui.cover.dialog.CoverManager;
import com.talvelor.ui.cover.dialog.EnableContent;
import com.talvelor.ui.cover.dialog.LocationActionContent;
import com.talvelor.ui.cover.dialog.WeatherDashContent;
import com.talvelor.ui.cover.widget.ScrollableConfigViewPager;
import com.talvelor.report.CmCmcGpsReport;
import com.talvelor.report.EdgeWeatherActionReport;
import com.talvelor.report.ReportBase;
import com.talvelor.report.WeatherOldUserDlgReport;
import com.talvelor.report.WeatherUseReport;
import com.talvelor.util.AppUtils;
import com.talvelor.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the pager's click, page-change and slide listener and as a lifecycle callback. Most
 * public entry points are synchronized on this instance, so a mutation and a page-change callback
 * never interleave on the page lists.
 */
public final class WeatherPanel implements View.OnClickListener, ViewPager.OnPageChangeListener, LifecycleCallbacks, OnSlideListener {
    /**
     * Four density-independent pixels, converted to pixels once when the class is loaded.
     */
    public static final int gapSize = DisplayUtils.dpToPx(4.0f);
    /**
     * Only the value 1 matters here. isPanelStateOne compares against it, and the result is passed
     * to every header state change.
     */
    public byte panelState = 0;
    CirclePageIndicator pageIndicator;
    Context mContext;
    /**
     * One plugin per city, in the provider's order. Each plugin's myPosition must equal its index,
     * because scrolling and the selection codes rely on it.
     */
    List<LockLifecycle> weatherPages;
    /**
     * Page views in pager order. The city views come first; addCityView, when present, is the last
     * entry, so this list can be one longer than weatherPages.
     */
    List<View> pageViews;
    private SlidePagerAdapter pagerAdapter;
    public SideSlipHeaderView headerView;
    View.OnClickListener clickListener = new WeatherPanelClickListener(this);
    ViewPager viewPager;
    AddCityView addCityView;
    /**
     * True while addCityView is the last entry of pageViews. reloadCities resets it before
     * refreshPages rebuilds the list, and addCityWeather clears it when a fifth city takes the add
     * page's slot.
     */
    boolean hasAddCityPage = false;
    /**
     * Kept from setup and onPanelShow. Multiplied by 10 and added to a page position, it forms the
     * code passed to plugin start and onPageSelected; for example, type 2 at position 1 gives 21.
     */
    private int fromType = 0;
    /**
     * Pairs onPanelShow with onPanelHide, so a repeated show or hide does nothing. It is volatile
     * so the flag is read fresh across threads.
     */
    private volatile boolean panelShown = false;
    /**
     * Set by onPageSelected and consumed when scrolling goes idle. Minus one means no selection is
     * pending.
     */
    private int selectedPosition = -1;
    /**
     * Time the panel was shown. onPanelHide uses it for the stay time and stores it for the dash
     * popup's same-day check.
     */
    private long enterTime;
    private ClickProvider weatherListener = new WeatherClickProvider(this);
    private int cityCount;
    private ViewGroup rootView;
    private CoverDialog2 sideDialog;
    private CoverDialog2 weatherDashDialog;
    /**
     * Both dialogs attach here. The constructor sets it to rootView.
     */
    private ViewGroup dialogParent;
    private WeatherCityObserver cityObserver;

    /**
     * The observer's handler is built on the main looper, so its callbacks are delivered on the UI
     * thread. The observer stays registered until clearPages.
     */
    public WeatherPanel(Context context, ViewGroup viewGroup) {
        cityObserver = new WeatherCityObserver(this, new Handler(Looper.getMainLooper()));
        // Cities saved from the city list become pages while the panel is there.
        context.getContentResolver().registerContentObserver(CityDataStore.CITIES_URI, false, cityObserver);
        mContext = context;
        rootView = viewGroup;
        pageViews = new ArrayList<>();
        weatherPages = new ArrayList<>();
        dialogParent = rootView;
    }

    /**
     * Writes three preference values in a row: the closed flag, an incremented show count and the
     * current show time.
     */
    static void resetFirstRunFlags() {
        SideSlipPreferences.getInstance();
        SideSlipPreferences.saveBoolean("is_enable_control_window_card_closed", true);
        SideSlipPreferences.getInstance();
        SideSlipPreferences.incrementControlWindowCardShowCount();
        SideSlipPreferences.getInstance();
        SideSlipPreferences.recordControlWindowCardShowTime();
    }

    /**
     * Once this is set, showConfirmDialog no longer shows the confirm dialog.
     */
    public static void markCityConfirmed() {
        SideSlipPreferences.getInstance();
        SideSlipPreferences.saveBoolean("user_confirmed_city", true);
    }

    /**
     * Always returns true. It must run before any other panel method that touches the pager,
     * because it assigns viewPager, headerView, pageIndicator and pagerAdapter.
     */
    public final synchronized boolean setup(int type) {
        SideSlipManager.getInstance();
        fromType = type;
        // Stores the type in a static field. reportTopButtonClick later sends that field as
        // "isfrom", so the last panel set up wins.
        EventCodes.animDuration = type;
        // The first kind reuses views already inside rootView. The other two inflate a layout and
        // add it to rootView.
        if (EventCodes.isTypeOneEvent(type)) {
            SideSlipManager.getInstance();
            viewPager = (ViewPager) rootView.findViewById(R.id.yf);
            headerView = (SideSlipHeaderView) rootView.findViewById(R.id.qu);
            pageIndicator = (CirclePageIndicator) rootView.findViewById(R.id.qv);
            SideSlipManager.getInstance();
        } else if (EventCodes.isTypeTwoEvent(type)) {
            SideSlipManager.getInstance();
            FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R
                    .layout.d2, null);
            viewPager = (ScrollableConfigViewPager) frameLayout.findViewById(R.id.qt);
            headerView = (SideSlipHeaderView) frameLayout.findViewById(R.id.qu);
            pageIndicator = (CirclePageIndicator) frameLayout.findViewById(R.id.qv);
            rootView.addView(frameLayout);
            SideSlipManager.getInstance();
        } else {
            SideSlipManager.getInstance();
            FrameLayout frameLayout2 = (FrameLayout) LayoutInflater.from(mContext).inflate(R
                    .layout.d2, null);
            viewPager = (ScrollableConfigViewPager) frameLayout2.findViewById(R.id.qt);
            headerView = (SideSlipHeaderView) frameLayout2.findViewById(R.id.qu);
            pageIndicator = (CirclePageIndicator) frameLayout2.findViewById(R.id.qv);
            // Only the third kind moves the indicator down, to 69 dp from the top.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pageIndicator
                    .getLayoutParams();
            layoutParams.topMargin = DisplayUtils.dpToPx(69.0f);
            pageIndicator.setLayoutParams(layoutParams);
            rootView.addView(frameLayout2);
            SideSlipManager.getInstance();
        }
        // pagerAdapter is still null here, so refreshPages only builds the view list. It skips the
        // notify and scroll step, and the adapter gets the full list below.
        reloadCities();
        SideSlipManager.getInstance();
        pagerAdapter = new SlidePagerAdapter();
        // The adapter holds the same list object as pageViews. Later edits to pageViews reach the
        // pager once notifyDataSetChanged is called.
        pagerAdapter.views = pageViews;
        viewPager.setAdapter(pagerAdapter);
        // register this panel as a page change listener of the pager
        ViewPager pager = viewPager;
        pager.addOnPageChangeListener(this);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        // bind the indicator to the pager
        CirclePageIndicator indicator = pageIndicator;
        ViewPager indicatorPager = viewPager;
        // Rebinding detaches the indicator from any previous pager first. The adapter check throws
        // if no adapter is set, which is why binding comes after setAdapter.
        if (indicator.mViewPager != indicatorPager) {
            if (indicator.mViewPager != null) {
                indicator.mViewPager.removeOnPageChangeListener(indicator);
            }
            if (indicatorPager.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            indicator.mViewPager = indicatorPager;
            indicator.mViewPager.addOnPageChangeListener(indicator);
            indicator.invalidate();
        }
        // The dot count includes the add-city page when it is present.
        pageIndicator.setPointNums(pageViews.size());
        // The header title comes from the first city; with no city list this is the page built
        // with a null location.
        if (weatherPages != null && weatherPages.size() > 0) {
            SideWeatherPlugin sideWeatherPlugin = (SideWeatherPlugin) weatherPages.get(0);
            sideWeatherPlugin.setCallback(weatherListener);
            headerView.setTitle(AddressFormatter.describeLocation(sideWeatherPlugin
                    .locationData));
            headerView.showAddButton();
        }
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        return true;
    }

    /**
     * The lookup can return null, so the view is hidden only when found.
     */
    final void hideEnableButton() {
        View findViewById = rootView.findViewById(R.id.y9);
        if (findViewById != null) {
            findViewById.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds pageViews from weatherPages. Each plugin is prepared, and any plugin whose view
     * comes back null gets no page.
     */
    private void refreshPages() {
        pageViews.clear();
        for (LockLifecycle weatherPlugin : weatherPages) {
            ((SideWeatherPlugin) weatherPlugin).prepare(mContext);
            View view = weatherPlugin.getView();
            if (view != null) {
                adjustTopMargin(view);
                pageViews.add(view);
            }
        }
        SideSlipManager.getInstance();
        // The add page is appended only when at most four city views exist, so pageViews never
        // grows past five entries here.
        if (!hasAddCityPage && pageViews.size() < 5) {
            appendAddCityView();
        }
        // This step is skipped during setup, where the adapter does not exist yet. After a reload
        // it refreshes the pager, the dots and the title, then jumps back to the first page.
        if (pagerAdapter != null && weatherPages != null && weatherPages.size() > 0) {
            pagerAdapter.notifyDataSetChanged();
            pageIndicator.setPointNums(pageViews.size());
            SideWeatherPlugin sideWeatherPlugin = (SideWeatherPlugin) weatherPages.get(0);
            headerView.setTitle(AddressFormatter.describeLocation(sideWeatherPlugin
                    .locationData));
            scrollToPage(0, false);
        }
        SideSlipManager.getInstance();
    }

    /**
     * The view with id i3 must sit in a FrameLayout, or the cast fails. The top margin is 100, 105
     * or 90 dp depending on which of the three setup kinds fromType selects.
     */
    private void adjustTopMargin(View view) {
        View findViewById = view.findViewById(R.id.i3);
        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) findViewById
                .getLayoutParams());
        if (EventCodes.isTypeOneEvent(fromType)) {
            layoutParams.topMargin = DisplayUtils.dpToPx(100.0f);
        } else if (EventCodes.isTypeTwoEvent(fromType)) {
            layoutParams.topMargin = DisplayUtils.dpToPx(105.0f);
        } else {
            layoutParams.topMargin = DisplayUtils.dpToPx(90.0f);
        }
        findViewById.setLayoutParams(layoutParams);
    }

    /**
     * With replaceFirstCity set, the new city takes slot 0. Otherwise it is appended as a new
     * page, unless it is null, already shown, or five city pages already exist.
     */
    public final synchronized void addCityWeather(ILocationData newCity, boolean
            replaceFirstCity) {
        new StringBuilder("wrequest:").append(getClass().getSimpleName());
        new StringBuilder("addNewWeather,add city,update weather,city=").append(newCity);
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        if (replaceFirstCity) {
            SideSlipManager.getInstance();
            List<ILocationData> cityList = SideSlipManager.getInstance().getLocationProvider().getLocationList();
            // With more than one listed city, only entry 0 of the returned list is replaced, and
            // no page is rebuilt here.
            if (cityList != null && cityList.size() > 1) {
                cityList.set(0, newCity);
                pageIndicator.setVisibility(View.VISIBLE);
                pageIndicator.setPointNums(pageViews.size());
            } else {
                // With zero or one listed city, the panel is rebuilt around a single page: the old
                // first plugin is released, and every view and list is cleared before the new
                // plugin is added.
                releasePage(weatherPages.get(0));
                viewPager.removeAllViews();
                weatherPages.clear();
                pageViews.clear();
                pagerAdapter.notifyDataSetChanged();
                SideWeatherPlugin sideWeatherPlugin = new SideWeatherPlugin(newCity);
                sideWeatherPlugin.setCallback(weatherListener);
                weatherPages.add(sideWeatherPlugin);
                sideWeatherPlugin.prepare(mContext);
                View view = sideWeatherPlugin.getView();
                if (view != null) {
                    adjustTopMargin(view);
                    pageViews.add(view);
                    sideWeatherPlugin.setMyPosition(0);
                }
                appendAddCityView();
                pagerAdapter.invalidateAll = true;
                pagerAdapter.notifyDataSetChanged();
                headerView.showTitleState(AddressFormatter.describeLocation(newCity),
                        isPanelStateOne());
                addCityView.showAddButton();
                if (pageIndicator.getVisibility() == View.GONE) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                // Targets the last city page. With one city followed by the add page, size is 2,
                // so the target is 0.
                if (hasAddCityPage) {
                    scrollToPage(pageViews.size() - 2, true);
                } else {
                    scrollToPage(pageViews.size() - 1, true);
                }
                // Sends the same code the idle-scroll handler would send, so the new page acts as
                // selected right away.
                sideWeatherPlugin.onPageSelected(fromType * 10 + sideWeatherPlugin.myPosition);
                pageIndicator.setPointNums(pageViews.size());
            }
            // Runs for both replace paths, so choosing a replacement city counts as confirming it.
            markCityConfirmed();
            hideEnableButton();
        } else {
            hideEnableButton();
            int size = pageViews.size();
            // isNewCity returns false for null or for a city already shown, and in the duplicate
            // case it has already scrolled to that city's page.
            if (!isNewCity(newCity)) {
                SideSlipManager.getInstance();
                return;
            }
            // Five page views with no add page means five city pages, so the panel is full.
            if (size == 5 && !hasAddCityPage) {
                SideSlipManager.getInstance();
                return;
            }
            SideWeatherPlugin sideWeatherPlugin2 = new SideWeatherPlugin(newCity);
            sideWeatherPlugin2.setCallback(weatherListener);
            weatherPages.add(sideWeatherPlugin2);
            SideSlipManager.getInstance();
            sideWeatherPlugin2.prepare(mContext);
            View view2 = sideWeatherPlugin2.getView();
            if (view2 != null) {
                adjustTopMargin(view2);
                // Four cities plus the add page: the add page is detached from the pager and the
                // list, and the new city takes index 4 as the fifth and last page.
                if (size == 5) {
                    if (addCityView != null) {
                        pageViews.remove(addCityView);
                        ViewGroup parent = (ViewGroup) addCityView.getParent();
                        if (parent != null) {
                            parent.removeView(addCityView);
                        }
                        hasAddCityPage = false;
                    }
                    pageViews.add(view2);
                    sideWeatherPlugin2.setMyPosition(size - 1);
                } else {
                    // The view goes in just before the trailing add page. For example, with size 3
                    // (two cities and the add page), the new city lands at index 2 and the add
                    // page moves to 3.
                    sideWeatherPlugin2.setMyPosition(size - 1);
                    pageViews.add(size - 1, view2);
                }
            }
            pagerAdapter.invalidateAll = true;
            headerView.showTitleState(AddressFormatter.describeLocation(newCity),
                    isPanelStateOne());
            addCityView.showAddButton();
            pageIndicator.setVisibility(View.VISIBLE);
            pagerAdapter.notifyDataSetChanged();
            // Same target rule as the replace path: the new city is the last city page.
            if (hasAddCityPage) {
                scrollToPage(pageViews.size() - 2, true);
            } else {
                scrollToPage(pageViews.size() - 1, true);
            }
            sideWeatherPlugin2.onPageSelected(fromType * 10 + sideWeatherPlugin2.myPosition);
            pageIndicator.setPointNums(pageViews.size());
        }
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
    }

    /**
     * Matching uses ILocationData.equals against each plugin's location. The first match returns
     * false after jumping to that page and, if the indicator was hidden, showing it again on that
     * position.
     */
    private boolean isNewCity(ILocationData newCity) {
        if (newCity != null) {
            for (LockLifecycle weatherPlugin : weatherPages) {
                SideWeatherPlugin sideWeatherPlugin = (SideWeatherPlugin) weatherPlugin;
                if (newCity.equals(sideWeatherPlugin.locationData)) {
                    // the city is already shown: jump to its page instead of adding it
                    addCityView.showAddButton();
                    scrollToPage(sideWeatherPlugin.myPosition, true);
                    if (pageIndicator.getVisibility() == View.GONE) {
                        pageIndicator.setVisibility(View.VISIBLE);
                        pageIndicator.onPageSelected(sideWeatherPlugin.myPosition);
                    }
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Syncs the pages to the provider's city list. It returns early, without touching any view,
     * when the count and order already match. Otherwise it rebuilds weatherPages in provider
     * order, keeping plugins whose city is still listed, and then calls refreshPages.
     */
    final void reloadCities() {
        int cityIndex = 0;
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
        List<ILocationData> cityList = SideSlipManager.getInstance().getLocationProvider().getLocationList();
        if (weatherPages != null && weatherPages.size() != 0) {
            boolean changed;
            // The lists are compared pairwise by index. A null entry in the provider list is
            // treated as matching, and any size difference counts as a change.
            if (cityList.size() == weatherPages.size()) {
                Iterator<ILocationData> it = cityList.iterator();
                int pageIndex = 0;
                changed = false;
                while (it.hasNext()) {
                    ILocationData next = it.next();
                    ILocationData locationData1 = ((SideWeatherPlugin) weatherPages.get(pageIndex))
                            .locationData;
                    pageIndex++;
                    if (next != null && !next.equals(locationData1)) {
                        changed = true;
                        break;
                    }
                }
            } else {
                changed = true;
            }
            // No change found, so pages, views and positions are left as they are.
            if (!changed) {
                Log.d("Robin",
                        "\u5929\u6c14\u9762\u677f\u6570\u91cf\u548c\u987a\u5e8f\u5b8c\u5168\u4e00\u81f4\uff0c\u4e0d\u9700\u8981\u91cd\u65b0\u5237\u65b0\uff01");
                return;
            }
            hasAddCityPage = false;
            Map<ILocationData, LockLifecycle> keepLocation = new ArrayMap<>();
            keepLocation.clear();
            // Every view is detached from the pager, because refreshPages supplies a fresh view
            // list afterwards.
            viewPager.removeAllViews();
            // keep the pages whose city is still listed, release the others
            for (LockLifecycle stop : weatherPages) {
                ILocationData locationData = ((SideWeatherPlugin) stop).locationData;
                if (cityList.contains(locationData)) {
                    keepLocation.put(locationData, stop);
                    continue;
                }
                releasePage(stop);
            }
            // Kept plugins are reused as they are, and new cities get a fresh plugin with the
            // click callback. Every plugin is then renumbered by its index in the provider list.
            List<LockLifecycle> newPlugins = new ArrayList<>();
            newPlugins.clear();
            for (ILocationData newCityData : cityList) {
                SideWeatherPlugin sideWeatherPlugin2;
                if (keepLocation.containsKey(newCityData)) {
                    sideWeatherPlugin2 = (SideWeatherPlugin) keepLocation.get(newCityData);
                } else {
                    sideWeatherPlugin2 = new SideWeatherPlugin(newCityData);
                    sideWeatherPlugin2.setCallback(weatherListener);
                }
                sideWeatherPlugin2.setMyPosition(cityIndex);
                newPlugins.add(sideWeatherPlugin2);
                cityIndex++;
            }
            // The old list object is emptied before the field points at the new one.
            weatherPages.clear();
            weatherPages = newPlugins;
            cityCount = weatherPages.size();
            pagerAdapter.invalidateAll = true;
        } else {
            hasAddCityPage = false;
            if (cityList != null && !cityList.isEmpty()) {
                int position = 0;
                for (ILocationData newCityData : cityList) {
                    SideWeatherPlugin sideWeatherPlugin = new SideWeatherPlugin(newCityData);
                    sideWeatherPlugin.setCallback(weatherListener);
                    sideWeatherPlugin.setMyPosition(position);
                    weatherPages.add(sideWeatherPlugin);
                    cityCount++;
                    position++;
                }
            } else {
                SideWeatherPlugin sideWeatherPlugin1 = new SideWeatherPlugin(null);
                sideWeatherPlugin1.setCallback(weatherListener);
                weatherPages.add(sideWeatherPlugin1);
                cityCount = 1;
            }
            SideSlipManager.getInstance();
        }
        refreshPages();
    }

    /**
     * Drives the page through stop, pause, show and onDestroy in that order before it is dropped.
     * clearPages uses the last two calls the same way.
     */
    private static void releasePage(LockLifecycle weatherPlugin) {
        weatherPlugin.stop();
        weatherPlugin.pause();
        weatherPlugin.show();
        weatherPlugin.onDestroy();
    }

    /**
     * A single AddCityView is created and then reused on every rebuild. Its listener is this
     * panel, so sliding on it reaches onSlide.
     */
    private void appendAddCityView() {
        if (addCityView == null) {
            addCityView = new AddCityView(mContext);
            addCityView.addCityListener = this;
        }
        pageViews.add(addCityView);
        hasAddCityPage = true;
    }

    public static void onSlideIn() {
    }

    public static void onSlideOut() {
    }

    /**
     * Does its work only on the first call after a hide. It starts and resumes the first page with
     * code fromType times 10, possibly shows one location dialog, then records the entry time and
     * count.
     */
    public final synchronized void onPanelShow(int type, OnActionConfirmedListener actionListener) {
        SideSlipManager.getInstance();
        hideEnableButton();
        if (panelShown) {
            SideSlipManager.getInstance();
        } else {
            SideSlipManager.getInstance();
            panelShown = true;
            fromType = type;
            if (this.weatherPages.size() > 0) {
                if (pageIndicator != null && pageIndicator.getVisibility() == View.GONE) {
                    pageIndicator.setVisibility(View.VISIBLE);
                }
                LockLifecycle weatherPlugin = this.weatherPages.get(0);
                weatherPlugin.start(fromType * 10);
                weatherPlugin.resume();
                SideSlipManager.getInstance();
                ILocationData currentLocationData = SideSlipManager.getInstance().getLocationProvider().getCurrentLocation();
                if (currentLocationData != null) {
                    SideSlipPreferences.getInstance();
                    boolean upgradeEvent = SideSlipPreferences.getBoolean(
                            "first_location_tip_showed", false);
                    Log.d("Casey", "onPanelShow,isUpgrade=" + upgradeEvent);
                    SideSlipManager.getInstance();
                    // When the feed count is exactly 2, the only candidate is the
                    // location-permission dialog. It shows at most once ever, only on API 23 or
                    // later, only when neither fine nor coarse location is granted, and for type
                    // 1035 only when overlays are allowed.
                    if (SideSlipManager.getInstance().getFeedCounter().getFeedCount() == 2) {
                        SideSlipPreferences.getInstance();
                        if (!SideSlipPreferences.getBoolean("gps_dlg_showed", false)
                                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && ContextCompat.checkSelfPermission(mContext,
                                "android.permission.ACCESS_FINE_LOCATION") != PackageManager
                                .PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mContext,
                                "android.permission.ACCESS_COARSE_LOCATION") != PackageManager
                                .PERMISSION_GRANTED
                                && (fromType != 1035 || Settings.canDrawOverlays(mContext))) {
                            CoverDialog actionContent = new CoverDialog(new
                                    LocationActionContent(
                                    currentLocationData, new GpsDialogButtonListener
                                    (actionListener)), rootView);
                            actionContent.dismissListener = new GpsDialogDismissListener();
                            actionContent.show();
                            SideSlipPreferences.getInstance();
                            SideSlipPreferences.saveBoolean("gps_dlg_showed", true);
                            new CmCmcGpsReport().setOp((byte) 1).markSuccess().send(false);
                        }
                    } else if (upgradeEvent) {
                        showConfirmDialog(currentLocationData, true);
                    } else {
                        showConfirmDialog(currentLocationData, false);
                    }
                }
                enterTime = System.currentTimeMillis();
                SideSlipPreferences.getInstance();
                // The count stops at 2, which is the exact value maybeShowWeatherDash looks for.
                if (SideSlipPreferences.getInt("weather_dash_enter_count") < 2) {
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveInt("weather_dash_enter_count",
                            SideSlipPreferences.getInt("weather_dash_enter_count") + 1);
                }
                if (this.weatherPages.size() > 0) {
                    for (LockLifecycle page : this.weatherPages) {
                    }
                }
                // A visible view with this id at show time is reported with action "1".
                if (rootView.findViewById(R.id.y9).getVisibility() == View.VISIBLE) {
                    reportTopButtonClick(false);
                }
            }
        }
    }

    /**
     * Undoes onPanelShow once: it stops and pauses the page being viewed, resets the pager to page
     * 0, and sends a usage report when a current location exists.
     */
    public final synchronized void onPanelHide() {
        SideSlipManager.getInstance();
        if (!panelShown) {
            SideSlipManager.getInstance();
        } else {
            SideSlipManager.getInstance();
            panelShown = false;
            int size = weatherPages.size();
            if (size > 0) {
                int currentItem = viewPager.getCurrentItem();
                // The current item can be the add page, which has no plugin, so the index is
                // clamped. With three cities and the add page selected at 3, plugin 2 is used.
                int pageIndex = currentItem >= size ? size - 1 : currentItem;
                LockLifecycle weatherPlugin = weatherPages.get(pageIndex);
                weatherPlugin.stop();
                weatherPlugin.pause();
                viewPager.setCurrentItem(0);
                if (addCityView != null) {
                    addCityView.showAddButton();
                }
                long currentTimeMillis = System.currentTimeMillis() - this.enterTime;
                WeatherUseReport useReport = new WeatherUseReport();
                // Maps the first network-state value: -1 to 3, 0 to 2 and 1 to 1. Any other value
                // leaves the field unset.
                switch (AppUtils.getNetworkState(mContext)[0]) {
                    case -1:
                        useReport.setNetwork((byte) 3);
                        break;
                    case 0:
                        useReport.setNetwork((byte) 2);
                        break;
                    case 1:
                        useReport.setNetwork((byte) 1);
                        break;
                    default:
                        break;
                }
                SideSlipPreferences.getInstance();
                // The show time is stored, not the hide time. maybeShowWeatherDash compares that
                // day against today.
                SideSlipPreferences.saveLong("weather_dash_enter_time", enterTime);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmm");
                int cityCount = this.weatherPages == null ? 0 : this.weatherPages.size();
                SideSlipManager.getInstance();
                ILocationData currentLocationData = SideSlipManager.getInstance().getLocationProvider().getCurrentLocation();
                if (currentLocationData != null) {
                    // Milliseconds become whole seconds; for example, 45900 ms gives 45. The cast
                    // to short keeps only 16 bits, so stays past 32767 seconds wrap around.
                    useReport.addParam("staytime", String.valueOf((short) ((int) (currentTimeMillis /
                            1000L))));
                    useReport.addParam("isfrom", String.valueOf(fromType));
                    useReport.addParam("citycount", String.valueOf(((byte) cityCount)));
                    useReport.addParam("localtime2", simpleDateFormat.format(new Date()));
                    String locationData2 = AddressFormatter.describeLocation(currentLocationData);
                    // A null description is sent as an empty string, and every "&" becomes "#"
                    // before sending.
                    useReport.addParam("cityname", locationData2 == null ? "" : locationData2
                            .replaceAll("&", "#"));
                    useReport.addParam("citycode", currentLocationData.getCityCode());
                    useReport.send(true);
                }
            }
        }
    }

    /**
     * This undoes the listener registrations done in the constructor and setup. The adapter is
     * notified after the views are cleared.
     */
    public final synchronized void clearPages() {
        // weatherPages and pageViews are emptied, so any later refresh starts from nothing, and
        // panelShown is reset so a new show runs fully.
        SideSlipManager.getInstance();
        mContext.getContentResolver().unregisterContentObserver(cityObserver);
        for (LockLifecycle weatherPlugin : weatherPages) {
            weatherPlugin.show();
            weatherPlugin.onDestroy();
        }
        if (pageViews != null) {
            pageViews.clear();
        }
        pagerAdapter.notifyDataSetChanged();
        if (weatherPages != null) {
            weatherPages.clear();
        }
        panelShown = false;
        // unregister this panel from the pager's page change listeners
        ViewPager pager = viewPager;
        pager.removeOnPageChangeListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only clicks on this one id are handled: the click is reported with action "2", and the
        // dialog opens with source value 4.
        if (v.getId() == R.id.y9) {
            reportTopButtonClick(true);
            showEnableDialog(4);
        }
    }

    @Override
    public final void onSlide() {
        if (headerView != null) {
            pageIndicator.setVisibility(View.GONE);
            headerView.setHeaderState(SideSlipHeaderView.HeaderState.SEARCH, 11,
                    isPanelStateOne());
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int px) {
    }

    @Override
    public final void onPageSelected(int i) {
        selectedPosition = i;
        SideSlipManager.getInstance();
        if (headerView != null) {
            if (hasAddCityPage && i >= weatherPages.size()) {
                addCityView.showAddButton();
                headerView.setHeaderState(SideSlipHeaderView.HeaderState.ADD_PAGE, null,
                        isPanelStateOne());
            } else {
                SideWeatherPlugin plugin = (SideWeatherPlugin) weatherPages.get(i);
                headerView.setHeaderState(SideSlipHeaderView.HeaderState.NORMAL,
                        AddressFormatter
                        .describeLocation(plugin.locationData), isPanelStateOne());
            }
        }
        // The header's add and menu buttons are hidden on the add page and shown on every city
        // page.
        View view = pageViews.get(i);
        if (view instanceof AddCityView) {
            headerView.addButton.setVisibility(View.INVISIBLE);
            headerView.hideMenuButton();
        } else {
            headerView.showAddButton();
            headerView.showMenuButton();
        }
        hideEnableButton();
    }

    @Override
    public final synchronized void onPageScrollStateChanged(int i) {
        SideSlipManager.getInstance();
        int position = selectedPosition;
        if (i == ViewPager.SCROLL_STATE_IDLE && position != -1) {
            SideSlipManager.getInstance();
            SideSlipManager.getInstance();
            for (LockLifecycle weatherPlugin : weatherPages) {
                new StringBuilder("WeatherPluginHelper position:").append(((SideWeatherPlugin)
                        weatherPlugin).myPosition);
                SideSlipManager.getInstance();
                ((SideWeatherPlugin) weatherPlugin).onPageSelected(fromType * 10 + position);
            }
            SideSlipManager.getInstance();
            // The dots come back if onSlide hid them, unless the settled page is the last entry.
            if (position != pageViews.size() - 1 && pageIndicator.getVisibility() == View.GONE) {
                pageIndicator.setVisibility(View.VISIBLE);
            }
            EdgeWeatherActionReport edgeWeatherActionReport = new EdgeWeatherActionReport();
            edgeWeatherActionReport.setAction((byte) 2);
            edgeWeatherActionReport.send(false);
        }
        SideSlipManager.getInstance();
        // The pending selection is dropped on every idle state, so a later settle without a new
        // selection sends nothing.
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            selectedPosition = -1;
        }
        SideSlipManager.getInstance();
        SideSlipManager.getInstance();
    }

    /**
     * Returns true when the press was consumed. It does nothing while the panel is hidden.
     * Otherwise only the first matching case acts: the side dialog, the dash dialog, a shared
     * cover, an open search popup, leaving the add page, then the dash popup.
     */
    public final synchronized boolean onBackPressed() {
        boolean handled = false;
        if (panelShown) {
            SideSlipManager.getInstance();
            if (sideDialog != null && sideDialog.isShowing()) {
                sideDialog.dismiss();
                sideDialog = null;
                handled = true;
            } else if (weatherDashDialog != null && weatherDashDialog.isShowing()) {
                weatherDashDialog.dismiss();
                weatherDashDialog = null;
                handled = true;
            } else if (CoverManager.getInstance() != null && CoverManager.getInstance().isShowing()) {
                CoverManager.getInstance().dismiss();
                handled = true;
            } else {
                if (this.headerView != null) {
                    SideSlipHeaderView sideSlipHeaderView = this.headerView;
                    boolean searchClosed;
                    if (sideSlipHeaderView.searchView != null) {
                        AutoSearchView searchView = sideSlipHeaderView.searchView;
                        boolean popupClosed;
                        // An open suggestion popup is cleared and closed, the header resets, and
                        // the city page controls are restored.
                        if (searchView.mPopupWindow.isShowing()) {
                            searchView.searchInput.setText("");
                            searchView.showPopup(false);
                            popupClosed = true;
                        } else {
                            popupClosed = false;
                        }
                        if (popupClosed) {
                            sideSlipHeaderView.resetHeader();
                            searchClosed = true;
                        } else {
                            searchClosed = false;
                        }
                    } else {
                        searchClosed = false;
                    }
                    if (searchClosed) {
                        addCityView.setVisibility(View.VISIBLE);
                        addCityView.showAddButton();
                        pageIndicator.setVisibility(View.VISIBLE);
                        this.headerView.showTitle();
                        return true;
                    }
                }
                // On the add page, the current item equals the number of city pages, so back
                // returns to the first city.
                if (hasAddCityPage && viewPager.getCurrentItem() == weatherPages.size()) {
                    scrollToPage(0, true);
                    handled = true;
                } else if (maybeShowWeatherDash()) {
                    handled = true;
                }
            }
        }
        return handled;
    }

    /**
     * The page change is posted to the manager's handler rather than set directly, so it runs
     * after the current call, including any adapter notify, has returned.
     */
    private void scrollToPage(int pageIndex, boolean animation) {
        SideSlipManager.getInstance().mHandler.post(new SetCurrentPageTask(this,
                pageIndex, animation));
    }

    /**
     * Shows the confirm dialog at most once ever, and only while the user has not confirmed a
     * city. The shown flag is saved right after showing.
     */
    private void showConfirmDialog(ILocationData locationData, boolean isUpgrade) {
        if (locationData != null) {
            SideSlipPreferences.getInstance();
            if (!SideSlipPreferences.getBoolean("old_ver_new_confirm_dlg_showed", false)) {
                SideSlipManager.getInstance();
                SideSlipPreferences.getInstance();
                if (!SideSlipPreferences.getBoolean("user_confirmed_city", false)) {
                    CoverDialog dialog = new CoverDialog(new ConfirmContent
                            (locationData, new EnableDialogListener
                            (this, isUpgrade)), rootView);
                    dialog.dismissListener = new EnableDialogDismissListener(isUpgrade);
                    dialog.show();
                    WeatherOldUserDlgReport.report((byte) 1, (byte) 0, isUpgrade);
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveBoolean("old_ver_new_confirm_dlg_showed", true);
                }
            }
        }
    }

    @Override
    public final void onScreenOn() {
    }

    /**
     * Only a showing shared cover is dismissed; the pages are left untouched.
     */
    @Override
    public final void onExit() {
        if (CoverManager.getInstance().isShowing()) {
            CoverManager.getInstance().dismiss();
        }
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Shows the dash dialog in two stages and returns true when it shows. Both stages need feed
     * count 1 and a connection. The first needs two recorded entries with the last one today. The
     * second needs the first done, then at least 36 hours since that popup, and runs only once.
     */
    public final boolean maybeShowWeatherDash() {
        SideSlipManager.getInstance();
        if (SideSlipManager.getInstance().getFeedCounter().getFeedCount() == 1 && AppUtils.isNetworkConnected(mContext)) {
            SideSlipPreferences.getInstance();
            if (!SideSlipPreferences.getBoolean("is_popup_weather_dash", false)) {
                SideSlipPreferences.getInstance();
                int dashEnterCount = SideSlipPreferences.getInt("weather_dash_enter_count");
                SideSlipPreferences.getInstance();
                long dashEnterTime = SideSlipPreferences.getLong("weather_dash_enter_time", 0L);
                if (dashEnterCount == 2 && !TimeUtils.isDifferentDay(dashEnterTime)) {
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveBoolean("is_popup_weather_dash", true);
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveLong("weather_dash_popup_time", System.currentTimeMillis());
                    if (CoverManager.getInstance().getContent() == null) {
                        SideSlipManager.getInstance();
                    }
                    // Each showing builds a new dialog, so onBackPressed can dismiss and clear it
                    // by reference.
                    this.weatherDashDialog = new CoverDialog2();
                    this.weatherDashDialog.setParent(this.dialogParent);
                    this.weatherDashDialog.show(new WeatherDashContent());
                    return true;
                }
            } else {
                SideSlipPreferences.getInstance();
                long dashPopupTime = SideSlipPreferences.getLong("weather_dash_popup_time", 0L);
                SideSlipPreferences.getInstance();
                if (!SideSlipPreferences.getBoolean("is_create_weather_dash_shortcut", false)
                        && TimeUtils.isOlderThan36Hours(dashPopupTime)) {
                    SideSlipPreferences.getInstance();
                    SideSlipPreferences.saveBoolean("is_create_weather_dash_shortcut", true);
                    if (CoverManager.getInstance().getContent() == null) {
                        SideSlipManager.getInstance();
                    }
                    this.weatherDashDialog = new CoverDialog2();
                    this.weatherDashDialog.setParent(this.dialogParent);
                    this.weatherDashDialog.show(new WeatherDashContent());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Any dialog already held is dismissed first, so at most one enable dialog is held at a time.
     * The view with id y9 is then hidden.
     */
    final void showEnableDialog(int from) {
        if (sideDialog != null) {
            sideDialog.dismiss();
        }
        EnableContent myEnableContent = new EnableContent(from);
        myEnableContent.clickListener = new PageClickListener(this);
        ViewGroup vg = dialogParent;
        sideDialog = new CoverDialog2();
        sideDialog.setParent(vg);
        sideDialog.show(myEnableContent);
        new StringBuilder("mEnableSideDialog=").append(sideDialog.parentView);
        SideSlipManager.getInstance();
        rootView.findViewById(R.id.y9).setVisibility(View.GONE);
    }

    /**
     * "isfrom" is the type last stored by setup; "action" is "2" for a click and "1" for being
     * shown.
     */
    private static void reportTopButtonClick(boolean clicked) {
        new ReportBase("cm_edgweather_top_button").addParam("isfrom", String.valueOf(EventCodes
                .animDuration)).addParam("action", clicked ? "2" : "1").send(false);
    }

    /**
     * Returns false for a null context and on any API level below 23. Otherwise it returns true
     * when either fine or coarse location is granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED);
    }

    final boolean isPanelStateOne() {
        return panelState == 1;
    }
}
