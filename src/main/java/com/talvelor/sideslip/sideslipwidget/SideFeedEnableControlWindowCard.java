/*
 * Card view that shows one tip picked at random from a string array and has two clickable areas,
 * each with its own listener. It also listens for the local "action_side_slip_enabled" broadcast,
 * which goes through SideFeedControlCardReceiver to store a closed flag and call hide(). hide()
 * makes the card gone and unregisters that receiver.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterel.theme.lockscreen.chargemaster.R;

import java.util.Random;

public class SideFeedEnableControlWindowCard extends RelativeLayout {
    private BroadcastReceiver controlReceiver;
    private TextView tipText;
    /**
     * Index of the shown tip, chosen once in init.
     */
    int tipIndex;

    public SideFeedEnableControlWindowCard(Context context) {
        super(context);
        init(context);
    }

    public SideFeedEnableControlWindowCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public SideFeedEnableControlWindowCard(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    /**
     * Every constructor calls this, so each instance inflates its layout, picks a tip and
     * registers its receiver exactly once.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.em, this);
        this.tipText = (TextView) findViewById(R.id.fs);
        TextView textView = this.tipText;
        String[] stringArray = getContext().getResources().getStringArray(R.array.b);
        // nextInt(length) yields 0 to length-1, so with 5 tips the index is 0 to 4. An empty array
        // makes nextInt throw.
        this.tipIndex = new Random().nextInt(stringArray.length);
        textView.setText(stringArray[this.tipIndex]);
        findViewById(R.id.fr).setOnClickListener(new CardHideClickListener(this));
        findViewById(R.id.ft).setOnClickListener(new EnableCardClickListener(this));
        // Registered here; hide() unregisters it, so a hidden card stops reacting to the broadcast.
        this.controlReceiver = new SideFeedControlCardReceiver(this);
        LocalBroadcastManager.getInstance(context).registerReceiver(this.controlReceiver, new IntentFilter("action_side_slip_enabled"));
    }

    public final void hide() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
        }
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(this.controlReceiver);
    }
}
