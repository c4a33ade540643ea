/*
 * Binds IconLabel entries into rows inflated from layout c5, with at most MAX_COUNT rows. The
 * count passed in, not the list size, decides how many rows appear. When that count is above four,
 * the last row shows a fixed icon and string in place of its entry.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.ArrayList;

/**
 * The RecyclerView adapter for the icon and label items of a scan result row
 */
public final class IconLabelAdapter extends RecyclerView.Adapter
{
    /**
     * The max count of items the RecyclerView can show
     */
    private static final int MAX_COUNT = 4;

    /**
     * The total count to show; it may be larger than the list and larger than MAX_COUNT.
     */
    private int mCount;

    private ArrayList<IconLabel> items = new ArrayList<IconLabel>();

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return new IconLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.c5, parent, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position)
    {
        final IconLabelViewHolder holder = (IconLabelViewHolder) viewHolder;

        // With a count of 7 there are four rows: rows 0 to 2 come from the list, and row 3 shows
        // the overflow icon and text.
        if (position == getItemCount() - 1 && this.mCount > MAX_COUNT)
        {
            holder.iconView.setImageResource(R.drawable.q0);
            holder.labelView.setText(R.string.h5);
        }
        else if (position < items.size())
        {
            IconLabel item = this.items.get(position);
            holder.iconView.setImageDrawable(item.icon);
            holder.labelView.setText(item.label);
        }
    }

    @Override
    public final int getItemCount()
    {
        // A count of 2 gives 2 rows and a count of 9 gives 4.
        return Math.min(this.mCount, MAX_COUNT);
    }

    public IconLabelAdapter(ArrayList<IconLabel> list, int count)
    {
        // A null list keeps the empty list the field starts with.
        if (null != list)
        {
            this.items = list;
        }
        this.mCount = count;
    }
}
