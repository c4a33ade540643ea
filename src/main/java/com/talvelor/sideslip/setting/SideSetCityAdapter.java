/*
 * Binds a list of CityData to rows of a city list, reusing row views through a CityViewHolder kept
 * as the row tag. Each row shows the city alias in a label, an edit field and a count view. It
 * enables or dims itself by city type and list size, and in edit mode it hides the delete control
 * for the only location city. Location rows also pull current weather from the side slip manager's
 * bridge to fill the description, temperature and icon, and to pick a background by weather kind.
 * The list view is captured from the first getView parent so that focusPendingItem can select a
 * row and open the keyboard on it.
 */
package com.talvelor.sideslip.setting;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.impl.fonticon.FontIconCache;
import com.obsarel.weather.request.model.ILocationData;
import com.obsarel.weather.request.address.AddressFormatter;
import com.obsarel.weather.sdk.WeatherDataSource;
import com.obsarel.weather.sdk.model.KWeatherType;
import com.obsarel.weather.sdk.model.WeatherDailyData;
import com.obsarel.weather.sdk.model.WeatherHourlyData;
import com.obsarel.weather.sdk.model.WeatherSunPhaseTimeData;
import com.drarivik.screensavernew.api.WeatherSource;
import com.talvelor.sideslip.SideSlipManager;
import com.talvelor.util.SoftInputUtils;

import java.util.List;

public class SideSetCityAdapter extends BaseAdapter {
    public View activeView;
    public com.talvelor.sideslip.LastCityRemoveListener host;
    public List<CityData> cityList;
    /**
     * Screen width in pixels of the system display, read once when the adapter is created.
     */
    public int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public boolean showLocation;
    /**
     * Row to focus next. focusPendingItem resets it to -1 after reading it.
     */
    public int pendingFocusPosition;
    public long lastUpdateTime;
    public boolean editMode;
    public boolean scrollEnabled = true;
    /**
     * Hint for rows with an empty alias, loaded from resources on the first getView.
     */
    private String emptyHint;
    /**
     * Set from the first AbsListView parent that getView sees, and null until then.
     */
    AbsListView listView;
    AbsListView.OnScrollListener scrollListener = new CityListScrollListener(this);
    View.OnTouchListener touchListener = new CityTouchListener(this);

    /**
     * The pending position is read and cleared first, so each request acts at most once. Positions
     * out of range, including -1, only clear it.
     */
    final void focusPendingItem() {
        int position = this.pendingFocusPosition;
        this.pendingFocusPosition = -1;
        if (position >= 0 && position < getCount()) {
            AbsListView listView = this.listView;
            // Detaches any scroll listener before the jump and leaves it detached afterwards.
            listView.setOnScrollListener(null);
            listView.setSelection(position);
            // getChildAt takes an index among the visible children, so the position is shifted by
            // the first visible one: position 7 with first visible 5 is child 2. An off-screen row
            // gives null, and then nothing is focused.
            View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
            View view = child != null ? child.findViewById(R.id.p1) : null;
            if (view != null) {
                view.requestFocus();
                SoftInputUtils.setSoftInputVisible(true, view);
            }
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // An unset list counts as empty.
        return this.cityList != null ? this.cityList.size() : 0;
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.cityList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        float dimAlpha = 0.5f;
        KWeatherType type = null;
        int invisible = 4;
        boolean clearEnabled = true;
        if ((parent instanceof AbsListView) && this.listView == null) {
            this.listView = (AbsListView) parent;
        }
        if (this.emptyHint == null) {
            this.emptyHint = parent.getResources().getString(R.string.ko);
        }
        CityViewHolder holder;
        // New rows are inflated and get a new holder; recycled rows reuse the holder taken from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.co, parent, false);
            holder = new CityViewHolder(this, convertView);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // Stores the current position on the edit field under key R.id.v, and it is rewritten on
        // every bind of a recycled row.
        holder.editText.setTag(R.id.v, Integer.valueOf(position));
        CityData data = holder.adapter.cityList.get(position);
        holder.cityData = data;
        boolean isLocation = data.type == 1;
        // When location data is present, its alias takes precedence over the stored alias.
        String cityAlias = data != null ? data.locationData != null ? data.locationData.getAlias() : data.alias : null;
        // Type 3 rows are disabled once the list holds 6 or more cities. With 6 entries, such a
        // row drops to half alpha and its header tag is cleared.
        boolean disabled = data.type == 3 && holder.adapter.getCount() >= 6;
        holder.itemView.setEnabled(!disabled);
        holder.icon.setEnabled(!disabled);
        holder.itemView.setAlpha(disabled ? 0.5f : 1.0f);
        holder.icon.setDuplicateParentStateEnabled(!disabled);
        holder.headerView.setTag(R.id.r, disabled ? null : data);
        // Counts the type 1 entries across the whole list on every bind.
        int locationCount = holder.adapter.countCurrentCities();
        boolean isLocation2 = data.type == 1;
        // the only location city cannot be removed
        boolean isSingleLocation = locationCount == 1 && isLocation2;
        // Delete is enabled only in edit mode and never for the single location city. An enabled
        // clear icon gets id R.id.p3 and full alpha; otherwise it has no id and is dimmed to 0.5.
        boolean deletable = (isSingleLocation ? false : clearEnabled) & holder.adapter.editMode;
        holder.clearIcon.setAlpha(deletable ? 1.0f : dimAlpha);
        holder.clearIcon.setId(deletable ? R.id.p3 : 0);
        holder.addButton.setTag(data);
        // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE. In edit mode, the only location
        // city swaps its clear icon for the add button.
        holder.clearIcon.setVisibility((holder.adapter.editMode && isSingleLocation) ? 4 : 0);
        holder.addButton.setVisibility((holder.adapter.editMode && isSingleLocation) ? 0 : 4);
        holder.nameView.setText(cityAlias);
        holder.editText.setText(cityAlias);
        holder.countView.setText(cityAlias);
        // The hint is set only for empty aliases, and a recycled row keeps an earlier hint, which
        // shows only while the field is empty.
        if (TextUtils.isEmpty(cityAlias)) {
            holder.editText.setHint(holder.adapter.emptyHint);
        }
        holder.divider.setVisibility(isLocation ? 4 : 0);
        holder.deleteView.setVisibility(isLocation ? 0 : 4);
        holder.editContainer.setVisibility(holder.adapter.showLocation ? 0 : 4);
        // The count view is visible only for location rows while showLocation is false.
        holder.countView.setVisibility((holder.adapter.showLocation || !isLocation) ? 4 : 0);
        // Weather comes from the bridge's current data, which is the same for every location row.
        // A missing bridge, source or data falls back to null or an empty string at each step.
        if (isLocation) {
            ILocationData location = data.locationData;
            WeatherSource bridge = SideSlipManager.getInstance().getScreenBridge();
            
            WeatherDataSource ds = bridge != null ? bridge.getWeatherNow() : null;
            
            WeatherDailyData[] dailyData = ds != null ? ds.getDailyData() : null;
            
            WeatherDailyData today = dailyData != null && dailyData.length > 0 ? dailyData[0] : null;
            if (today != null) {
                type = today.getWeatherType();
            }
            WeatherHourlyData[] hourlies = ds != null ? ds.getHourlyData() : null;
            WeatherSunPhaseTimeData sunTime = ds != null ? ds.getSunPhaseTime() : null;
            String weatherDesc = type != null ? type.getWeatherDesc(holder.titleView.getContext()) : "";
            String temperature = today != null ? WeatherTypeUtils.formatTemperature(today.dayPhaseCode) : "";
            // Uses the icon built from the first hourly entry and the sun phase when both exist,
            // and the type's plain icon otherwise. With no type, icon code 0 is looked up.
            String iconText = hourlies != null && hourlies.length > 0 && sunTime != null ? FontIconCache.getIconString(type != null ? type.getWeatherIcon(hourlies[0], sunTime) : 0) : FontIconCache.getIconString(type != null ? type.getWeatherIcon() : 0);
            holder.tipView.setText(AddressFormatter.describeLocation(location));
            holder.titleView.setText(weatherDesc);
            holder.subtitleView.setText(temperature);
            holder.detailView.setText(iconText);
            // The R.id.ox view is hidden when there is no temperature text.
            holder.findView(R.id.ox).setVisibility(!TextUtils.isEmpty(temperature) ? 0 : invisible);
        }
        // Type 3 rows always get the same background. For other rows the type here is null unless
        // weather was found, and the background then depends on how the helpers treat null.
        if (data.type == 3) {
            holder.headerView.setBackgroundResource(R.drawable.f_);
        } else if (WeatherTypeUtils.isSpecialWeather(type)) {
            holder.headerView.setBackgroundResource(R.drawable.fe);
        } else if (WeatherTypeUtils.isCloudyWeather(type)) {
            holder.headerView.setBackgroundResource(R.drawable.fb);
        } else if (WeatherTypeUtils.isRainy(type)) {
            holder.headerView.setBackgroundResource(R.drawable.fd);
        } else {
            holder.headerView.setBackgroundResource(R.drawable.fc);
        }
        return convertView;
    }

    /**
     * Stores the given list reference directly, refreshes the views and returns this so calls can
     * be chained.
     */
    public final SideSetCityAdapter setCityList(List<CityData> list) {
        this.cityList = list;
        notifyDataSetChanged();
        return this;
    }

    /**
     * Counts entries of type 1, the type getView treats as a location city. A null or empty list
     * gives 0.
     */
    public final int countCurrentCities() {
        int count = 0;
        if (this.cityList != null && !this.cityList.isEmpty()) {
            for (CityData data : this.cityList) {
                if (data.type == 1) {
                    count++;
                }
            }
        }
        return count;
    }
}
