/*
 * Feed count and limit; ActiveReportTask treats a zero count as feed closed.
 */
package com.talvelor.sideslip.data;

public interface FeedCounter {
    int getFeedCount();

    int getFeedLimit();
}
