/*
 * Adapter over a list of ScanResultCard objects held by reference: each setter changes a field on
 * a card, finds its position and notifies that row, whose ScanResultLayout then rebinds the card.
 * The repair state from the process listener is only stored.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alterel.theme.lockscreen.chargemaster.R;
import com.alterel.ui.onekeyfixpermissions.OneKeyProcessListener;

import java.util.List;

/**
 * The cards of the risk scan result list; each change of a card redraws its row.
 */
public final class ResultAdapter extends RecyclerView.Adapter implements OneKeyProcessListener
{
    private final List<ScanResultCard> cards;
    final RecyclerView recyclerView;
    OneKeyProcessListener.RepairState repairState;

    public ResultAdapter(List<ScanResultCard> cards, RecyclerView recyclerView)
    {
        this.cards = cards;
        this.recyclerView = recyclerView;
        // Row ids come from card.id, so ids must be distinct across the list.
        setHasStableIds(true);
    }

    public final int indexOf(ScanResultCard card)
    {
        return this.cards.indexOf(card);
    }

    public final ScanResultCard getItem(int position)
    {
        return this.cards.get(position);
    }

    /**
     * A whole count is shown without decimals: 3.0 gives "3".
     */
    public final void setCount(ScanResultCard card, float count)
    {
        // Otherwise the float's own text is used, so 2.5 gives "2.5".
        card.mCountText = count == (int) count ? String.valueOf((int) count) : String.valueOf(count);
        changed(card);
    }

    public final void setState(ScanResultCard card, ScanResultState state)
    {
        card.mState = state;
        changed(card);
    }

    public final void setScanning(ScanResultCard card, boolean scanning)
    {
        card.scanning = scanning;
        changed(card);
    }

    private void changed(ScanResultCard card)
    {
        // Found through indexOf; a card not in the list keeps its new value, but no row is
        // redrawn.
        int index = indexOf(card);
        if (index >= 0)
        {
            notifyItemChanged(index);
        }
    }

    @Override
    public final void onProcessStateChanged(OneKeyProcessListener.RepairState state)
    {
        // Stored without notifying any row.
        this.repairState = state;
    }

    @Override
    public final long getItemId(int position)
    {
        return getItem(position).id;
    }

    @Override
    public final int getItemCount()
    {
        return this.cards.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new ScanResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.scan_result_item, parent, false));
    }

    /**
     * The row also gets the owning RecyclerView, which bind passes to its expand animation.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        ((ScanResultViewHolder) holder).resultLayout.bind(getItem(position), this.recyclerView);
    }
}
