package com.drarivik.notificationlib;

/**
 * Style resource ID holder for this library; it declares no fields.
 */
public final class R$style {
}
