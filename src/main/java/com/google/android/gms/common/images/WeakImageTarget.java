/*
 * Delivers loaded drawables to a listener held only weakly, so a pending image does not keep the
 * listener reachable. Targets match by listener and Uri key, and hash by key alone.
 */
package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.internal.ap;

import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class WeakImageTarget extends ImageTarget {
    private WeakReference<OnSlideListener> listenerRef;

    public WeakImageTarget(OnSlideListener listener, Uri uri) {
        this.key = new UriKey(uri);
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof WeakImageTarget)) {
            return z;
        }
        if (this != obj) {
            WeakImageTarget weakImageTarget = (WeakImageTarget) obj;
            OnSlideListener onSlideListener = this.listenerRef.get();
            OnSlideListener onSlideListener2 = weakImageTarget.listenerRef.get();
            // Once either listener has been collected, two distinct targets are never equal, even
            // with the same key.
            if (onSlideListener2 != null && onSlideListener != null && ap.equal(onSlideListener2, onSlideListener) && ap.equal(weakImageTarget.key, this.key)) {
                z = true;
            }
        } else {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // Hashing only the key keeps the hash stable after the listener is collected, and equal
        // targets always share a key.
        Object[] objArr = new Object[1];
        objArr[0] = this.key;
        return Arrays.hashCode(objArr);
    }

    @Override
    protected final void onImageReady(Drawable drawable) {
        OnSlideListener listener = this.listenerRef.get();
        // A collected listener turns delivery into a silent no-op.
        if (listener != null) {
            listener.onImageLoaded(drawable);
        }
    }
}
