package com.drarivik.notificationlib;

/**
 * Color resource ID holder for this library; it declares no fields.
 */
public final class R$color {
}
