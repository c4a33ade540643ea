/*
 * Shows themes as a list of rows with three cells each, one ThemeTriple2 per row. distributeThemes
 * packs a flat list of themes into those rows, topping up the last row first and stamping each
 * theme with a row-and-column code. getView inflates or recycles a row view, sizes its three cells
 * from the screen width, and binds each cell's title, badge and marker from the theme in its slot.
 * Covers are requested by URL from ThemeDataManager with one callback built around this adapter,
 * and clicks on any cell go to the single listener passed in, with the row holder as the view's
 * tag.
 */
package com.drarivik.launcher.theme;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeCommonAdapter extends BaseAdapter {

    /**
     * Returned as the view type count, while getItemViewType only yields 0.
     */
    private static final int TORAL_ROW_NUM = 2;

    private Context mContext;
    /** 主题数据集合(已三组排列) */
    private List<ThemeTriple2> themeRows = new ArrayList<ThemeTriple2>();
    /** 标准图模式 主题按钮点击响应事件入口 */
    private View.OnClickListener clickListener = null;
    /** 加载封面位图回调 */
    private ThemeCoverCallback coverLoadCallback;
    /** 缓存的行Holder View集合 */
    List<ThemeCommonRowHolder> viewHolders = new ArrayList<ThemeCommonRowHolder>();
    /** 主题列表封面尺寸 */
    private int itemWidth, itemHeight;
    /**
     * Horizontal margins: outer on the screen-edge side of the two edge cells, inner on their
     * inward side, mid on both sides of the centre cell.
     */
    private int outerMargin, innerMargin, midMargin;
    private int rowTopMargin, rowBottomMargin;
    private int coverWidth, coverHeight;
    /**
     * Larger top margin chosen by setItemLayout for the row view built at position 0.
     */
    private int firstRowTopMargin;

    /**
     * Compared with the DIY marker string in getView; while it is null, every title takes the
     * favorite-count path.
     */
    String dataType;

    public ThemeCommonAdapter(Context ctx, List<ThemeTriple2> themeRows, View.OnClickListener clickListener){
        // Keeps the caller's row list reference, so later changes to that list change what the
        // adapter shows.
        this.mContext = ctx;
        this.themeRows = themeRows;
        this.clickListener = clickListener;
        this.coverLoadCallback = new ThemeCoverCallback(this);

        DisplayMetrics metrics = this.mContext.getResources().getDisplayMetrics();
        // Sizes follow the screen width in pixels: at 1080 px the item is 330, the outer margin
        // 27, and the inner and mid margins 8 each, so a row spans 365 + 346 + 365 = 1076 px.
        this.itemWidth = (int)(metrics.widthPixels * 0.30556f);
        // Item height is the g4 dimension plus a 3:4 cover, so a 330 px wide item has a 440 px
        // cover.
        this.itemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.g4) + (int)(itemWidth * 4.0f / 3.0f);
        this.outerMargin = (int)(metrics.widthPixels * 0.025f);
        this.innerMargin = (int)(metrics.widthPixels * 0.00833f);
        this.midMargin = (int)(metrics.widthPixels * 0.00833f);
        // Vertical margins are in dp: at density 3.0 each row gets 3 px above and below, and the
        // first row 24 px above.
        this.rowTopMargin = (int)(1 * metrics.density);
        this.rowBottomMargin = (int)(1 * metrics.density);
        this.firstRowTopMargin = (int)(8 * metrics.density);

        this.coverWidth = itemWidth;
        this.coverHeight = (int)(itemWidth * 4.0f / 3.0f);
    }

    @Override
    public int getCount() {
        // A null row list counts as empty, so no row is requested.
        return this.themeRows == null ? 0 : this.themeRows.size();
    }

    @Override
    public Object getItem(int position) {
        return getThemeRow(position);
    }

    private ThemeTriple2 getThemeRow(int position){
        // Returns null only when the row list is null; an out-of-range position throws from
        // List.get.
        return this.themeRows == null ? null : this.themeRows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TORAL_ROW_NUM;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports type 0, so any recycled row view can be rebound to any position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeCommonRowHolder holder;
        if (convertView == null) {
            // Inflation path: the cells are looked up once and kept in a holder that rides on the
            // row view's tag.
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.fi, null);
            holder = new ThemeCommonRowHolder();
            //左
            holder.leftCover = (ImageView) convertView.findViewById(R.id.a01);
            holder.leftTitle = (TextView) convertView.findViewById(R.id.a05);
            holder.leftBadge = (ImageView)convertView.findViewById(R.id.a02);
            holder.leftRoot = convertView.findViewById(R.id.a06);
            holder.leftDivider = convertView.findViewById(R.id.a00);
            // The divider view and the click area of each cell both send clicks to the shared
            // listener with the holder as tag, so the listener reaches the holder's theme fields
            // from either view.
            holder.leftDivider.setOnClickListener(this.clickListener);
            holder.leftDivider.setTag(holder);
            View leftClickArea = convertView.findViewById(R.id.a04);
            leftClickArea.setOnClickListener(this.clickListener);
            leftClickArea.setTag(holder);

            //右
            holder.midCover = (ImageView)convertView.findViewById(R.id.a0e);
            holder.midTitle = (TextView) convertView.findViewById(R.id.a0i);
            holder.midBadge = (ImageView)convertView.findViewById(R.id.a0f);
            holder.midRoot = convertView.findViewById(R.id.a0j);
            holder.midDivider = convertView.findViewById(R.id.a0d);
            holder.midDivider.setOnClickListener(this.clickListener);
            holder.midDivider.setTag(holder);
            View midClickArea = convertView.findViewById(R.id.a0h);
            midClickArea.setOnClickListener(this.clickListener);
            midClickArea.setTag(holder);

            //中
            holder.rightCover = (ImageView)convertView.findViewById(R.id.a08);
            holder.rightTitle = (TextView) convertView.findViewById(R.id.a0b);
            holder.rightBadge = (ImageView)convertView.findViewById(R.id.a09);
            holder.rightRoot = convertView.findViewById(R.id.a0c);
            holder.rightDivider = convertView.findViewById(R.id.a07);
            holder.rightDivider.setOnClickListener(this.clickListener);
            holder.rightDivider.setTag(holder);
            View rightClickArea = convertView.findViewById(R.id.a0a);
            rightClickArea.setOnClickListener(this.clickListener);
            rightClickArea.setTag(holder);

            // Size and margins are set only on inflation; the flag is 0 only when the view is
            // built for position 0, which selects firstRowTopMargin.
            setItemLayout(holder.leftDivider, ItemLocation.Left, position == 0 ? 0 : 1);
            setItemLayout(holder.midDivider, ItemLocation.Right, position == 0 ? 0 : 1);
            setItemLayout(holder.rightDivider, ItemLocation.Mid, position == 0 ? 0 : 1);
            convertView.setTag(holder);
            // Grows by one holder per inflated row view; nothing in this class removes entries.
            this.viewHolders.add(holder);

        } else {
            holder = (ThemeCommonRowHolder) convertView.getTag();
        }

        // Binding dereferences leftTheme without a check; rows built by distributeThemes always
        // take a left theme from the list, while the other two slots may be null.
        ThemeTriple2 themeRow = getThemeRow(position);
        //左
        holder.leftTheme = themeRow.leftTheme;
        // The old bitmap is cleared first, so a recycled view does not show the previous row's
        // cover while the new one is requested.
        holder.leftCover.setImageBitmap(null);
        // DIY lists show the author as title; otherwise the favorite count is written but the
        // title is hidden by setFavoriteCountText.
        if("DATA_DIY" == dataType) {
            holder.leftTitle.setText("by " + themeRow.leftTheme.getAuthor());
        }else{
            setFavoriteCountText(holder.leftTitle, themeRow.leftTheme.getFavoriteCount());
        }
        // Badge rule: 1 shows it with the wr image, 2 shows it with whatever image it already
        // holds, any other value hides it.
        if (themeRow.leftTheme.getIsRecommend() == 1) {
            holder.leftBadge.setVisibility(View.VISIBLE);
            holder.leftBadge.setImageResource(R.drawable.wr);
        } else if (themeRow.leftTheme.getIsRecommend() == 2){
            holder.leftBadge.setVisibility(View.VISIBLE);
        } else {
            holder.leftBadge.setVisibility(View.GONE);
        }
        ((ImageView)holder.leftRoot).setImageResource(themeRow.leftTheme.isLocal() ? R.drawable.wn : R.drawable.wo);
        holder.leftRoot.setTag(themeRow.leftTheme);
        holder.leftRoot.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(themeRow.leftTheme.getCoverUrl())) {
            // Covers are requested only for non-empty URLs, each time with the same callback
            // created in the constructor.
            ThemeDataManager.CL().a(themeRow.leftTheme.getCoverUrl(), coverLoadCallback);
        }

        //中
        if (themeRow.midTheme != null) {
            holder.rightDivider.setVisibility(View.VISIBLE);
            holder.rightTheme = themeRow.midTheme;
            holder.rightCover.setImageBitmap(null);
            if ("DATA_DIY" == dataType) {
                holder.rightTitle.setText("by " + themeRow.midTheme.getAuthor());
            } else {
                setFavoriteCountText(holder.rightTitle, themeRow.midTheme.getFavoriteCount());
            }
            if (themeRow.midTheme.getIsRecommend() == 1) {
                holder.rightBadge.setVisibility(View.VISIBLE);
                holder.rightBadge.setImageResource(R.drawable.wr);
            } else if (themeRow.midTheme.getIsRecommend() == 2) {
                holder.rightBadge.setVisibility(View.VISIBLE);
            } else {
                holder.rightBadge.setVisibility(View.GONE);
            }
            ((ImageView)holder.rightRoot).setImageResource(themeRow.midTheme.isLocal() ? R.drawable.wn : R.drawable.wo);
            holder.rightRoot.setTag(themeRow.midTheme);
            holder.rightRoot.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(themeRow.midTheme.getCoverUrl())) {
                ThemeDataManager.CL().a(themeRow.midTheme.getCoverUrl(), coverLoadCallback);
            }

        } else {
            // INVISIBLE rather than GONE keeps the empty cell's width, so the remaining cells stay
            // in their columns.
            holder.rightDivider.setVisibility(View.INVISIBLE);
        }

        //右
        if (themeRow.rightTheme != null) {
            holder.midDivider.setVisibility(View.VISIBLE);
            holder.midTheme = themeRow.rightTheme;
            holder.midCover.setImageBitmap(null);
            if ("DATA_DIY" == dataType) {
                holder.midTitle.setText("by " + themeRow.rightTheme.getAuthor());
            } else {
                setFavoriteCountText(holder.midTitle, themeRow.rightTheme.getFavoriteCount());
            }
            if (themeRow.rightTheme.getIsRecommend() == 1) {
                holder.midBadge.setVisibility(View.VISIBLE);
                holder.midBadge.setImageResource(R.drawable.wr);
            } else if (themeRow.rightTheme.getIsRecommend() == 2) {
                holder.midBadge.setVisibility(View.VISIBLE);
            } else {
                holder.midBadge.setVisibility(View.GONE);
            }
            ((ImageView)holder.midRoot).setImageResource(themeRow.rightTheme.isLocal() ? R.drawable.wn : R.drawable.wo);
            holder.midRoot.setTag(themeRow.rightTheme);
            holder.midRoot.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(themeRow.rightTheme.getCoverUrl())) {
                ThemeDataManager.CL().a(themeRow.rightTheme.getCoverUrl(), coverLoadCallback);
            }

        } else {
            holder.midDivider.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Gives the cell fixed itemWidth by itemHeight params with margins chosen by location, and
     * resizes its cover to coverWidth by coverHeight; position is only a first-row flag, 0 picking
     * firstRowTopMargin and anything else rowTopMargin.
     */
    private void setItemLayout(View itemView, ItemLocation loc, int position) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        int topMargin = position == 0 ? firstRowTopMargin : rowTopMargin;
        View cover = null;
        switch (loc) {
        case Right:
            cover = (View)itemView.findViewById(R.id.a0e);
            params.setMargins(innerMargin, topMargin, outerMargin, rowBottomMargin);
            break;
        case Mid:
            cover = (View)itemView.findViewById(R.id.a08);
            params.setMargins(midMargin, topMargin, midMargin, rowBottomMargin);
            break;
        case Left:
            cover = (View)itemView.findViewById(R.id.a01);
            params.setMargins(outerMargin, topMargin, innerMargin, rowBottomMargin);
            break;
        }
        // The cover's existing params are edited in place rather than replaced; if the lookup
        // finds no view, or that view has no params, this line throws.
        ViewGroup.LayoutParams coverParam = cover.getLayoutParams();
        coverParam.width = coverWidth;
        coverParam.height = coverHeight;
        itemView.setLayoutParams(params);
    }

    private static void setFavoriteCountText(TextView titleV, int favorite) {
        // Writes the formatted count from Theme.getCustomFavoriteCount, strips any compound
        // drawables, then hides the view, so the text is kept but not shown.
        titleV.setText(Theme.getCustomFavoriteCount(favorite));
        titleV.setCompoundDrawables(null, null, null, null);
        titleV.setVisibility(View.GONE);
    }

    /**
     * 分拣主题列表数据至行集合
     * @param rowList 行集合
     * @param list 输入的主题列表
     */
    public static void distributeThemes(List<ThemeTriple2> rowList, List<Theme> list) {
        // Takes the last existing row, if any, so its empty slots are filled before new rows are
        // made.
        ThemeTriple2 tmp = null;
        if (rowList.size() > 0) {
            tmp = rowList.get(rowList.size() - 1);
        }
        // A slot is filled only while a theme remains in list.
        if (tmp != null && tmp.midTheme == null && 0 < list.size()) {
            // Themes are removed from the caller's list as slots fill, so that list is shorter
            // afterwards; codes continue from the row's left code, e.g. left 21 gives 22 and then
            // 23.
            Theme theme = list.remove(0);
            theme.setRowColNumCode(tmp.leftTheme.getRowColNumCode() + 1);
            tmp.midTheme = theme;
        }
        if (tmp != null && tmp.rightTheme == null && 0 < list.size()) {
            Theme theme = list.remove(0);
            theme.setRowColNumCode(tmp.leftTheme.getRowColNumCode() + 2);
            tmp.rightTheme = theme;
        }
        // Full rows of three are read by index without removal. Example: the last row holds only
        // 21 and the list has 6 themes; two become 22 and 23, and the remaining 4 make row 31, 32,
        // 33 plus a leftover row 41.
        for (int i = 0; i < list.size() / 3; i++) {
            // The row number is one past the current row count, and rowList grows each pass, so
            // row n gets n*10 plus its column, 1 to 3.
            int rownum = (rowList.size() + 1) * 10;
            Theme theme1 = list.get(i * 3); theme1.setRowColNumCode(rownum + 1);
            Theme theme2 = list.get(i * 3 + 1); theme2.setRowColNumCode(rownum + 2);
            Theme theme3 = list.get(i * 3 + 2); theme3.setRowColNumCode(rownum + 3);
            ThemeTriple2 set = new ThemeTriple2(theme1, theme2, theme3);
            rowList.add(set);
        }

        // Leftovers after the full rows form one partial row: one theme gives a left-only row, two
        // give left and mid with right null.
        int rest = list.size() % 3;
        if (rest != 0) {
            ThemeTriple2 set = null;
            if (rest == 1) {
                Theme one = list.get(list.size() - 1);
                // Same numbering as the full rows: with 4 rows already present, the lone theme
                // gets 51.
                one.setRowColNumCode((rowList.size() + 1)*10 + 1);
                set = new ThemeTriple2(one, null, null);
            } else if (rest == 2) {
                final int rowno = (rowList.size() + 1) * 10;
                Theme theme1 = list.get(list.size() - 2); theme1.setRowColNumCode(rowno + 1);
                Theme theme2 = list.get(list.size() - 1); theme2.setRowColNumCode(rowno + 2);
                set = new ThemeTriple2(theme1, theme2, null);
            }
            rowList.add(set);
        }
    }

    /**
     * Cell positions that setItemLayout uses to pick the cover id and the margins.
     */
    public enum ItemLocation {
        Left, Mid, Right;
    }

}
