/*
 * Ad content from one source: validity, source name and type, title, image URLs and a release
 * hook.
 */
package com.drarivik.screensavernew.business;

public interface AdData{
    boolean isValid();

    String getSourceName();

    int getSourceType();

    Object getObject();

    String getTitle();

    String getIconUrl();

    String getCoverUrl();

    void release();

}
