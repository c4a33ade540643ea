/*
 * Callback that c_2 calls after a successful script download; h_2 implements it.
 */
package com.aldevio.avid.library.torrobex;

public interface e_2 {
    public void PH();
}
