/*
 * Screen holding a header and a CityEditView list of cities, switching between list mode and a
 * search mode. The constructor builds listeners for item clicks, long clicks, header actions and
 * last-city removal, inflates the layout, and wires those listeners to the header and the list.
 * setSlidePosition switches between modes: a value of zero or more shows the search and hides the
 * list, and a negative value returns to the list. handleBackPressed closes the search first, then
 * edit mode, and otherwise calls mCallback.onShow. mEditing records whether the search is open,
 * and mAnimating is cleared whenever the search closes.
 */
package com.talvelor.sideslip;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.sideslipwidget.CardActionListener;
import com.talvelor.sideslip.sideslipwidget.SideSlipHeaderView;
import com.talvelor.util.SoftInputUtils;
import com.talvelor.widget.TouchFrameLayout;

public class CitiesView extends TouchFrameLayout {
    /**
     * Only the value 1 on Android O and later lets setHeaderTopMargin change the header margin; it
     * defaults to 0.
     */
    private byte mFrom;
    public SideSlipHeaderView mHeader;
    public CityData mCityData;
    public CityEditView mEditView;
    private boolean mEditing;
    boolean mAnimating;
    public CitiesCallback mCallback;
    private LastCityRemoveListener mItemChangeListener;
    /** Set while the last city is being replaced through the search. */
    boolean replaceLastCity;
    /** The city that a search result replaces; null when the result is added. */
    CityData selectedCity;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemLongClickListener mItemLongClickListener;
    private CardActionListener mHeaderListener;

    public CitiesView(Context context) {
        this(context, null);
    }

    public CitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mFrom = 0;
        this.mItemChangeListener = new LastCityRemoveHandler(this);
        this.mItemClickListener = new CityItemClickListener(this);
        this.mItemLongClickListener = new CityItemLongClickListener(this);
        this.mHeaderListener = new CitySearchListener(this);

        new CityDataObserver(this, new Handler(Looper.getMainLooper()));

        inflate(context, R.layout.ek, this);
        this.mHeader = findViewById(R.id.xf);
        this.mEditView = findViewById(R.id.xg);
        // Gives the adapter this view's last-city removal listener as its host.
        this.mEditView.mAdapter.host = mItemChangeListener;
        this.mEditView.mListView.setOnItemClickListener(mItemClickListener);
        this.mEditView.mListView.setOnItemLongClickListener(mItemLongClickListener);

        mHeader.hideBackButton();
        mHeader.hideMenuButton();
        mHeader.applyDarkStyle();
        mHeader.setHeaderTitle(R.string.kp);
        mHeader.setEditIconVisible(true);
        mHeader.listener = mHeaderListener;
    }

    public void setFixInput(boolean fixInput) {
        this.mEditView.setFixInput(fixInput);
    }

    /**
     * Returns true when the press was used to close the search or to leave edit mode, e.g. with
     * the search open it closes the search and returns true; from the plain list it calls onShow
     * and returns false.
     */
    public final boolean handleBackPressed() {
        // The soft keyboard is hidden in every case before any mode change.
        SoftInputUtils.setSoftInputVisible(false, mHeader);
        boolean isShowLocation;
        if (mEditing) {
            setSlidePosition(-1);
            isShowLocation = true;
        } else {
            // Read before setEditMode(false), so it reflects the state before leaving edit mode.
            isShowLocation = mEditView.mAdapter.showLocation;
            mHeader.setEditIconEditState(false);
            mEditView.setEditMode(false);
            setSlidePosition(-1);
            if (mCallback != null && !isShowLocation) {
                mCallback.onShow();
            }
        }
        return isShowLocation;
    }

    public final void setSlidePosition(int from) {
        boolean show = from >= 0;
        // In search mode the list is made INVISIBLE rather than GONE, so it keeps its layout
        // space.
        mEditView.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
        if (show) {
            setHeaderTopMargin(TextUnitConverter.getStatusBarHeight());
            mHeader.showSearch(from);
            mHeader.setEditIconVisible(false);
            mHeader.hideTitle();
        } else {
            setHeaderTopMargin(0);
            mHeader.hideSearch();
            mHeader.setEditIconVisible(true);
            mHeader.showTitle();
        }
        mEditing = show;
        // mAnimating can stay true only while the search is open; closing the search resets it.
        mAnimating = show & mAnimating;
    }

    /** Opens the search that adds a city. */
    final void openSearch() {
        setSlidePosition(0);
    }

    /**
     * Leaving edit mode hides the keyboard; the title switches between the edit and normal
     * strings.
     */
    final void setEditMode(boolean edit) {
        if (!edit) {
            SoftInputUtils.setSoftInputVisible(false, mHeader);
        }
        mEditView.setEditMode(edit);
        mHeader.setEditIconEditState(edit);
        mHeader.hideBackButton();
        mHeader.setHeaderTitle(edit ? R.string.kq : R.string.kp);
    }

    private void setHeaderTopMargin(int marginTop) {
        if (mHeader == null) return;
        // On other API levels or other mFrom values the header margin is left unchanged; the cast
        // assumes the header sits in a LinearLayout.
        boolean transparent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.mFrom == 1;
        if (transparent) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeader.getLayoutParams();
            lp.topMargin = marginTop;
            mHeader.setLayoutParams(lp);
        }
    }

    /**
     * Set this before opening the search for the margin rule to apply.
     */
    public void setFrom(byte from) {
        this.mFrom = from;
    }
}
