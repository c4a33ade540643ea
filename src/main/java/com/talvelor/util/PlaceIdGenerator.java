/*
 * Chooses an ad placement and a matching pair of message and system ad ids by comparing
 * cloud-configured probabilities with random values from 0 to 9999. Each random value is drawn
 * once and then kept in an int preference, so repeated calls give the same result while the cloud
 * values stay the same.
 */
package com.talvelor.util;

import com.drarivik.screensavershared.dependence.DependenceHolder;

public final class PlaceIdGenerator {
    private int msgAdId;
    /**
     * -1 means no placement has been chosen yet; getPlaceId then picks one lazily.
     */
    private int placeId = -1;
    private int sysAdId;

    PlaceIdGenerator() {
        refresh();
    }

    private static int pickBigCardPlace() {
        int probability = DependenceHolder.instance.getCloudInt("lock_ad_place_id_key", "big_card_probability", 10000);
        int random = DependenceHolder.instance.getIntPref("locker_bit_card_ad_random", -1);
        if (random == -1) {
            random = RandomUtils.nextRandom();
            DependenceHolder.instance.setIntPref("locker_bit_card_ad_random", random);
        }
        // For example, probability 3000 with a stored value of 4500 gives placement 1. With the
        // default of 10000, every stored value gives 0.
        return random >= probability ? 1 : 0;
    }

    public final int getPlaceId() {
        if (this.placeId == -1) {
            this.placeId = pickBigCardPlace();
        }
        return this.placeId;
    }

    public final boolean refresh() {
        if (DependenceHolder.instance == null) {
            // Without a DependenceHolder, the fields keep their previous values and false is
            // returned.
            return false;
        }
        this.placeId = pickBigCardPlace();
        int interval;
        int probability = DependenceHolder.instance.getCloudInt("lock_ad_place_id_key", "immediate_switch_probability", 10000);
        int random = DependenceHolder.instance.getIntPref("locker_switch_ad_ad_random", -1);
        if (random == -1) {
            random = RandomUtils.nextRandom();
            DependenceHolder.instance.setIntPref("locker_switch_ad_ad_random", random);
        }
        if (random < probability) {
            interval = 0;
        } else {
            interval = DependenceHolder.instance.getCloudInt("lock_ad_place_id_key", "switch_interval", 1000);
        }
        // Placement 1 takes precedence over the interval. Otherwise an interval of 0, including
        // one configured as 0, selects ids 2 and 5.
        if (this.placeId == 1) {
            this.msgAdId = 3;
            this.sysAdId = 6;
        } else if (interval == 0) {
            this.msgAdId = 2;
            this.sysAdId = 5;
        } else {
            this.msgAdId = 1;
            this.sysAdId = 4;
        }
        Logger.logVerbose("KPlaceIdGenerate", " msgADId : " + this.msgAdId + " sysADId: " + this.sysAdId + " Interval: " + interval);
        return true;
    }
}
