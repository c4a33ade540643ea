/*
 * Declares no methods; ChargeMasterNotifyToast keeps a field of this type.
 */
package com.drarivik.screensavernew.ui.widget;

public interface ToastListener {
}
