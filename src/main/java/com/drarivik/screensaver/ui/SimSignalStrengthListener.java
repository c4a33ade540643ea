/*
 * Turns SignalStrength callbacks into a bar level in SimSignalView.signalLevel and then redraws
 * the view, ignoring callbacks for slot 1. On API 23 and later, SimSignalView.getSignalLevel does
 * the mapping. On older releases the raw readings are copied into a SignalStrengthReader, with the
 * LTE getters called by name through invokeIntGetter. Those readings are then banded here, and
 * isGsm picks either the GSM/LTE branch or the CDMA/EVDO branch.
 */
package com.drarivik.screensaver.ui;

import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

final class SimSignalStrengthListener extends PhoneStateListener {
    private SimSignalView signalView;
    /**
     * Slot index given at construction; a listener for slot 1 returns before updating or redrawing
     * the view.
     */
    private int simSlot;

    SimSignalStrengthListener(SimSignalView simSignalView, int i) {
        this.signalView = simSignalView;
        this.simSlot = i;
    }

    @Override // android.telephony.PhoneStateListener
    public final void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        if (this.simSlot == 1) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 23) {
            this.signalView.signalLevel = SimSignalView.getSignalLevel(signalStrength);
        } else {
            SignalStrengthReader signalStrengthReader = new SignalStrengthReader();
            // With a null signalStrength no reading is copied, and the reader's initial field
            // values are banded as they are.
            if (signalStrength != null) {
                signalStrengthReader.gsmAsu = signalStrength.getGsmSignalStrength();
                signalStrength.getGsmBitErrorRate();
                signalStrengthReader.cdmaDbm = signalStrength.getCdmaDbm();
                signalStrengthReader.cdmaEcio = signalStrength.getCdmaEcio();
                signalStrengthReader.evdoDbm = signalStrength.getEvdoDbm();
                signalStrength.getEvdoEcio();
                signalStrengthReader.evdoSnr = signalStrength.getEvdoSnr();
                // The LTE readings are fetched through SignalStrengthReader.invokeIntGetter by method name,
                // not through direct calls.
                signalStrengthReader.lteLevel = SignalStrengthReader.invokeIntGetter(signalStrength, "getLteSignalStrength");
                signalStrengthReader.lteRsrp = SignalStrengthReader.invokeIntGetter(signalStrength, "getLteDbm");
                SignalStrengthReader.invokeIntGetter(signalStrength, "getLteRsrq");
                signalStrengthReader.lteRssnr = SignalStrengthReader.invokeIntGetter(signalStrength, "getLteRssnr");
                SignalStrengthReader.invokeIntGetter(signalStrength, "getLteCqi");
                signalStrengthReader.hasSignal = signalStrength.isGsm();
            }
            // Map the raw readings to a 0-4 bar level (LTE/GSM or CDMA/EVDO)
            int level;
            // LTE dBm is banded against dbmThresholds. Above thresholds[5] it counts as unknown
            // (-1), and below thresholds[0] it also stays -1.
            if (signalStrengthReader.hasSignal) {
                // The array needs at least six entries; an RSRP at or above thresholds[3] but
                // below thresholds[4] gives 3.
                int[] thresholds = SignalStrengthReader.dbmThresholds;
                level = -1;
                if (signalStrengthReader.lteRsrp > thresholds[5]) {
                    level = -1;
                } else if (signalStrengthReader.lteRsrp >= thresholds[4]) {
                    level = 4;
                } else if (signalStrengthReader.lteRsrp >= thresholds[3]) {
                    level = 3;
                } else if (signalStrengthReader.lteRsrp >= thresholds[2]) {
                    level = 2;
                } else if (signalStrengthReader.lteRsrp >= thresholds[1]) {
                    level = 1;
                } else if (signalStrengthReader.lteRsrp >= thresholds[0]) {
                    level = 0;
                }
                // RSSNR bands: 300 and below but at least 130 give 4, 50 gives 3, 5 gives 1, while
                // 400 or -250 stay -1 (unknown).
                int rssnrLevel = -1;
                if (signalStrengthReader.lteRssnr > 300) {
                    rssnrLevel = -1;
                } else if (signalStrengthReader.lteRssnr >= 130) {
                    rssnrLevel = 4;
                } else if (signalStrengthReader.lteRssnr >= 45) {
                    rssnrLevel = 3;
                } else if (signalStrengthReader.lteRssnr >= 10) {
                    rssnrLevel = 2;
                } else if (signalStrengthReader.lteRssnr >= -30) {
                    rssnrLevel = 1;
                } else if (signalStrengthReader.lteRssnr >= -200) {
                    rssnrLevel = 0;
                }
                // Both known: the lower wins, so RSRP 4 with RSSNR 2 gives 2. Only RSSNR known: it
                // is used. Only RSRP known: it stays. Neither known: the LTE strength value is
                // banded (20 gives 4, 6 gives 2, above 63 gives 0), so the level always ends in 0
                // to 4.
                if (rssnrLevel != -1 && level != -1) {
                    if (level >= rssnrLevel) {
                        level = rssnrLevel;
                    }
                } else if (rssnrLevel != -1) {
                    level = rssnrLevel;
                } else if (level == -1) {
                    if (signalStrengthReader.lteLevel > 63) {
                        level = 0;
                    } else if (signalStrengthReader.lteLevel >= 12) {
                        level = 4;
                    } else if (signalStrengthReader.lteLevel >= 8) {
                        level = 3;
                    } else if (signalStrengthReader.lteLevel >= 5) {
                        level = 2;
                    } else if (signalStrengthReader.lteLevel >= 0) {
                        level = 1;
                    } else {
                        level = 0;
                    }
                }
                // A 0 from any path above falls back to the GSM ASU: 99 or 2 and below give 0, 12
                // and up 4, 8 to 11 give 3, 5 to 7 give 2, 3 or 4 give 1.
                if (level == 0) {
                    int asu = signalStrengthReader.gsmAsu;
                    int gsmLevel = 4;
                    if (asu > 2 && asu != 99) {
                        if (asu < 12) {
                            if (asu >= 8) {
                                gsmLevel = 3;
                            } else if (asu >= 5) {
                                gsmLevel = 2;
                            } else {
                                gsmLevel = 1;
                            }
                        }
                    } else {
                        gsmLevel = 0;
                    }
                    level = gsmLevel;
                }
            } else {
                // dBm and Ec/Io are banded separately and the lower is kept: -80 dBm (3) with
                // Ec/Io -120 (2) gives 2.
                int cdmaDbm = signalStrengthReader.cdmaDbm;
                int cdmaEcio = signalStrengthReader.cdmaEcio;
                if (cdmaDbm >= -75) {
                    level = 4;
                } else if (cdmaDbm >= -85) {
                    level = 3;
                } else if (cdmaDbm >= -95) {
                    level = 2;
                } else if (cdmaDbm >= -100) {
                    level = 1;
                } else {
                    level = 0;
                }
                int ecioLevel;
                if (cdmaEcio >= -90) {
                    ecioLevel = 4;
                } else if (cdmaEcio >= -110) {
                    ecioLevel = 3;
                } else if (cdmaEcio >= -130) {
                    ecioLevel = 2;
                } else if (cdmaEcio >= -150) {
                    ecioLevel = 1;
                } else {
                    ecioLevel = 0;
                }
                if (level >= ecioLevel) {
                    level = ecioLevel;
                }
                // EVDO dBm and SNR are banded the same way and the lower is kept; SNR 7 and up is
                // 4, 5 or 6 is 3, 3 or 4 is 2, 1 or 2 is 1, 0 and below is 0.
                int evdoDbm = signalStrengthReader.evdoDbm;
                int evdoSnr = signalStrengthReader.evdoSnr;
                int evdoDbmLevel;
                if (evdoDbm >= -65) {
                    evdoDbmLevel = 4;
                } else if (evdoDbm >= -75) {
                    evdoDbmLevel = 3;
                } else if (evdoDbm >= -90) {
                    evdoDbmLevel = 2;
                } else if (evdoDbm >= -105) {
                    evdoDbmLevel = 1;
                } else {
                    evdoDbmLevel = 0;
                }
                int evdoLevel = 4;
                if (evdoSnr < 7) {
                    if (evdoSnr >= 5) {
                        evdoLevel = 3;
                    } else if (evdoSnr >= 3) {
                        evdoLevel = 2;
                    } else if (evdoSnr > 0) {
                        evdoLevel = 1;
                    } else {
                        evdoLevel = 0;
                    }
                }
                if (evdoDbmLevel < evdoLevel) {
                    evdoLevel = evdoDbmLevel;
                }
                // A nonzero EVDO level replaces CDMA when CDMA is 0 or at least as high: CDMA 0
                // with EVDO 3 becomes 3, CDMA 3 with EVDO 2 becomes 2, CDMA 2 with EVDO 3 stays 2.
                if (evdoLevel != 0 && (level == 0 || level >= evdoLevel)) {
                    level = evdoLevel;
                }
            }
            this.signalView.signalLevel = level;
        }
        // Both API paths end here with a redraw request.
        this.signalView.invalidate();
    }
}
