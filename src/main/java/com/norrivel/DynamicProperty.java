/*
 * Reads one property from its JSON form into a NAME constant and a raw string value, and converts
 * that value on demand. DynamicHelper decides which getter each name needs.
 */
package com.norrivel;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.Locale;

/**
 * One view property of a JSON layout: {"name": "layout_width", "type": "dimen", "value": "16dp"}.
 */
public class DynamicProperty {

    /**
     * The property names DynamicHelper applies; any other name makes the property invalid.
     */
    public enum NAME {
        NO_VALID, ID, LAYOUT_WIDTH, LAYOUT_HEIGHT, LAYOUT_WEIGHT, LAYOUT_GRAVITY,
        LAYOUT_MARGIN, LAYOUT_MARGINLEFT, LAYOUT_MARGINRIGHT, LAYOUT_MARGINTOP, LAYOUT_MARGINBOTTOM,
        LAYOUT_BELOW, LAYOUT_ABOVE, LAYOUT_TOLEFTOF, LAYOUT_TORIGHTOF,
        LAYOUT_ALIGNPARENTTOP, LAYOUT_ALIGNPARENTBOTTOM, LAYOUT_ALIGNPARENTLEFT, LAYOUT_ALIGNPARENTRIGHT,
        LAYOUT_CENTERINPARENT, LAYOUT_CENTERHORIZONTAL, LAYOUT_CENTERVERTICAL,
        PADDING, PADDINGLEFT, PADDINGRIGHT, PADDINGTOP, PADDINGBOTTOM,
        TEXT, TEXTSIZE, TEXTCOLOR, BACKGROUND, VISIBILITY, GRAVITY, ORIENTATION, ALPHA
    }

    /**
     * Defaults to NO_VALID, so a null JSON object yields a property that isValid rejects.
     */
    public NAME name = NAME.NO_VALID;
    public String type;
    private String value;

    public DynamicProperty(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // Trimmed and upper-cased first, so "layout_width" maps to LAYOUT_WIDTH. A missing
            // name reads as the empty string, which valueOf rejects like any unknown name.
            name = NAME.valueOf(json.optString("name").trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            name = NAME.NO_VALID;
        }
        type = json.optString("type");
        // A missing value stays null and makes the property invalid. getValueFloat, getValueColor
        // and getValueDimen need isValid to hold, while getValueBoolean treats null as false.
        value = json.has("value") ? json.optString("value") : null;
    }

    public boolean isValid() {
        return name != NAME.NO_VALID && value != null;
    }

    public String getValueString() {
        return value;
    }

    public boolean getValueBoolean() {
        return Boolean.parseBoolean(value);
    }

    public float getValueFloat() {
        return Float.parseFloat(value.trim());
    }

    public int getValueColor() {
        return Color.parseColor(value.trim());
    }

    /**
     * match_parent, wrap_content, or a size in dp, sp or px (a bare number is px).
     */
    public int getValueDimen(DisplayMetrics metrics) {
        // Trimmed and lower-cased, so "16DP" and " 16dp " both work.
        String text = value.trim().toLowerCase(Locale.US);
        if (text.equals("match_parent") || text.equals("fill_parent")) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (text.equals("wrap_content")) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        int unit = TypedValue.COMPLEX_UNIT_PX;
        if (text.endsWith("dp") || text.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
        } else if (text.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
        }
        // All letters are stripped before parsing: "16dp" at density 2.0 gives 32, "12px" or "12"
        // gives 12, and a value with no digits throws NumberFormatException.
        float number = Float.parseFloat(text.replaceAll("[a-z]", ""));
        return Math.round(TypedValue.applyDimension(unit, number, metrics));
    }
}
