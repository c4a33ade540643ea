/*
 * Supplies a base notification message whose title comes from a string resource chosen by each
 * subclass, and treats two messages as the same when their titles are equal.
 */
package com.talvelor.cover.data.weather.message;

import android.content.Context;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;
import com.drarivik.screensavershared.dependence.DependenceHolder;
import com.talvelor.sideslip.SideSlipManager;

/**
 * 所有天气消息扩展类的基类.
 */
public abstract class BaseWeatherMessage extends KAbstractMultiMessage {
    private Context mContext;

    /**
     * Called from the base constructor before any subclass constructor body runs, so it must not
     * depend on subclass instance fields.
     */
    protected abstract int getTitleRes();

    public BaseWeatherMessage() {
        mContext = DependenceHolder.instance.getContext();
        SideSlipManager.getInstance().getScreenBridge();
        setTitle(mContext.getString(getTitleRes()));
    }

    @Override
    public final boolean isSameMessage(final IMessage items) {
        if (items == null || !items.getTitle().equals(mTitle)) {
            return false;
        }
        return true;
    }
}
