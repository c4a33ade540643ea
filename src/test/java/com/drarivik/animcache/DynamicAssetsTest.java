/*
 * Builds views from the dynamic-UI JSON assets through DynamicView.createView and checks that
 * every field of the holder stored as each view's tag was filled. It then parses the bundled
 * Lottie animations. Assets are read whole, as UTF-8 text, from the application's asset manager.
 */
package com.drarivik.animcache;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieComposition;
import com.norrivel.DynamicView;
import com.norrivel.holder.DynamicChargeCard2Holder;
import com.norrivel.holder.DynamicTitleHolder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The shipped dynamic-UI descriptions build every view their holders name, and the shipped
 * animations load.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicAssetsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private String asset(String name) throws Exception {
        try (InputStream in = context.getAssets().open(name); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // file; an empty asset would throw NoSuchElementException.
            return s.useDelimiter("\\A").next();
        }
    }

    @Test
    public void feedPageAndChargeCardBuildAllTheirViews() throws Exception {
        LinearLayout container = new LinearLayout(context);
        // The page build passes a parent container and the card build does not; in both cases the
        // holder is read back from the returned view's tag.
        DynamicTitleHolder title = (DynamicTitleHolder) DynamicView.createView(context,
                new JSONObject(asset("screensaver4fragment1.json")), container, DynamicTitleHolder.class).getTag();
        // A non-null field shows that the JSON produced the view that the holder binds to it.
        assertNotNull(title.mLogo);
        assertNotNull(title.mSetting);
        assertNotNull(title.mTime);
        assertNotNull(title.mDate);
        assertNotNull(title.mFlowContainer);

        DynamicChargeCard2Holder card = (DynamicChargeCard2Holder) DynamicView.createView(context,
                new JSONObject(asset("item_screen_saver_charge_card21.json")), DynamicChargeCard2Holder.class).getTag();
        assertNotNull(card.mRoot);
        assertNotNull(card.mTitle);
        assertNotNull(card.mChargePercent);
        assertNotNull(card.mTimeLayout);
        assertNotNull(card.mDynamicChargeTime);
        assertNotNull(card.mDynamicBattery);
        assertNotNull(card.mChargeTime1);
        assertNotNull(card.mChargeTime2);
        assertNotNull(card.mScanText);
        assertNotNull(card.mChargeText);
        assertNotNull(card.mProtectText);
    }

    @Test
    public void shippedAnimationsLoad() throws Exception {
        for (String name : new String[]{"chargecard1.json", "chargebattery1.json", "launchericon.json"}) {
            // fromJsonSync parses on the calling thread; the asset name is the failure message, so
            // a broken file is named.
            assertNotNull(name, LottieComposition.Factory.fromJsonSync(asset(name)));
        }
    }
}
