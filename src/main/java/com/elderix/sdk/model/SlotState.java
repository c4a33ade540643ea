/*
 * Mutable per-slot record of tag, label, expiry, depth, priority and retry count, with helpers for
 * expiry and depth.
 */
package com.elderix.sdk.model;

public final class SlotState {
    public String tag = null;
    public String label = null;
    /**
     * Long.MAX_VALUE means no expiry, which is the value hasExpiry tests against.
     */
    public long expiresAt = Long.MAX_VALUE;
    public int depth = 0;
    public int priority = 0;
    public int retries = 0;

    public final boolean hasExpiry() {
        return this.expiresAt != Long.MAX_VALUE;
    }

    /**
     * Stops at zero, so depth never goes negative and hasDepth turns false once the depth is used
     * up.
     */
    public final void decrementDepth() {
        if (this.depth > 0) {
            --this.depth;
        }
    }

    public final boolean hasDepth() {
        return this.depth > 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("    [").append(this.tag).append("] depth[").append(this.depth);
        sb.append("] priority[").append(this.priority).append("] isActive[");
        // The isActive label prints the result of hasExpiry().
        sb.append(this.hasExpiry()).append("]");

        return sb.toString();
    }

}
