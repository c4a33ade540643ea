/*
 * Records one update flow's step, result and start and end times, and renders them as a single
 * line for logging.
 */
package com.elderix.sdk.state;

/**
 * @exclude
 */
final class FlowTrace {

    UpdateStep flow = UpdateStep.NONE;
    StepResult state = StepResult.NONE;
    long startTime = 0;
    long endTime = 0;

    @Override
    public final String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Flow[").append(flow.toString());
        b.append("] State[").append(state);
        b.append("] start[").append(startTime);
        b.append("] end[").append(endTime);
        // Total is end minus start, so it goes negative while end is still 0.
        b.append("] total[").append(endTime - startTime).append(" ms]");
        return b.toString();
    }
}
