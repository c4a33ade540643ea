package com.torrobex.sdk;

/**
 * Interface definition for a callback that hooks on to url loading of an ad.
 */
public interface AdUrlLoadingListener {
    public boolean shouldOverrideUrlLoading(String url);
}
