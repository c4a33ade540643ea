package com.elderix.sdk.state;

import com.elderix.deferred.Converter;
import com.elderix.deferred.ConversionResult;

/**
 * Delegates the conversion of an update log to the config updater.
 * 
 */
final class StepConverter implements Converter {
    
    private ConfigUpdater owner = null;

    StepConverter(ConfigUpdater owner) {
        this.owner = owner;
    }

    @Override
    public final ConversionResult convert(Object extra) {
        // The extra must be an UpdateLog. Any other type throws ClassCastException.
        UpdateLog context = (UpdateLog) extra;
        return this.owner.geoInfoTask(context);
    }

}
