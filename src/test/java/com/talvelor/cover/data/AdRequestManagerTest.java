/*
 * Checks that the switch action of this package's AdRequestManager moves a cursor on the
 * screensaver AdRequestManager, and which cursor depends on the ChargeSourceState. One ad is
 * queued in each of four lists and taking ads is turned off. Each charge state is then set in turn
 * and the test reads which state field became 0. Both managers and ChargeSourceState are
 * singletons that outlive the test, so the finally block puts back the lists, the cursors and
 * state 0.
 */
package com.talvelor.cover.data;

import static org.junit.Assert.assertEquals;

import com.drarivik.screensavernew.business.ad.NativeAd2;
import com.talvelor.report.ChargeSourceState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestManagerTest {

    @Test
    public void switchActionRequestsThePlaceOfTheChargeSource() {
        // This is the screensaver-package manager, not the AdRequestManager of this package whose
        // onSwitchAction is called below. The asserts read the cursors that the switch action
        // leaves on this one.
        com.drarivik.screensavernew.business.AdRequestManager ads = com.drarivik.screensavernew.business.AdRequestManager.getInstance();
        ads.enabled = false; // the cursors move, but no ad is taken
        ads.adListD.add(new NativeAd2()); // place 3
        ads.adListA.add(new NativeAd2()); // place 4
        ads.adListB.add(new NativeAd2()); // place 6
        ads.adListF.add(new NativeAd2()); // place 5
        try {
            ChargeSourceState.setState(1); // battery connect
            AdRequestManager.getInstance().onSwitchAction();
            assertEquals(0, ads.stateE);
            // State 1 sets only stateE to 0; stateG stays -1, so a wrong cursor would show here.
            assertEquals(-1, ads.stateG);
            ChargeSourceState.setState(2); // battery disconnect
            AdRequestManager.getInstance().onSwitchAction();
            assertEquals(0, ads.stateA);
            ChargeSourceState.setState(4); // auto bright
            AdRequestManager.getInstance().onSwitchAction();
            assertEquals(0, ads.stateB);
            // Checking stateG again shows that auto bright does not move the cursor that user
            // bright moves next.
            assertEquals(-1, ads.stateG);
            ChargeSourceState.setState(3); // user bright
            AdRequestManager.getInstance().onSwitchAction();
            assertEquals(0, ads.stateG);
        } finally {
            ads.enabled = true;
            ads.adListD.clear();
            ads.adListA.clear();
            ads.adListB.clear();
            ads.adListF.clear();
            // -1 is the value that the asserts above treat as an untouched cursor.
            ads.stateE = ads.stateA = ads.stateB = ads.stateG = -1;
            ChargeSourceState.setState(0);
        }
    }
}
