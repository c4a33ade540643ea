/*
 * Exactly one of the two is called per finished download, on the main thread.
 */
package com.aldevio.avid.library.torrobex;

/**
 * Told by DownloadAvidTask how the script download ended: hw with the script text, PG on failure.
 */
public interface n {
    void hw(String scriptContent);

    void PG();
}
