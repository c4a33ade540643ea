package com.drarivik.notificationlib;

/**
 * XML resource ID holder for this library; it declares no fields.
 */
public final class R$xml {
}
