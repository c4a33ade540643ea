/*
 * SideProvider subclass that reports a fixed provider name and authority string, and ORs 0x201
 * into the inherited flags at construction.
 */
package com.talvelor.sideslip;

import com.talvelor.sideslip.conflict.sideslip.SideProvider;

public class CmSideProvider extends SideProvider {

    public CmSideProvider() {
        mFlags |= 0x201;
    }

    @Override
    public final String getProviderName() {
        return "CmSideProvider";
    }

    @Override
    public final String getAuthority() {
        return "com.talvelor.sideslip.CmSideProvider.chargemaster";
    }
}
