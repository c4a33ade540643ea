/*
 * A vertical BaseGridView. The constructor sets the shared GridLayoutManager to orientation 1,
 * points its main side at the start side and enables layout. It then applies lbBaseGridView
 * attributes: focus-out flags, spacing and gravity. Last it applies lbVerticalGridView attributes
 * for column width and column count. setNumColumns and setColumnWidth check their values, store
 * them on the manager and request a layout.
 */
package com.alterel.ui.onekeyfixpermissions.scanresult;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.cmcm.chargemaster.R;

public class VerticalGridView extends BaseGridView {
    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        GridLayoutManager gridLayoutManager = this.mLayoutManager;
        // Orientation 1 is set on both the manager and its size config, so the spacing branches
        // below take the vertical path.
        gridLayoutManager.mOrientation = 1;
        SizeConfig sizeconfig = gridLayoutManager.mSizeConfig;
        sizeconfig.mOrientation = 1;
        // Since the orientation was just set to 1, the else branch runs and the main side becomes
        // the start side.
        if (sizeconfig.mOrientation == 0) {
            sizeconfig.mMainSide = sizeconfig.mEndSide;
            sizeconfig.mOppositeSide = sizeconfig.mStartSide;
        } else {
            sizeconfig.mMainSide = sizeconfig.mStartSide;
            sizeconfig.mOppositeSide = sizeconfig.mEndSide;
        }
        gridLayoutManager.mLayoutEnabled = true;

        // Attributes are read by index within the styleable: 1 and 2 are the focus-out flags, 4
        // and 3 the spacings, and 0 the gravity.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.lbBaseGridView);
        boolean focusOutStart = array.getBoolean(1, false);
        boolean focusOutEnd = array.getBoolean(2, false);

        GridLayoutManager layoutManager = mLayoutManager;
        layoutManager.mFocusOutStart = focusOutStart;
        layoutManager.mFocusOutEnd = focusOutEnd;

        layoutManager = this.mLayoutManager;
        // With orientation 1, index 4 sets the vertical spacing; below, index 3 sets the
        // horizontal spacing.
        int value = array.getDimensionPixelSize(4, 0);
        if (layoutManager.mOrientation == 0)
            layoutManager.mHorizontalSpacing = value;
        else
            layoutManager.mVerticalSpacing = value;

        layoutManager = this.mLayoutManager;
        value = array.getDimensionPixelSize(3, 0);
        if (layoutManager.mOrientation == 0)
            layoutManager.mVerticalSpacing = value;
        else
            layoutManager.mHorizontalSpacing = value;

        // Gravity is applied only when the attribute is present, so the grid's current gravity is
        // kept otherwise.
        if (array.hasValue(0)) {
            value = array.getInt(0, 0);
            setGravity(value);
        }
        array.recycle();

        array = context.obtainStyledAttributes(attrs, R.styleable.lbVerticalGridView);
        // peekValue checks that the attribute is present; getLayoutDimension then accepts either a
        // size or a layout constant.
        TypedValue typeValue = array.peekValue(0);
        if (typeValue != null) {
            value = array.getLayoutDimension(0, 0);
            setColumnWidth(value);
        }
        // With no attribute, the grid has 1 column.
        value = array.getInt(1, 1);

        setNumColumns(value);
        array.recycle();
    }

    public void setNumColumns(int numColumns) {
        GridLayoutManager gridLayoutManager = this.mLayoutManager;
        // 0 is allowed; only negative counts throw.
        if (numColumns < 0) {
            throw new IllegalArgumentException();
        }
        gridLayoutManager.mNumColumns = numColumns;
        requestLayout();
    }

    public void setColumnWidth(int width) {
        GridLayoutManager gridLayoutManager = this.mLayoutManager;
        // Accepts any non-negative width and -2; every other negative value throws.
        if ((width < 0) && (width != -2))  {
            throw new IllegalArgumentException("Invalid row height: " + width);
        }
        gridLayoutManager.mColumnWidth = width;
        requestLayout();
    }

}
