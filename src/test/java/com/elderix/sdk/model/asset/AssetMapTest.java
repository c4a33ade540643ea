package com.elderix.sdk.model.asset;

import static org.junit.Assert.assertNotNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * A campaign's assets are found by their slots whatever the device's language.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetMapTest {
    @Test
    public void turkishDeviceFindsTheMainImage() throws Exception {
        Locale saved = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            AssetMap map = AssetMap.fromJson(1001, new JSONObject("{\"main_image\": {\"type\": \"image\", \"url\": \"http://127.0.0.1/media/poster.png\","
                    + " \"size\": 115, \"width\": 600, \"height\": 300, \"updated_time\": 1700000000}}"));
            assertNotNull(map.getAsset(AssetSlot.MAIN_IMAGE));
        } finally {
            // Restores the saved locale even on failure, so later tests in the same JVM keep their
            // default.
            Locale.setDefault(saved);
        }
    }
}
