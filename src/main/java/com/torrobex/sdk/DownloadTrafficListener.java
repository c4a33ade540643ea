package com.torrobex.sdk;

/**
 * Interface definition for a callback to be invoked when an ad has done download traffic.
 */
public interface DownloadTrafficListener {

    /** Be invoked when ad complete download resources */
    public void onDownloadTaskEnded(long downloadedSize);
}
