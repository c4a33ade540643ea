/*
 * A multi-message that ignores added messages and counts another message as the same one only when
 * both its type and its id equal this one's.
 */
package com.talvelor.ui.depend;

import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.model.KAbstractMultiMessage;

public class KGuideMessage extends KAbstractMultiMessage {

    @Override
    public final void addMessageInternal(IMessage notificationMessage) {
    }

    @Override
    public final boolean isSameMessage(IMessage notificationMessage) {
        return notificationMessage.getType() == mType
                && mId == notificationMessage.getId();
    }
}
