/*
 * Receives screen-state changes from AvidStateWatcher; true means active and false means inactive.
 */
package com.aldevio.avid.library.torrobex;

public interface j
{
    void bk(boolean isActive);
}
