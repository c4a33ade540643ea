/*
 * City search box: each edit to the EditText is filtered through an AutoSearchController adapter,
 * and the matches appear in a ListView inside a PopupWindow anchored under the input.
 * onTextChanged starts a filter pass once the query reaches two characters and otherwise dismisses
 * the popup. onFilterComplete then shows the popup only when there are matches and the input is
 * still non-empty. Every show or dismiss goes through showPopup, which does nothing while the host
 * Activity is finishing. Turning the screen off clears the query and hides the keyboard.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.screensavernew.util.DisplayUtils;
import com.talvelor.report.EdgeWeatherCitySearchReport;
import com.talvelor.sideslip.EventCodes;
import com.talvelor.screensaver.KeyguardUtils;
import com.weather.SearchTask;

public class AutoSearchView extends RelativeLayout implements TextWatcher, AdapterView.OnItemClickListener, Filter.FilterListener {
    ResultCallback callback;
    Context mContext;
    public PopupWindow mPopupWindow;
    ListView resultList;
    volatile SearchTask task;
    /** Told whether a search found cities (mode 3) or not (mode 2). */
    ModeListener listener;

    public EditText searchInput;
    AutoSearchController resultAdapter;
    /**
     * Optional; while it is null, queries are not reported.
     */
    EdgeWeatherCitySearchReport searchReporter = null;

    public AutoSearchView(Context context) {
        this(context, null);
    }

    public AutoSearchView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors delegate here. searchInput must be found before the listeners at
     * the end are attached to it.
     */
    public AutoSearchView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        this.mContext = context;
        // Inflates into this view, so the layout must contain the EditText R.id.em that is read on
        // the next line.
        inflate(context, R.layout.t, this);
        this.searchInput = (EditText) findViewById(R.id.em);
        // The result list is created in code rather than inflated, and it later becomes the
        // popup's content view.
        this.resultList = new ListView(context);
        this.resultList.setHeaderDividersEnabled(false);
        this.resultList.setFooterDividersEnabled(true);
        this.resultList.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.resultList.setPadding(4, 0, 4, 0);
        this.resultList.setDivider(new ColorDrawable(0x19ffffff));
        this.resultList.setDividerHeight(DisplayUtils.dpToPx(1.0f));
        // The adapter takes this view and row layout R.layout.eg. It is set on resultList only
        // after the popup is configured.
        this.resultAdapter = new AutoSearchController(this, context, R.layout.eg);
        this.mPopupWindow = new PopupWindow(context);
        this.mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        int channel = EventCodes.animDuration;
        boolean keyguardLocked = KeyguardUtils.isKeyguardLocked(context);
        boolean atLeastNougat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        // A fixed-height popup is used on Android 7+ and for channels 1016/1017 while locked
        if (!atLeastNougat && (!keyguardLocked || (channel != 1016 && channel != 1017))) {
            // Wrap-content height, with INPUT_METHOD_NEEDED so the popup can sit with the keyboard.
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        } else {
            // Fixed 190dp height, with INPUT_METHOD_NOT_NEEDED.
            this.mPopupWindow.setHeight(DisplayUtils.dpToPx(190.0f));
            this.mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        }
        this.mPopupWindow.setOutsideTouchable(true);
        this.mPopupWindow.setContentView(this.resultList);
        this.mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.fr));
        this.resultList.setAdapter(this.resultAdapter);
        // This view is the TextWatcher, so every edit reaches onTextChanged, including the
        // setText("") calls in clearInput and on screen-off.
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnEditorActionListener(new EditorActionHandler(this));
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Empty text reaches onTextChanged with length 0, which is below the threshold of 2, so the
     * popup is dismissed through showPopup(false).
     */
    public final void clearInput() {
        if (this.searchInput != null) {
            this.searchInput.setText("");
        }
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Screen-off closes the popup, clears the query and hides the keyboard. Clearing the text
        // re-enters onTextChanged, which only dismisses again.
        if (screenState == SCREEN_STATE_OFF) {
            if (this.mPopupWindow.isShowing()) {
                this.mPopupWindow.dismiss();
            }
            this.searchInput.setText("");
            ((InputMethodManager) this.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchInput.getWindowToken(), 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Example: typing "a" dismisses the popup, while typing "ab" starts a filter pass whose
        // match count arrives later in onFilterComplete.
        if (text.length() >= 2) {
            EdgeWeatherCitySearchReport reporter = this.searchReporter;
            if (reporter != null) {
                String query = text.toString();
                if (!TextUtils.isEmpty(query)) {
                    // Each qualifying edit overwrites the reporter's search type and message, so
                    // the reporter holds the latest query rather than the first.
                    reporter.setCitySearch(4);
                    reporter.setSearchMessage(query);
                }
            }
            this.resultAdapter.setContext(getContext());
            // Passing this as the FilterListener sends the finished filter's count to
            // onFilterComplete.
            this.resultAdapter.getFilter().filter(text, this);
            return;
        }
        showPopup(false);
    }

    public final void showPopup(boolean show) {
        boolean finishing = false;
        Context context = getContext();
        // A context that is not an Activity never counts as finishing, so in that case the popup
        // is shown or dismissed as asked.
        if (context != null && (context instanceof Activity) && ((Activity) context).isFinishing()) {
            finishing = true;
        }
        if (!finishing) {
            if (show) {
                this.mPopupWindow.showAsDropDown(this.searchInput);
            } else {
                this.mPopupWindow.dismiss();
            }
        }
    }

    @Override
    public void onFilterComplete(int count) {
        // The input is checked again because it may have been cleared after the filter started.
        // For example, a late result with count 3 on empty input still hides the popup.
        if (count > 0 && !TextUtils.isEmpty(this.searchInput.getText())) {
            this.resultAdapter.notifyDataSetChanged();
            showPopup(true);
        } else {
            this.resultAdapter.notifyDataSetInvalidated();
            showPopup(false);
        }
    }

    interface ModeListener {
        void setMode(int mode);
    }

    enum ItemType {
        NORMAL,
        NO_NETWORK,
        EMPTY_RESULT,
        SEARCHING
    }
}
