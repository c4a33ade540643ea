/*
 * TextView that reads an optional font name from its XML attributes and applies the matching
 * typeface from TypefaceCache. It also offers setFontFromAsset for use from code and setFontIcon
 * for showing one code point centered. The one- and two-argument constructors delegate to the
 * three-argument one, so the attribute is always read.
 */
package com.obsarel.weather.impl.internal.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obsarel.weather.R;
import com.obsarel.weather.card.TypefaceCache;

/**
 * 支持通过属性声明字体样式的TextView
 */
public class StyleTextView extends PerformanceTextView {

    public StyleTextView(Context context) {
        this(context, null);
    }

    public StyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Applies the font only when the obsarel_weather_font attribute is declared. With null attrs
     * nothing is set.
     */
    public StyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StyleTextView);

        String fontName = ta.getString(R.styleable.StyleTextView_obsarel_weather_font);

        setFontFromAsset(fontName);

        // Recycled after reading so the TypedArray returns to the system pool.
        ta.recycle();
    }

    public final void setFontFromAsset(String assertFontName) {
        // Null or empty names are ignored, keeping the current typeface.
        if (!TextUtils.isEmpty(assertFontName)) {
            setTypeface(TypefaceCache.getTypeface(getContext(), assertFontName));
        }
    }

    /**
     * 设置为字体图标 codePoint
     *
     * @param codePoint
     */
    public void setFontIcon(int codePoint) {
        // Example: a code point above 0xFFFF gives two chars, so the length passed to setText is
        // 2.
        char[] c = Character.toChars(codePoint);
        setText(c, 0, c.length);
        setGravity(Gravity.CENTER);
    }
}
