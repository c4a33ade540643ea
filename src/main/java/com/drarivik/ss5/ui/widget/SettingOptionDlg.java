/*
 * Popup that shows a single-choice option list. The constructor inflates layout ef from the
 * application context and fills the parent. It sizes the inner box to 85% of screen width,
 * centred, and wires the radio group, close view and key handling to helper listeners. addOption
 * appends one radio button per call, giving it the next id counting from 0 and an Integer tag.
 * checkOptionByTag later finds a button by that tag and checks it.
 */
package com.drarivik.ss5.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alterel.AppInitializer;
import com.alterel.base.util.ui.TextUnitConverter;
import com.alterel.theme.lockscreen.chargemaster.R;

public class SettingOptionDlg extends PopupWindow {
    private Context mContext = null;
    RadioGroup radioGroup = null;
    private View mView = null;
    private int mId = 0;
    int lastIndex = -1;
    /**
     * Index recorded by checkOptionByTag; stays 0 until a tag matches.
     */
    int checkedIndex = 0;
    public OnOptionSelectedListener listener = null;

    public SettingOptionDlg() {
        super(LayoutInflater.from(AppInitializer.getContext()).inflate(R.layout.ef, (ViewGroup) null), -1, -1);
        Context context = AppInitializer.getContext();
        this.mContext = context;
        this.mView = super.getContentView();
        LinearLayout layout = (LinearLayout) this.mView.findViewById(R.id.oi);
        // On a 1080 px wide screen the box is (int)(1080 * 0.85) = 918 px wide; height -2 wraps
        // its content.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (TextUnitConverter.getScreenWidth(context) * 0.85f), -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT.
        params.addRule(13);
        layout.setLayoutParams(params);
        setFocusable(true);
        setOutsideTouchable(true);
        this.radioGroup = (RadioGroup) this.mView.findViewById(R.id.on);
        this.radioGroup.setOnCheckedChangeListener(new OptionCheckedListener(this));
        this.mView.findViewById(R.id.x7).setOnClickListener(new CloseClickListener(this));
        // The content view must be focusable in touch mode for its key listener to receive key
        // events.
        this.mView.setFocusableInTouchMode(true);
        this.mView.setOnKeyListener(new SettingOptionKeyListener(this));
    }

    public final void addOption(String label, int tag) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.ee, (ViewGroup) null);
        RadioButton radioButton = (RadioButton) view.findViewById(R.id.oo);
        // Ids follow insertion order from 0, which checkOptionByTag relies on when it calls
        // findViewById(index).
        radioButton.setId(this.mId);
        radioButton.setText(label);
        radioButton.setTag(Integer.valueOf(tag));
        radioButton.setOnClickListener(new OptionClickListener(this));
        this.radioGroup.addView(view, new ViewGroup.LayoutParams(-1, -2));
        this.mId++;
    }

    public final void checkOptionByTag(int tag) {
        // Walks ids 0 to childCount-1 and checks the first button whose Integer tag matches,
        // recording its index. If no tag matches, neither the group nor checkedIndex changes.
        for (int index = 0; index < this.radioGroup.getChildCount(); index++) {
            View view = this.radioGroup.findViewById(index);
            if (view != null && view instanceof RadioButton && view.getTag() != null
                    && ((Integer) view.getTag()).intValue() == tag) {
                this.radioGroup.check(index);
                this.checkedIndex = index;
                break;
            }
        }
    }
}
