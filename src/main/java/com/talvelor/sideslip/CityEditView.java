/*
 * Drag-sortable list of saved cities followed by an "add city" entry, mAddCityData. loadCities
 * fills mData from CityDataStore and appends the add entry. save posts a CitySaveTask to a
 * background HandlerThread shared by every instance. setEditMode removes the add entry while
 * editing and puts it back and saves when editing ends; it also adds a spacer footer during
 * editing when scrollEnabled is set. updateEditState turns on editing and drag-removal only when
 * at least one entry besides the add entry exists.
 */
package com.talvelor.sideslip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.talvelor.sideslip.draglist.DragSortCallbacks;
import com.talvelor.sideslip.draglist.DragSortListView;
import com.talvelor.sideslip.draglist.DragTouchHandler;
import com.talvelor.sideslip.panel.CityDataStore;
import com.talvelor.sideslip.setting.CityData;
import com.talvelor.sideslip.setting.SideSetCityAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityEditView extends FrameLayout {
    /**
     * The same instance is removed and re-added by setEditMode, so it is never rebuilt.
     */
    final CityData mAddCityData;
    final List<CityData> mData;
    /**
     * Set only once, from the first loaded city's cityCode; later loads do not replace it.
     */
    String mDefaultCityName;
    DragSortListView mListView;
    SideSetCityAdapter mAdapter;
    private View mFooterView;
    private Handler mHandler;
    private static HandlerThread sHandlerThread;
    static final String TAG = CityEditView.class.getSimpleName();
    private DragSortCallbacks mDragListener;

    public CityEditView(Context context) {
        this(context, null);
    }

    public CityEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mAddCityData = new CityData();
        this.mData = new ArrayList<>(5);
        this.mDragListener = new CityDragSortHandler(this);

        // All instances share one HandlerThread, so saves run one at a time off the UI
        // thread.
        if (sHandlerThread == null) {
            sHandlerThread = new HandlerThread("for_saving_data_while_edit");
            sHandlerThread.start();
        }
        // Each view has its own Handler, but all of them post to the same looper, so queued saves
        // run one after another.
        this.mHandler = new Handler(sHandlerThread.getLooper());

        // Type 3 marks the add entry; getRealCityCnt counts only type 1 entries.
        this.mAddCityData.type = 3;
        this.mAddCityData.alias = getResources().getString(R.string.l6);

        // Runs before mAdapter exists, so the updateEditState call inside it does nothing at this
        // point.
        loadCities();
        mAdapter = new SideSetCityAdapter();
        mAdapter.setCityList(mData);

        LayoutInflater.from(context).inflate(R.layout.cn, this, true);
        mListView = findViewById(R.id.op);
        mListView.setAdapter(mAdapter);
        mListView.setSelector(new ColorDrawable());

        // One handler object serves both drag callback slots.
        mListView.cKS = mDragListener;
        mListView.cKT = mDragListener;
        ((DragTouchHandler) mListView.cLq).pickupId = R.id.p5;
        ((DragTouchHandler) mListView.cLq).removeId = R.id.p3;

        SideSetCityAdapter adapter = this.mAdapter;
        Context mContext = this.getContext();
        // The footer is a frame holding an empty view as tall as adapter.screenWidth, giving extra
        // scroll space at the bottom.
        FrameLayout frameLayout = new FrameLayout(mContext);
        View empty = new View(mContext);
        frameLayout.addView(empty, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, adapter.screenWidth
        ));
        mFooterView = frameLayout;
    }

    /**
     * Skips null entries and any type other than 1; e.g. [type 1, type 1, add entry of type 3]
     * gives 2.
     */
    int getRealCityCnt() {
        int cnt = 0;
        for (CityData cityData : mData) {
            if (cityData == null || cityData.type != 1) {
                continue;
            }
            ++cnt;
        }
        return cnt;
    }

    public void setFixInput(boolean fixInput) {
        this.mAdapter.scrollEnabled = fixInput;
    }

    /**
     * Returns at once; the save runs later on the shared background thread.
     */
    public final void save() {
        mHandler.post(new CitySaveTask(this));
    }

    /**
     * Entering edit mode removes the add entry; leaving re-adds it only if it is missing, and
     * saves after re-adding.
     */
    public void setEditMode(boolean editMode) {
        if (editMode) {
            mData.remove(mAddCityData);
        } else if (!mData.contains(mAddCityData)) {
            mData.add(mAddCityData);
            save();
        }
        if (mAdapter.scrollEnabled && editMode) {
            if (this.mFooterView.getParent() == null) {
                // The adapter is detached around addFooterView and then reattached, so the footer
                // is accepted on platform versions that only allow footers before setAdapter.
                mListView.setAdapter(null);
                this.mListView.addFooterView(this.mFooterView);
                mListView.setAdapter(this.mAdapter);
            }
        } else {
            mListView.removeFooterView(mFooterView);
        }
        SideSetCityAdapter adapter = this.mAdapter;
        // Adapter state is reset only when the mode actually changes; editMode is forced false
        // when showLocation becomes false.
        if (adapter.showLocation != editMode) {
            adapter.pendingFocusPosition = -1;
            adapter.showLocation = editMode;
            adapter.editMode &= adapter.showLocation;
            adapter.notifyDataSetChanged();
            if (!editMode) {
                // Leaving edit mode also clears the adapter's timestamp and active view.
                adapter.lastUpdateTime = 0L;
                adapter.activeView = null;
            }
        }
        mListView.setDragEnabled(editMode);
        updateEditState();
    }

    /**
     * Replaces the whole list and always puts the add entry last.
     */
    public final void loadCities() {
        mData.clear();
        CityData data;
        this.getContext().getApplicationContext();

        List<CityData> list = CityDataStore.loadCities();
        mData.addAll(list);
        mData.add(this.mAddCityData);
        updateEditState();
        if (this.mDefaultCityName == null && list.size() > 0) {
            data = list.get(0);
            this.mDefaultCityName = data.cityCode;
        }
    }

    final boolean updateEditState() {
        boolean flag = false;
        if (this.mAdapter != null) {
            // Counts rows other than the add entry; e.g. 3 rows including the add entry gives 2,
            // which is true, and only the add entry gives 0, which is false.
            boolean enable = this.mAdapter.getCount() - (this.mData.contains(this.mAddCityData) ? 1 : 0) > 0;
            flag = enable;
            // The drag-removal switch is only updated while showLocation is set.
            if (this.mAdapter.showLocation) {
                ((DragTouchHandler) this.mListView.cLq).removeEnabled = flag;
            }
            this.mAdapter.editMode = flag;
            this.mAdapter.notifyDataSetChanged();
        }
        return flag;
    }
}
