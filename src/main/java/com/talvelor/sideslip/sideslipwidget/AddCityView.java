/*
 * Inflated add-city row. Its button hides itself and calls addCityListener's onSlide when tapped,
 * and showAddButton brings the button back.
 */
package com.talvelor.sideslip.sideslipwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alterel.theme.lockscreen.chargemaster.R;

public class AddCityView extends RelativeLayout implements View.OnClickListener {
    public OnSlideListener addCityListener;
    public View addButton;

    public AddCityView(Context context) {
        this(context, null);
    }

    public AddCityView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AddCityView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflating with attachToRoot true puts the layout's views under this RelativeLayout, so
        // findViewById below can find the button.
        LayoutInflater.from(context).inflate(R.layout.ej, this, true);
        this.addButton = findViewById(R.id.xd);
        this.addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener, nothing happens. With one, the button is hidden before onSlide, so it
        // cannot be tapped again until showAddButton runs.
        if (view == this.addButton && this.addCityListener != null) {
            view.setVisibility(View.GONE);
            this.addCityListener.onSlide();
        }
    }

    public final void showAddButton() {
        if (this.addButton.getVisibility() == View.GONE) {
            this.addButton.setVisibility(View.VISIBLE);
        }
    }
}
