/*
 * Get and set access to the last published payload shared between tasks.
 */
package com.aldevio.avid.library.torrobex.walking.async;

import org.json.JSONObject;

public interface PublishState
{
    JSONObject getPublishedJson();
    void setPublishedJson( final JSONObject publishedJson );
}
