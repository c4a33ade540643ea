/*
 * Event sink for ad loading. onEvent constructs an AssetPreloader for the key and profile, stores
 * the profile as the server's lastCreative and sets the config mode to 1. accept clears
 * lastCreative and writes the error code into the mode. A null config skips the mode update in
 * both.
 */
package com.elderix.sdk.core;

import com.elderix.sdk.callback.EventSink;
import com.elderix.sdk.model.AdProfile;

final class AdLoadCallback implements EventSink {
   private AdServer adServer;
   private ConfigHolder2 config;

   AdLoadCallback(AdServer adServer, ConfigHolder2 config) {
      this.adServer = adServer;
      this.config = config;
   }

   @Override
   public final void onEvent(String key, AdProfile profile) {
      // The AssetPreloader is not kept; only its constructor runs.
      new AssetPreloader(this.adServer, key, profile, null);
      this.adServer.lastCreative = profile;
      if(this.config != null) {
         this.config.mode = 1;
      }
   }

   @Override
   public final void accept(Object source, int errorCode) {
      this.adServer.lastCreative = null;
      if(this.config != null) {
         this.config.mode = errorCode;
      }

   }
}
