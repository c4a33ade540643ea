/*
 * Converts numeric text, either one value like "80" or a range like "71~80", into new text, and
 * returns null when the input or unit is empty, a part fails to parse, or no branch applies.
 * formatScaled checks each part with isNumeric and parses it to float. The unit comparison then
 * picks one of three results: each bound times 0.28, each bound times 0.54, or a level from "0" to
 * "12" set by fixed thresholds. Scaled results pass through trimDecimals, and a range keeps "~"
 * between its converted bounds.
 */
package com.obsarel.weather.impl.internal.ui;

import android.text.TextUtils;

import com.obsarel.weather.sdk.SdkManager;

import java.util.regex.Pattern;

public final class TemperatureFormatter {

    /**
     * matches() requires the whole string to fit the pattern, not just a prefix: "80" and "-3.5"
     * pass, while "abc" and "" fail. The pattern is compiled again on every call.
     */
    private static boolean isNumeric(final String s) {
        return Pattern.compile("-?[0-9]+.?[0-9]*").matcher(s).matches();
    }

    /**
     * Cuts the text two characters past the first '.', so it truncates rather than rounds. For
     * "19.6000004" the dot is at index 2, so the cut is at index 5 and gives "19.60". Text without
     * a dot, or already that short such as "3.5", comes back unchanged; null or empty gives "".
     */
    private static String trimDecimals(final String s) {
        String r = "";
        if (!TextUtils.isEmpty(s)) {
            r = s;
            final int i = s.indexOf(".");
            if (i != -1) {
                final int lastIndex = i + 3;
                if (s.length() > lastIndex) {
                    r = s.substring(0, lastIndex);
                }
            }
        }
        return r;
    }

    /**
     * Returns null unless a branch below assigns v; an exception during parsing is swallowed and
     * gives the same null.
     */
    public static String formatScaled(String s, String unit) {
        String v = null;
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(unit)) {
            SdkManager.getInstance();
            if (!unit.equals("")) {
                if (s.contains("~")) {
                    // eg. 71~80
                    final String[] strArr = s.split("~");
                    final String start = strArr[0];
                    // split drops trailing empty parts, so "71~" gives one element and ends as
                    // null. "~80" gives an empty start, which fails isNumeric.
                    final String end = strArr.length >= 2 ? strArr[1] : "";
                    if (strArr.length >= 2 && isNumeric(start) && isNumeric(end)) {
                        try {
                            final float f1 = Float.parseFloat(start);
                            final float f2 = Float.parseFloat(end);

                            SdkManager.getInstance();
                            if (unit.equals("")) {
                                // Each bound is scaled and truncated on its own: "71~80" gives
                                // "19.88~22.4".
                                final String newS = trimDecimals("" + (float) (f1 * 0.28));
                                final String newE = trimDecimals(String.valueOf((float) (f2 * 0.28)));
                                v = newS + "~" + newE;
                            } else {
                                SdkManager.getInstance();
                                if (unit.equals("")) {
                                    // Only the upper bound picks the level, and every threshold is
                                    // exclusive. "71~80" gives "9" because 80 is below 89 but not
                                    // below 75; anything from 118 up gives "12".
                                    if (f2 < 1.0) {
                                        v = "0";
                                    } else if (f2 < 6.0) {
                                        v = "1";
                                    } else if (f2 < 12.0) {
                                        v = "2";
                                    } else if (f2 < 20.0) {
                                        v = "3";
                                    } else if (f2 < 29.0) {
                                        v = "4";
                                    } else if (f2 < 39.0) {
                                        v = "5";
                                    } else if (f2 < 50.0) {
                                        v = "6";
                                    } else if (f2 < 62.0) {
                                        v = "7";
                                    } else if (f2 < 75.0) {
                                        v = "8";
                                    } else if (f2 < 89.0) {
                                        v = "9";
                                    } else if (f2 < 103.0) {
                                        v = "10";
                                    } else if (f2 < 118.0) {
                                        v = "11";
                                    } else {
                                        v = "12";
                                    }
                                } else {
                                    SdkManager.getInstance();
                                    if (unit.equals("")) {
                                        // Same shape as the 0.28 branch with a 0.54 factor; when
                                        // this check also fails, v stays null.
                                        final String newS = trimDecimals("" + (float) (f1 * 0.54));
                                        final String newE = trimDecimals(String.valueOf((float) (f2 * 0.54)));
                                        v = newS + "~" + newE;
                                    }
                                }
                            }
                        } catch (final Exception e) {
                            // Nothing to do
                        }
                    }
                } else if (isNumeric(s)) {
                    // eg. 80
                    try {
                        // A single value goes through the same three conversions as a range,
                        // applied to its one number.
                        final float original = Float.parseFloat(s);
                        SdkManager.getInstance();
                        if (unit.equals("")) {
                            v = trimDecimals(String.valueOf((float) (original * 0.28)));
                        } else {
                            SdkManager.getInstance();
                            if (unit.equals("")) {
                                // Same exclusive thresholds as the range case: 5.5 gives "1", and
                                // 0.9 or any negative value gives "0".
                                if (original < 1.0) {
                                    v = "0";
                                } else if (original < 6.0) {
                                    v = "1";
                                } else if (original < 12.0) {
                                    v = "2";
                                } else if (original < 20.0) {
                                    v = "3";
                                } else if (original < 29.0) {
                                    v = "4";
                                } else if (original < 39.0) {
                                    v = "5";
                                } else if (original < 50.0) {
                                    v = "6";
                                } else if (original < 62.0) {
                                    v = "7";
                                } else if (original < 75.0) {
                                    v = "8";
                                } else if (original < 89.0) {
                                    v = "9";
                                } else if (original < 103.0) {
                                    v = "10";
                                } else if (original < 118.0) {
                                    v = "11";
                                } else {
                                    v = "12";
                                }
                            } else {
                                SdkManager.getInstance();
                                if (unit.equals("")) {
                                    v = trimDecimals(String.valueOf((float) (original * 0.54)));
                                }
                            }
                        }
                    } catch (final Exception e) {
                        // Nothing to do
                    }
                }
            }
        }

        return v;
    }

}
