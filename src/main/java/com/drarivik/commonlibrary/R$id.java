package com.drarivik.commonlibrary;

public final class R$id
{
    /**
     * Resource ids assigned by the build; keep them in step with it.
     */
    public static final int cm_translucent_status_bar_id = 2131755008;
    public static final int iv_bottom = 2131755660;
    public static final int iv_gifview = 2131755662;
    public static final int iv_pointer = 2131755661;
}
