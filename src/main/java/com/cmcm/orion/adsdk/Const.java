package com.cmcm.orion.adsdk;

public final class Const {
    public static final int[] errorCodes;

    static {
        // Eleven codes in a fixed order: five in the 70000 range first, then 60011 through 60016
        // in sequence.
        int[] codes = new int[11];
        codes[0] = 70009;
        codes[1] = 70005;
        codes[2] = 70006;
        codes[3] = 70007;
        codes[4] = 70010;
        codes[5] = 60011;
        codes[6] = 60012;
        codes[7] = 60013;
        codes[8] = 60014;
        codes[9] = 60015;
        codes[10] = 60016;
        errorCodes = codes;
    }
}
