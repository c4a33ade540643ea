package com.cmcm.orion.picks.impl;

import com.cmcm.orion.picks.impl.mraid.HtmlBridge;

/**
 * Parse response task.
 */
final class ResponseParseTask implements Runnable {
    private BannerAdLoader controller;
    private byte[] responseData;
    private boolean fromCache;

    /**
     * Construct a task.
     *
     * @param owner The owner of current task.
     * @param data The bytes to parse.
     * @param fromCache Whether current data from cache.
     */
    ResponseParseTask(BannerAdLoader owner, byte[] data, boolean fromCache) {
        this.controller = owner;
        this.responseData = data;
        this.fromCache = fromCache;
    }

    @Override
    public final void run() {
        // The response bytes become a String using the platform default charset.
        HtmlBridge request = new HtmlBridge(
                controller.mContext, controller.htmlRenderer,
                new String(responseData), fromCache);

        // When the request has no handler for this response, it fails with code 124 and nothing
        // else runs.
        if (request.handler != null) {
            request.handler.handle(request.mContext, request, request.params);
        } else {
            request.notifyCount(124);
        }
    }
}
