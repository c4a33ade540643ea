/*
 * Empty final class declaring no fields or methods.
 */
package com.drarivik.screensavernew3.record;

public final class SlotRecordA {
}
