/*
 * Holds a fixed table of rows, each a key followed by the two values it hands out, and returns one
 * pair from it.
 */
package com.talvelor.sideslip.sideslipwidget;

import com.alterel.theme.lockscreen.chargemaster.R;

public final class ColorPalette {

    private static final int[][] palette = {
            {
                    -1, -16384, R.drawable.nk
            },
            {
                    2, -15742052, R.drawable.pp,
            },
            {
                    1, -13280078, R.drawable.pm
            },
            {
                    3, -693244, R.drawable.pr
            },
            {
                    5, -15414316, R.drawable.pq
            },
            {
                    4, -25808, R.drawable.pr
            },

    };

    private static final int[] fallback = new int[]{
            palette[0][1], palette[0][2]
    };

    /**
     * 返回長度為 2 的数组 <br>
     * [0] color <br>
     * [1] resource id <br>
     */
    public static int[] pickColors() {
        // Scans rows in order and copies the second and third entries of the first row keyed -1
        // into a new array. If no row matches, it copies fallback, which was taken from row 0.
        // Each call returns a fresh array.
        final int[][] p = palette;
        for (int i = 0; i < p.length; i++) {
            final int[] c = p[i];
            if (-1 == c[0]) {
                int[] colors = new int[2];
                colors[0] = c[1];
                colors[1] = c[2];
                return colors;
            }
        }

        int[] colors = new int[2];
        colors[0] = fallback[0];
        colors[1] = fallback[1];
        return colors;
    }
}
