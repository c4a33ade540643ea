/*
 * Runs the header bar of a side-slip weather panel, switching it between a normal title bar, a
 * city-search bar and an add-city page. setHeaderState saves the old state in previousState, then
 * shows or hides the back, menu, title and add controls and a search container that is inflated on
 * first use. Clicks go to the CardActionListener. Search results come back through onResult, which
 * passes the chosen location on and closes search. A city-search report exists only while search
 * is open: showSearch creates or reuses it, and hideSearch sends it and drops it.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.obsarel.weather.request.model.ILocationData;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.report.EdgeWeatherActionReport;
import com.talvelor.report.EdgeWeatherCitySearchReport;
import com.talvelor.sideslip.WeatherPanel;
import com.talvelor.sideslip.setting.TouchAreaExpander;

public class SideSlipHeaderView extends RelativeLayout implements View.OnClickListener, ResultCallback {
    /**
     * Starts as NORMAL, so previousState also starts as NORMAL; previousState is the state before
     * the last setHeaderState call and is restored when search closes.
     */
    private HeaderState currentState = HeaderState.NORMAL;
    private HeaderState previousState = currentState;
    /**
     * Non-null only from showSearch until hideSearch; onResult marks it as a successful add before
     * hideSearch sends it.
     */
    private EdgeWeatherCitySearchReport session = null;// 城市搜索行为记录
    private Context mContext;
    private TextView titleText;
    private TextView backText;
    public View addButton;

    private View backButton;
    private View menuButton;
    private View clearButton;
    private ViewGroup searchContainer;
    public AutoSearchView searchView;

    private ImageView editIcon;
    /**
     * Passed along with the next selected location and then cleared, so only one result carries
     * the refresh request.
     */
    public boolean needsRefresh;
    public CardActionListener listener;
    /**
     * Set by applyDarkStyle and read only when the search view and clear button are first set up
     * in showSearch, so styling applied after the first search opens does not reach them.
     */
    private boolean searchStyled = false;

    public SideSlipHeaderView(Context context) {
        this(context, null);
    }

    public SideSlipHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideSlipHeaderView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        // Inflates into this view with attachToRoot true, which is why the findViewById calls
        // below find the children.
        LayoutInflater.from(context).inflate(R.layout.eq, this, true);

        backText = (TextView) findViewById(R.id.y6);
        // 调整返回文字的点击区域
        View touchView = backText;
        // The size comes from DisplayUtils.dpToPx; a zero result skips the expansion entirely.
        int expandSize = DisplayUtils.dpToPx(-10.0F);
        if (touchView != null && expandSize != 0) {
            ViewGroup parent = (ViewGroup) touchView.getParent();
            if (parent != null) {
                // Posting to the parent delays the expander until after layout, when the back text
                // has real bounds to grow from.
                parent.post(new TouchAreaExpander(touchView, expandSize, parent));
            }
        }
        titleText = (TextView) findViewById(R.id.ya);
        menuButton = findViewById(R.id.y7);
        backButton = findViewById(R.id.ux);
        addButton = findViewById(R.id.y8);
        editIcon = (ImageView) findViewById(R.id.y_);

        // Every header control shares this class as its click handler, so all clicks are sorted in
        // onClick.
        editIcon.setOnClickListener(this);
        addButton.setOnClickListener(this);

        backText.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The listener hears about every click before the view-specific branch below runs.
        if (listener != null) {
            listener.onViewAttached(view);
        }

        if (view == backText || view == backButton && listener != null) {
            listener.onSearchOpened();
        } else if (view == menuButton && listener != null) {
            // A menu click records an action report before the listener is told to close search.
            EdgeWeatherActionReport report = new EdgeWeatherActionReport();
            report.setAction((byte) 3);
            report.send(false);
            listener.onSearchClosed();
        } else if (view == clearButton) {
            // Empties the search text when the clear button is tapped.
            if (searchView != null) {
                searchView.clearInput();
            }
            if (listener != null && TextUtils.isEmpty(searchView.searchInput != null ? searchView.searchInput.getText() : null)) {
            }
        } else if (view == this.searchView) {
            // do nothing
        } else if (view == addButton) {
            listener.onDismiss();
        }
    }

    /**
     * Casts the result to ILocationData; a null result changes nothing and leaves search open.
     */
    @Override
    public final void onResult(Object item) {
        ILocationData locationData = (ILocationData) item;
        if (locationData != null) {
            if (this.session != null) {
                this.session.setAddSuccess(true);
            }
            if (listener != null) {
                listener.onLocationChanged(locationData, needsRefresh);
                // Cleared after one delivery so later results do not ask for a refresh again.
                needsRefresh = false;
            }
            // Closing search here also sends the session report that was just marked successful.
            resetHeader();
        }
    }

    /**
     * Clears the search text and focus, hides the keyboard and closes search. It then restores the
     * previous state even when the search container was not visible, a case in which hideSearch
     * leaves the state alone.
     */
    public final void resetHeader() {
        if (searchView != null) {
            searchView.clearFocus();
            searchView.clearInput();
        }
        toggleKeyboard(true);
        hideSearch();
        currentState = previousState;
    }

    /**
     * 打开或隐藏输入法键盘
     */
    private void toggleKeyboard(boolean isHide) {
        // Before the first showSearch there is no search view, so keyboard calls do nothing.
        if (searchView != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isHide) {
                // The search view's window token is used, so the keyboard hides only for the
                // window the header is in.
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                // Toggles the keyboard open and moves focus to the search view so that typing goes
                // into it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
                searchView.requestFocus();
            }
        }
    }

    public final void showBackButton() {
        // Checking visibility first avoids calling setVisibility when nothing would change.
        if (backButton != null && backButton.getVisibility() != View.VISIBLE) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    public final void hideBackButton() {
        // The back button is hidden with GONE, so it gives up its layout space, while the menu and
        // title use INVISIBLE and keep theirs.
        if (backButton != null && backButton.getVisibility() != GONE) {
            backButton.setVisibility(GONE);
        }
    }

    public final void showMenuButton() {
        if (menuButton.getVisibility() != View.VISIBLE) {
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    public final void hideMenuButton() {
        // Acts only when the menu is VISIBLE, so a menu that is already INVISIBLE or GONE stays as
        // it is.
        if (menuButton.getVisibility() == View.VISIBLE) {
            menuButton.setVisibility(View.INVISIBLE);
        }
    }

    public final void showAddButton() {
        addButton.setVisibility(View.VISIBLE);
    }

    public final void setEditIconVisible(boolean visible) {
        editIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Swaps the edit icon image between two drawables according to the edit state.
     */
    public void setEditIconEditState(boolean isEditState) {
        if (isEditState) {
            editIcon.setImageResource(R.drawable.ph);
        } else {
            editIcon.setImageResource(R.drawable.pg);
        }
    }

    /**
     * The ViewStub is found only on the first call; inflating it replaces it in the hierarchy, so
     * later calls get null and skip the one-time setup. The layout must contain the stub, because
     * searchContainer is used below without a null check.
     */
    public final void showSearch(int resultPageIndex) {
        ViewStub viewStub = (ViewStub) findViewById(R.id.yb);
        if (viewStub != null) {
            searchContainer = (ViewGroup) viewStub.inflate();
            if (this.searchView == null) {
                this.searchView = (AutoSearchView) findViewById(R.id.yc);
                this.searchView.setOnClickListener(this);
                this.searchView.requestFocus();
                this.searchView.callback = this;

                if (searchStyled) {
                    AutoSearchView styledView = this.searchView;
                    if (styledView.searchInput != null) {
                        // Applies the dark-style input colours and background chosen by
                        // applyDarkStyle.
                        styledView.searchInput.setTextColor(styledView.getResources().getColor(R.color.r9));
                        styledView.searchInput.setHintTextColor(Color.parseColor("#4C000000"));
                        styledView.searchInput.setBackgroundResource(R.drawable.h7);
                    }
                    if (styledView.resultList != null) {
                        // Replaces the result adapter with a controller that uses a different row
                        // layout before attaching it to the list, along with a one-dp divider.
                        styledView.resultAdapter = new AutoSearchController(styledView, styledView.mContext, R.layout.eh);
                        styledView.resultList.setDivider(new ColorDrawable(419430400));
                        styledView.resultList.setDividerHeight(DisplayUtils.dpToPx(1.0F));
                        styledView.resultList.setAdapter(styledView.resultAdapter);
                    }
                }
            }
            // The clear button is looked up and given its listener only once, after the stub has
            // been inflated.
            if (clearButton == null) {
                clearButton = findViewById(R.id.yd);
                clearButton.setOnClickListener(this);
                if (searchStyled) {
                    ImageView clearBtn = (ImageView) clearButton;
                    clearBtn.setImageResource(R.drawable.wh);
                }
            }
        }
        // Reopening reuses the inflated container and only makes it visible again.
        if (searchContainer.getVisibility() != View.VISIBLE) {
            searchContainer.setVisibility(View.VISIBLE);
        }
        // Opens the keyboard and focuses the search view.
        toggleKeyboard(false); // 打开输入法键盘

        // One report per search opening: the first is created, and an existing one is reset with
        // the new page index.
        if (session == null) {
            session = new EdgeWeatherCitySearchReport(resultPageIndex);
        } else {
            session.reset(resultPageIndex);
        }
        if (searchView != null) {
            // The search view reports through the same session object that hideSearch sends.
            searchView.searchReporter = session;
        }
    }

    public final void hideSearch() {
        // Cleanup and state restore happen only when the container is visible, so repeated calls
        // do not toggle the keyboard again.
        if (searchContainer != null && searchContainer.getVisibility() == View.VISIBLE) {
            searchContainer.setVisibility(View.INVISIBLE);
            if (searchView != null) {
                searchView.clearFocus();
                searchView.clearInput();
            }
            toggleKeyboard(true); // 收起输入法键盘
            currentState = previousState;
        }
        // The report is sent even when search was not visible, then nulled so the next showSearch
        // starts a fresh one.
        if (this.session != null) {
            this.session.send(false);
            this.session = null;
        }
    }

    public final void showTitle() {
        if (titleText != null && titleText.getVisibility() != View.VISIBLE) {
            titleText.setVisibility(View.VISIBLE);
        }
    }

    public final void hideTitle() {
        if (titleText == null || titleText.getVisibility() != View.VISIBLE) {
            return;
        }
        titleText.setVisibility(View.INVISIBLE);
    }

    public final void setTitle(String title) {
        if (title != null) {
            titleText.setText(title);
        }
    }

    public void setHeaderTitle(int resId) {
        if (titleText != null && titleText != null) {
            titleText.setText(resId);
        }
    }

    public void setBackText(int resId) {
        if (backText != null) {
            backText.setText(resId);
        }
    }

    /**
     * Tints the title and sets a left drawable on the back text, and marks search views created
     * later for the dark style.
     */
    public final void applyDarkStyle() {
        if (titleText != null) {
            titleText.setTextColor(mContext.getResources()
                    .getColor(R.color.r9));
        }

        if (backText != null) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.w6);
            if(drawable != null) {
                // setCompoundDrawables uses the drawable's own bounds, so they are set to its
                // minimum size first; without bounds it would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                backText.setCompoundDrawables(drawable, null, null, null);
            }
        }
        searchStyled = true;
    }

    /**
     * Closes search and restores the full title-bar controls, optionally moving the header by the
     * panel gap.
     */
    public final void showTitleState(String title, boolean shouldAdjust) {
        hideSearch();
        if (shouldAdjust) {
            setTopMargin(WeatherPanel.gapSize);
        }
        showMenuButton();
        showTitle();
        showBackButton();
        setTitle(title);
        showAddButton();
    }

    /**
     * previousState is overwritten on every call, even when the state does not change. For
     * example, going from NORMAL to SEARCH leaves previousState NORMAL and currentState SEARCH,
     * and closing search then restores NORMAL.
     */
    public final void setHeaderState(HeaderState state, Object data, boolean shouldAdjustPos) {
        HeaderState previousSt = currentState;
        previousState = currentState;
        currentState = state;

        switch (state) {
            case NORMAL:
                // The controls change only on entry from another state, but the title is reapplied
                // from data every time; data must be a String, and null keeps the old title.
                if (previousSt != HeaderState.NORMAL) {
                    showMenuButton();
                    showBackButton();
                    showTitle();
                    hideSearch();
                    toggleKeyboard(true);
                    if (shouldAdjustPos) {
                        setTopMargin(WeatherPanel.gapSize);
                    }
                }
                setTitle((String) data);
                break;

            case SEARCH:
                // Search is reopened on entry, and also while already in SEARCH if the container
                // is missing or not shown; data must be a non-null Integer page index.
                if (previousSt != HeaderState.SEARCH || searchContainer == null || !searchContainer.isShown()) {
                    hideMenuButton();
                    hideTitle();
                    showSearch((Integer) data);
                    hideBackButton();
                    if (shouldAdjustPos) {
                        // The search layout sits lower by the converter's search offset added to
                        // the panel gap.
                        setTopMargin(WeatherPanel.gapSize + TextUnitConverter.getSearchTopOffset());
                    }
                }
                // The input is cleared on every SEARCH call, including repeats.
                if (searchView != null) {
                    searchView.clearInput();
                }
                break;

            case ADD_PAGE:
                if (previousSt != HeaderState.ADD_PAGE) {
                    showTitle();
                    showBackButton();
                    // The add page always shows a fixed title from resources rather than data.
                    setHeaderTitle(R.string.l6);
                    hideMenuButton();
                    if (shouldAdjustPos) {
                        setTopMargin(WeatherPanel.gapSize);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 修改Header 的 topMargin（仅 Android O 及以上）
     */
    private void setTopMargin(int topMargin) {
        // Only on Android O and above, and only when the parent gives FrameLayout params;
        // otherwise the margin stays as it is.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) layoutParams;
                lps.topMargin = topMargin;
                // Setting the params again requests a new layout with the changed margin.
                setLayoutParams(lps);
            }
        }
    }

    /**
     * The three states that setHeaderState switches on; the default branch handles none of them.
     */
    public enum HeaderState {
        /**
         * 标准状态
         */
        NORMAL,

        /**
         * 搜索
         */
        SEARCH,

        /**
         * 独立添加城市页中
         */
        ADD_PAGE
    }
}
