/*
 * Sends calls to a single fixed content provider URI. Each call first checks that the provider
 * resolves and that this process holds the data-bridge permission. query passes requests under the
 * notification method, and callProvider turns any exception into a null result. Callers therefore
 * treat null as both "unavailable" and "failed".
 */
package com.alterel.screensaver.bridge;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

public final class ProviderBridge {

    private Context mContext;

    public ProviderBridge(Context context) {
        mContext = context;
    }

    /**
     * The operation name in method is sent as the call's string argument. The provider method
     * itself is always "HANDEL_data_notification".
     */
    public final Bundle query(ContentResolver resolver, String method, Bundle arg) {
        final String CONTENT_URL_BABYSITTER = "content://com.alterel.provider.babysitter/common";
        if (canUseProvider(CONTENT_URL_BABYSITTER)) {
            final String CALLING_METHOD_HANDEL_DATA = "HANDEL_data_notification";
            return callProvider(resolver, CALLING_METHOD_HANDEL_DATA, method, arg);
        } else {
            return null;
        }
    }

    /**
     * The url parameter is used as the ContentResolver.call method name. The target URI is always
     * the fixed provider URI, whatever is passed in.
     */
    static Bundle callProvider(ContentResolver resolver, String url, String method, Bundle arg) {
        Bundle bundle = null;
        try {
            Uri realUri = Uri.parse("content://com.alterel.provider.babysitter/common");
            bundle = resolver.call(realUri, url, method, arg);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return bundle;
    }

    /**
     * Both conditions must hold: the URI's authority resolves to an installed provider, and this
     * pid and uid hold the data-bridge permission. Failing either gives false.
     */
    final boolean canUseProvider(String providerUrl) {
        final String PERMISSION_USE_DATA = "com.alterel.use_data_bridge_permission";
        boolean result;
        Uri realUri = Uri.parse(providerUrl);
        String auth = realUri.getAuthority();
        PackageManager pm = mContext.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(auth, PackageManager.GET_META_DATA);
        result = info != null;
        if (result) {
            int perm = mContext.checkPermission(PERMISSION_USE_DATA, Process.myPid(), Process.myUid());
            result = perm == PackageManager.PERMISSION_GRANTED;
        }
        return result;
    }
}
