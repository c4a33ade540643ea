/*
 * Supplies a random identifier, a UUID with its dashes removed (32 hex characters), and a random
 * priority bucket.
 */
package com.elderix.sdk.identity;

import com.elderix.sdk.callback.Identifiable;

import java.util.Random;
import java.util.UUID;

public final class IdGenerator implements Identifiable {

    @Override
    public final String getIdentifier() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    // Picks a bucket from 1 to 6, the higher buckets being more likely
    @Override
    public final int getPriority() {
        // Draws 1 to 10000 uniformly, so buckets 1 to 6 come up with 1%, 4%, 5%, 15%, 25% and 50%.
        int random = new Random().nextInt(10000) + 1;

        if (random <= 100) {
            return 1;
        } else if (random <= 500) {
            return 2;
        } else if (random <= 1000) {
            return 3;
        } else if (random <= 2500) {
            return 4;
        } else if (random <= 5000) {
            return 5;
        } else {
            return 6;
        }
    }

}
