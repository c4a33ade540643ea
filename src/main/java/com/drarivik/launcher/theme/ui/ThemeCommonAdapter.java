/*
 * Renders theme rows of up to three covers each (left, middle and right), sizing every cell from
 * the screen width. getView inflates and sizes a row once, records its holder in viewHolders, and
 * on each bind clears the covers and starts async cover loads. CoverImageCallback later finds the
 * holders by URL. Clicks on any cell go to the listener passed in, with the holder as the cell's
 * tag so the listener can read that row's themes.
 */
package com.drarivik.launcher.theme.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.drarivik.launcher.theme.ThemeDataManager;

import java.util.ArrayList;
import java.util.List;

public class ThemeCommonAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The constructor replaces this default with the caller's list, which may be null; getCount
     * then reports zero.
     */
    private List<ThemeRow> items = new ArrayList<ThemeRow>();
    private View.OnClickListener clickListener = null;
    private CoverImageCallback coverCallback;

    /**
     * Cell and margin sizes are in pixels and are fixed at construction from the display metrics.
     */
    private int itemWidth;
    private int itemHeight;
    private int outerMargin;
    private int innerMargin;
    private int centerMargin;
    private int rowTopMargin;
    private int firstRowTopMargin;
    private int cellWidth;
    private int cellHeight;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ThemeCommonAdapter(Context context, List<ThemeRow> list, View.OnClickListener listener) {
        this.mContext = context;
        this.items = list;
        this.clickListener = listener;
        coverCallback = new CoverImageCallback(this);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        // A cell is about 30.6% of the screen width, and its height is four thirds of that. On a
        // 1080 px wide screen this gives 1080 * 0.30556 = 330 px wide and 330 * 4 / 3 = 440 px
        // tall.
        this.itemWidth = (int) (displayMetrics.widthPixels * 0.30556F);
        this.itemHeight = (int) (this.itemWidth * 4.0f / 3.0f);
        // The outer margin is 2.5% of the width and the inner and center margins are about 0.83%.
        // On 1080 px that is 27 px and 8 px, so a full row spans 27+330+8 + 8+330+8 + 8+330+27 =
        // 1076 px.
        this.outerMargin = (int) (displayMetrics.widthPixels * 0.025F);
        this.innerMargin = (int) (displayMetrics.widthPixels * 0.00833F);
        this.centerMargin = (int) (displayMetrics.widthPixels * 0.00833F);
        // Top margins are 6.5 dp scaled by density; density 3 gives 19 px, since 19.5 is
        // truncated.
        this.rowTopMargin = (int) (displayMetrics.density * 6.5F);
        this.firstRowTopMargin = (int) (displayMetrics.density * 6.5F);
        // These sizes go to the cover image inside each container, so the image matches the
        // container size.
        this.cellWidth = this.itemWidth;
        this.cellHeight = (int) (this.itemWidth * 4.0f / 3.0f);
    }

    @Override
    public int getCount() {
        if (items == null) return 0;
        return items.size();
    }

    public final ThemeRow getItemAt(int position) {
        // Null is returned only when there is no list; a position out of range throws from the
        // list itself.
        if (items == null) return null;
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds every inflated row holder for the adapter's lifetime so CoverImageCallback can find
     * cells by URL. Entries are added here and never removed.
     */
    List<ThemeItemHolder> viewHolders = new ArrayList<ThemeItemHolder>();

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ThemeItemHolder viewHolder;
        // A row is inflated only when there is no view to recycle; a recycled view brings its
        // holder back through its tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.fn, null);
            viewHolder = new ThemeItemHolder();
            viewHolder.leftCover = (ImageView) view.findViewById(R.id.a01);
            viewHolder.leftBadge = (ImageView) view.findViewById(R.id.a02);
            viewHolder.leftContainer = view.findViewById(R.id.a00);
            // Each container carries the holder as its tag, so the shared click listener can tell
            // which row was tapped.
            viewHolder.leftContainer.setOnClickListener(clickListener);
            viewHolder.leftContainer.setTag(viewHolder);

            viewHolder.rightCover = (ImageView) view.findViewById(R.id.a0e);
            viewHolder.rightBadge = (ImageView) view.findViewById(R.id.a0f);
            viewHolder.rightContainer = view.findViewById(R.id.a0d);
            viewHolder.rightContainer.setOnClickListener(clickListener);
            viewHolder.rightContainer.setTag(viewHolder);

            viewHolder.midCover = (ImageView) view.findViewById(R.id.a08);
            viewHolder.midBadge = (ImageView) view.findViewById(R.id.a09);
            viewHolder.midContainer = view.findViewById(R.id.a07);
            viewHolder.midContainer.setOnClickListener(clickListener);
            viewHolder.midContainer.setTag(viewHolder);

            // Margins are set only when the row is inflated, with position 0 choosing the
            // first-row top margin; binding a recycled view does not run this again.
            layoutItem(viewHolder.leftContainer, ItemLocation.Left, position == 0 ? 0 : 1);
            layoutItem(viewHolder.rightContainer, ItemLocation.Right, position == 0 ? 0 : 1);
            layoutItem(viewHolder.midContainer, ItemLocation.Mid, position == 0 ? 0 : 1);

            view.setTag(viewHolder);
            viewHolders.add(viewHolder);
        } else {
            viewHolder = (ThemeItemHolder) view.getTag();
        }
        // leftTheme is read without a null check, so banner-only rows must not reach this method;
        // ThemeHotAdapter routes them elsewhere.
        ThemeRow themeRow = getItemAt(position);
        viewHolder.leftTheme = themeRow.leftTheme;
        // The cover is cleared first so a recycled row doesn't show the previous theme's image
        // until the new load returns.
        viewHolder.leftCover.setImageBitmap(null);
        viewHolder.leftBadge.setVisibility(View.VISIBLE);
        // An empty cover URL skips loading and leaves the cell blank.
        if (!TextUtils.isEmpty(themeRow.leftTheme.getCoverUrl())) ThemeDataManager.getInstance().loadBitmap(themeRow.leftTheme.getCoverUrl(), coverCallback);
        if (themeRow.midTheme != null) {
            viewHolder.midContainer.setVisibility(View.VISIBLE);
            viewHolder.midTheme = themeRow.midTheme;
            viewHolder.midCover.setImageBitmap(null);
            viewHolder.midBadge.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(themeRow.midTheme.getCoverUrl())) ThemeDataManager.getInstance().loadBitmap(themeRow.midTheme.getCoverUrl(), coverCallback);
        } else {
            // INVISIBLE rather than GONE keeps the missing cell's space, so the cells of a partial
            // row stay in their grid columns.
            viewHolder.midContainer.setVisibility(View.INVISIBLE);
        }

        if (themeRow.rightTheme != null) {
            viewHolder.rightContainer.setVisibility(View.VISIBLE);
            viewHolder.rightTheme = themeRow.rightTheme;

            viewHolder.rightCover.setImageBitmap(null);
            viewHolder.rightBadge.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(themeRow.rightTheme.getCoverUrl())) ThemeDataManager.getInstance().loadBitmap(themeRow.rightTheme.getCoverUrl(), coverCallback);
        } else {
            viewHolder.rightContainer.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Gives a cell container a fixed size and side margins by column, and sizes its cover image to
     * match. An item value of 0 selects the first-row top margin.
     */
    private void layoutItem(View holder, ItemLocation location, int item) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        int i = rowTopMargin;
        if (item == 0) i = firstRowTopMargin;
        View view = null;
        switch (location) {
            case Left:
                view = holder.findViewById(R.id.a01);
                params.setMargins(outerMargin, i, innerMargin, 0);
                break;
            case Mid:
                view = holder.findViewById(R.id.a08);
                params.setMargins(centerMargin, i, centerMargin, 0);
                break;
            case Right:
                view = holder.findViewById(R.id.a0e);
                params.setMargins(innerMargin, i, outerMargin, 0);
                break;
        }
        // Edits the cover's existing layout params in place, so the inflated layout must already
        // have set them.
        ViewGroup.LayoutParams coverParams = view.getLayoutParams();
        coverParams.width = cellWidth;
        coverParams.height = cellHeight;
        holder.setLayoutParams(params);
    }

    public enum ItemLocation {
        Left,
        Mid,
        Right
    }
}
