/*
 * Charge-error message whose sameness rests only on type, and merging one into another changes
 * nothing.
 */
package com.talvelor.cover.data;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;
import com.talvelor.service.chargingdetector.ChargeStateProxy.BatteryDetectIssueState;

/**
 * Charge error Message
 */
public class KChargeAbnormalMessage extends KAbstractMultiMessage {

    static {
        KChargeAbnormalMessage.class.getSimpleName();
    }

    public KChargeAbnormalMessage() {
        BatteryDetectIssueState batteryDetectIssueState = BatteryDetectIssueState.ALL_GOOD;
    }

    @Override
    public final boolean isSameMessage(IMessage msg) {

        // mType is compared with the other message's getType, so a message of any class with an
        // equal type matches.
        return mType == msg.getType();
    }

    @Override
    public final void addMessageInternal(IMessage message) {

    }
}
