/*
 * Builds the hot-theme rows from a flat theme list. Banner entries become full-width rows, and the
 * plain themes between banners are packed three per row, first topping up the last grid row. Each
 * theme gets a row/column code of row*10+column, counted from the rowIndex field inherited from
 * ThemeAllList. An appended page therefore continues the numbering and fills the previous page's
 * partial row.
 */
package com.drarivik.launcher.theme.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drarivik.launcher.LauncherBaseActivity;
import com.drarivik.launcher.LauncherCallback;
import com.drarivik.launcher.theme.CyclePlayCacheAbles;
import com.drarivik.launcher.theme.Theme;
import com.drarivik.launcher.theme.ThemeAndBanner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeHotList extends ThemeAllList {

    public ThemeHotList(Context context, LauncherBaseActivity activity, LauncherCallback launcherCallback) {
        super(context, activity);
    }

    @Override
    protected final boolean addThemes(List<Theme> list, boolean isAppend) {
        boolean update = false;
        // A full reload resets the numbering and the rows; an empty or null list then shows the
        // empty view and reports no change.
        if (!isAppend) {
            rowIndex = 0;
            rows.clear();
            if (list == null || list.size() == 0) {
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
                listView.setEmptyView(emptyView);
                return update;
            }
        }

        int size = list.size();
        // Buffers the plain themes since the last banner and lays them out when a valid banner or
        // the end of the list is reached.
        List<Theme> remaining = new ArrayList<Theme>();
        int i = 0;
        while (i < size) {
            Theme theme = list.get(i);
            if (theme instanceof ThemeAndBanner) {
                // invalid banners are dropped
                if (isValidBanner((ThemeAndBanner) theme)) {
                    // The themes before the banner are placed first, so rows keep the input order
                    // around it.
                    layoutRows(remaining);
                    remaining.clear();
                    // The banner takes the next row number and column 1; for example, rowIndex 2
                    // gives 31.
                    theme.setRowColNumCode((rowIndex + 1) * 10 + 1);
                    ThemeRow row = new ThemeRow(theme);
                    rows.add(row);
                    rowIndex++;
                }
            } else {
                remaining.add(theme);
            }

            // Flushes the trailing plain themes after the last element; if that element was a
            // banner, the buffer is already empty.
            if (i == size - 1 && !remaining.isEmpty()) {
                layoutRows(remaining);
            }

            i++;
        }

        adapter.notifyDataSetChanged();
        // Returns true for any appended or non-empty list, even when every entry was a rejected
        // banner.
        return true;
    }

    /** Removes incomplete play items; a banner needs at least two usable items. */
    private static boolean isValidBanner(ThemeAndBanner toCheck) {
        // The size is checked before and after pruning. For example, three items of which two lack
        // an id leave one, so the banner is rejected; with fewer than two items no pruning
        // happens.
        List<CyclePlayCacheAbles.PlayItemInfo> datas = toCheck.getPlayItems();
        if (datas == null || datas.size() < 2) return false;
        for (Iterator<CyclePlayCacheAbles.PlayItemInfo> iterator = datas.iterator(); iterator.hasNext(); ) {
            CyclePlayCacheAbles.PlayItemInfo info = iterator.next();
            if (TextUtils.isEmpty(info.bannerImg)) {
                iterator.remove();
            } else {
                if (TextUtils.isEmpty(info.id)) {
                    iterator.remove();
                } else {
                    if (TextUtils.isEmpty(info.type)) iterator.remove();
                }
            }
        }

        if (datas.size() <= 1) return false;
        return true;
    }

    /**
     * Fills the free slots of the last theme row, then groups the rest into rows of three.
     * Row/column codes are row * 10 + column.
     */
    private void layoutRows(List<Theme> remainingList) {
        // Searches backwards past banner rows for the latest grid row; when there is none, no
        // top-up happens.
        int i = rows.size() - 1;
        ThemeRow checkRow = null;
        while (i >= 0) {
            ThemeRow row = rows.get(i);
            if (row != null && row.banner == null) {
                checkRow = row;
                break;
            }
            i--;
        }

        if (checkRow != null && checkRow.midTheme == null && remainingList.size() > 0) {
            Theme theme = remainingList.remove(0);
            // Codes in the topped-up row follow its left theme: a left code of 21 gives 22 for the
            // middle and 23 for the right.
            theme.setRowColNumCode(checkRow.leftTheme.getRowColNumCode() + 1);
            checkRow.midTheme = theme;
        }
        if (checkRow != null && checkRow.rightTheme == null && remainingList.size() > 0) {
            Theme theme = remainingList.remove(0);
            theme.setRowColNumCode(checkRow.leftTheme.getRowColNumCode() + 2);
            checkRow.rightTheme = theme;
        }

        int j = 0;
        // Each full group of three forms a new row numbered after rowIndex. For example, rowIndex
        // 2 and seven themes make rows 3 and 4 (codes 31-33 and 41-43) and leave one theme over.
        while (j < remainingList.size() / 3) {
            Theme theme = remainingList.get(0 + j * 3);
            int rowNum = (rowIndex + j + 1) * 10;
            theme.setRowColNumCode(rowNum + 1);
            theme = remainingList.get(1 + j * 3);
            theme.setRowColNumCode(rowNum + 2);
            theme = remainingList.get(2 + j * 3);
            theme.setRowColNumCode(rowNum + 3);

            ThemeRow row = new ThemeRow(remainingList.get(0 + j * 3), remainingList.get(1 + j * 3), remainingList.get(2 + j * 3));
            rows.add(row);
            j++;
        }
        int remainder = remainingList.size() % 3;
        if (remainder == 0) {
            // Every theme fitted a full row, so rowIndex advances by the number of rows added; an
            // empty list changes nothing.
            rowIndex += j;
        } else {
            ThemeRow tempRow = null;

            if (remainder == 1) {
                // A single leftover starts a new row with only a left theme. With seven themes and
                // rowIndex 2 it gets code 51, and rowIndex becomes 5.
                Theme theme = remainingList.get(remainingList.size() - 1);
                theme.setRowColNumCode((rowIndex + j + 1) * 10 + 1);
                tempRow = new ThemeRow(theme, null, null);
            } else if (remainder == 2) {
                Theme theme = remainingList.get(-2 + remainingList.size());
                // Here (size + 1) / 3 is the number of full groups plus one, which is the leftover
                // row's number. For example, five themes with rowIndex 0 give (5+1)/3 = 2, so the
                // codes are 21 and 22.
                int rowIndexBase = (rowIndex + ((remainingList.size() + 1) / 3)) * 10;
                theme.setRowColNumCode(rowIndexBase + 1);
                theme = remainingList.get(-1 + remainingList.size());
                theme.setRowColNumCode(rowIndexBase + 2);
                tempRow = new ThemeRow(remainingList.get(-2 + remainingList.size()), remainingList.get(-1 + remainingList.size()), null);
            }

            rows.add(tempRow);
            // The partial row is counted as well, and it becomes the top-up target on the next
            // call.
            rowIndex = rowIndex + j + 1;
        }
    }

    @Override
    protected final ThemeCommonAdapter createAdapter(List<ThemeRow> list) {
        // The inherited pager serves as the adapter's Context, and this list receives the cell
        // clicks.
        return new ThemeHotAdapter(pager, list, this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
