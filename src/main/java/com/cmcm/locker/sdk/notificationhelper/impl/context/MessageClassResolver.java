/*
 * Resolves the message class for a notification's package from a fixed table that a static
 * initializer fills once and that is only read afterwards. The stock MMS package is never in the
 * table; its class is chosen at lookup time from Build.MANUFACTURER. Callers get null for an
 * unlisted package, so they must handle an app the table does not cover.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.context;

import android.os.Build;

import com.cmcm.locker.sdk.notificationhelper.impl.model.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the package of a posted notification to the message class that parses it.
 */
final class MessageClassResolver {
    /**
     * A plain HashMap with no locking; this is sound only because every put happens in the static
     * initializer, before any caller can read it, and puts added anywhere else would need
     * synchronization.
     */
    private static final Map<String, Class<? extends KAbstractNotificationMessage>> CLASSES = new HashMap<>();

    static {
        CLASSES.put("com.whatsapp", KWhatsAppMessage.class);
        CLASSES.put("com.tencent.mm", KWeChatMessage.class);
        CLASSES.put("com.facebook.orca", KFaceBookMessengerMessage.class);
        CLASSES.put("jp.naver.line.android", KLineMessage.class);
        CLASSES.put("com.google.android.gm", KGmailMessage.class);
        CLASSES.put("com.microsoft.office.outlook", KOutlookMessage.class);
        CLASSES.put("ru.mail.mailapp", KMailRuMessage.class);
        CLASSES.put("com.google.android.talk", KHangoutsMessage.class);
        // Several packages can share one class: all three com.skype.* packages map to
        // KSkypeMessage.
        CLASSES.put("com.skype.raider", KSkypeMessage.class);
        CLASSES.put("com.skype.polaris", KSkypeMessage.class);
        CLASSES.put("com.skype.rover", KSkypeMessage.class);
        CLASSES.put("com.oovoo", KOovooMessage.class);
        CLASSES.put("com.perm.kate", KKateMobileMessage.class);
        CLASSES.put("kik.android", KKikMessage.class);
        CLASSES.put("com.bbm", KBbmMessage.class);
        CLASSES.put("com.kakao.talk", KKakaoTalkMessage.class);
        CLASSES.put("org.telegram.messenger", KTelegramMessage.class);
        CLASSES.put("com.quoord.tapatalkpro.activity", KTapatalkMessage.class);
        CLASSES.put("com.bsb.hike", KHikeMessage.class);
        CLASSES.put("com.imo.android.imoim", KImoMessage.class);
        CLASSES.put("io.avocado.android", KAvocadoMessage.class);
        CLASSES.put("com.sgiggle.production", KTangoMessage.class);
        CLASSES.put("com.icq.mobile.client", KICQMessage.class);
        CLASSES.put("com.rebelvox.voxer", KVoxerMessage.class);
        CLASSES.put("com.talkray.client", KTalkrayMessage.class);
        CLASSES.put("com.nhn.android.band", KBandMessage.class);
        CLASSES.put("com.azarlive.android", KAzarMessage.class);
        CLASSES.put("com.chatous.chatous", KChatousMessage.class);
        CLASSES.put("com.jaumo", KJaumoMessage.class);
        CLASSES.put("com.sina.weibo", KWeiboMessage.class);
        CLASSES.put("com.futurebits.instamessage.free", KInstaMessageMessage.class);
        CLASSES.put("com.unearby.sayhi", KSayhiMessage.class);
        CLASSES.put("com.twitter.android", KTwitterMessage.class);
        CLASSES.put("com.viber.voip", KViberMessage.class);
        CLASSES.put("com.myyearbook.m", KMeetmeMessage.class);
        CLASSES.put("com.pinterest", KPinterestMessage.class);
        CLASSES.put("com.taggedapp", KTaggedMessage.class);
        CLASSES.put("com.beetalk", KBeetalkMessage.class);
        CLASSES.put("com.loudtalks", KZelloMessage.class);
        CLASSES.put("com.vkontakte.android", KVkMessage.class);
        CLASSES.put("com.zing.zalo", KZaloMessage.class);
        CLASSES.put("ru.mail.my", KMyWorldMessage.class);
        CLASSES.put("com.fring", KFringMessage.class);
        CLASSES.put("com.google.android.youtube", KYoutubeMessage.class);
        CLASSES.put("com.dietcoacher.sos", KMyDietCoachMessage.class);
        CLASSES.put("com.samsung.android.messaging", KSamsungSmsMessage.class);
        CLASSES.put("com.asus.message", KAsusSmsMessage.class);
        CLASSES.put("com.htc.sense.mms", KHtcSmsMessage.class);
        CLASSES.put("com.sonyericsson.conversations", KSonySmsMessage.class);
        CLASSES.put("com.google.android.apps.messaging", KGoogleMessengerMessage.class);
        // The dialer and phone packages all fall back to the generic KDefaultMessage.
        CLASSES.put("com.android.dialer", KDefaultMessage.class);
        CLASSES.put("com.google.android.dialer", KDefaultMessage.class);
        CLASSES.put("com.android.phone", KDefaultMessage.class);
    }

    /**
     * The message class for the package, or null for an app that is not known. The stock
     * "com.android.mms" is told apart by the device maker.
     */
    static Class<? extends KAbstractNotificationMessage> getMessageClass(String packageName) {
        // Checked before the table, so an entry for this package in CLASSES would never be
        // reached. A null packageName fails this equals, and HashMap.get below returns null for
        // it.
        if ("com.android.mms".equals(packageName)) {
            // String.valueOf turns a null MANUFACTURER into the text "null", which then matches
            // neither test below.
            String maker = String.valueOf(Build.MANUFACTURER).toLowerCase();
            // A name containing "xiaomi" is tested first, then any name containing "lg" after
            // lower-casing; every other maker gets KSamsungSmsMessage.
            return maker.contains("xiaomi") ? KXiaomiMessage.class
                    : maker.contains("lg") ? KLgeSmsMessage.class : KSamsungSmsMessage.class;
        }
        // An exact, case-sensitive match on the package name.
        return CLASSES.get(packageName);
    }
}
