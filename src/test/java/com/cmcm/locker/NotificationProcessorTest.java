/*
 * Robolectric tests for the NotificationProcessor singleton. A callback registered through
 * onNotify records each dispatched message as type:package:title:content. Notifications reach the
 * processor through the app's NotificationListener service, and the processor reads each message's
 * text from the notification's content and big content views. The records show type 1 for a new
 * message, -1 for a removed one, and 0 for one case below. Some notifications produce no record: a
 * repeated post, a package with no parser, and a notification that cannot be cleared.
 */
package com.cmcm.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Icon;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import com.alterel.notification.NotificationListener;
import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationProcessor;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationProcessorTest {

    /**
     * Builds a posted notification whose two-line content view holds the title and text. The time
     * and post time are fixed, and flags decide whether it can be cleared.
     */
    private static StatusBarNotification posted(String pkg, int id, String title, String text, int flags) {
        Notification notification = new Notification();
        notification.when = 1000L;
        notification.flags = flags;
        RemoteViews views = new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(),
                android.R.layout.simple_list_item_2);
        views.setTextViewText(android.R.id.text1, title);
        views.setTextViewText(android.R.id.text2, text);
        notification.contentView = views;
        return new StatusBarNotification(pkg, pkg, id, null, 0, 0, notification, Process.myUserHandle(), null, 1000L);
    }

    /**
     * Puts the nth string on view id n, so the lines are told apart by position and not by the
     * layout's own text view ids.
     */
    private static RemoteViews lines(String... lines) {
        RemoteViews views = new RemoteViews(RuntimeEnvironment.getApplication().getPackageName(),
                android.R.layout.simple_list_item_2);
        for (int i = 0; i < lines.length; i++) {
            views.setTextViewText(i + 1, lines[i]);
        }
        return views;
    }

    @Test
    public void knownMessengerIsParsedAndDispatchedOnceAndAgainOnRemoval() {
        final List<String> results = new ArrayList<>();
        NotificationProcessor processor = NotificationProcessor.getInstance();
        // Every dispatch is recorded with its type, so the assertions also check the order and the
        // number of dispatches.
        processor.onNotify(RuntimeEnvironment.getApplication(), (type, message) -> {
            IMessage m = message;
            results.add(type + ":" + m.getPackageName() + ":" + m.getTitle() + ":" + m.getContent());
        });

        // the system hands notifications to the app's listener service, which feeds the processor
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();
        StatusBarNotification line = posted("jp.naver.line.android", 15880000, "Alice", "hello", 0);
        service.onNotificationPosted(line);
        // the same message again is cached and not handed on twice
        service.onNotificationPosted(line);
        // unknown apps and notifications that cannot be cleared are not messages
        service.onNotificationPosted(posted("org.example.unknown", 2, "Bob", "hi", 0));
        service.onNotificationPosted(posted("jp.naver.line.android", 3, "Carol", "running", Notification.FLAG_NO_CLEAR));
        // Removal dispatches the cached message again with type -1.
        service.onNotificationRemoved(line);

        // Exactly two records: the first post and the removal, with the repeat and the two
        // rejected notifications leaving none.
        assertEquals("[1:jp.naver.line.android:Alice:hello, -1:jp.naver.line.android:Alice:hello]", results.toString());

        // Mail.Ru: a blank third line puts the text in the big view's next line
        results.clear();
        Notification mail = new Notification();
        // The blank third line leads the parser to the fourth line of the big view for the
        // content, while the title becomes a fixed app name and not the first line.
        mail.contentView = lines("Ann", "ann@example.com", " ");
        mail.bigContentView = lines("Ann", "ann@example.com", " ", "See you at noon");
        service.onNotificationPosted(new StatusBarNotification("ru.mail.mailapp", "ru.mail.mailapp", 4, null, 0, 0,
                mail, Process.myUserHandle(), null, 1000L));
        assertEquals("[1:ru.mail.mailapp:Mail.Ru:See you at noon]", results.toString());

        // a large icon that cannot be loaded leaves the message without a picture
        results.clear();
        // The large icon points at a resource in a package that is not installed, so it cannot be
        // loaded.
        Notification withIcon = new Notification.Builder(RuntimeEnvironment.getApplication())
                .setLargeIcon(Icon.createWithResource("org.example.removed", 1)).build();
        withIcon.contentView = lines("Dave", "hi");
        // This reuses the id of the earlier message but has new text, and it is dispatched rather
        // than treated as a repeat.
        service.onNotificationPosted(new StatusBarNotification("jp.naver.line.android", "jp.naver.line.android", 15880000,
                null, 0, 0, withIcon, Process.myUserHandle(), null, 1000L));
        assertEquals("[1:jp.naver.line.android:Dave:hi]", results.toString());
    }

    @Test
    public void parsingAnInstalledAppsNotificationDoesNotLaunchIt() throws Exception {
        // Both packages get a launcher activity so the package manager sees them as installed.
        for (String pkg : new String[] {"ru.mail.my", "com.dietcoacher.sos"}) {
            ComponentName main = new ComponentName(pkg, pkg + ".Main");
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, filter);
        }
        final List<String> results = new ArrayList<>();
        NotificationProcessor.getInstance().onNotify(RuntimeEnvironment.getApplication(), (type, message) ->
                results.add(type + ":" + message.getPackageName() + ":" + message.getTitle() + ":" + message.getContent()));
        NotificationListener service = Robolectric.buildService(NotificationListener.class).create().get();

        // My World: content without a name separator; My Diet Coach: any message
        service.onNotificationPosted(posted("ru.mail.my", 5, "Ann", "new photos", 0));
        service.onNotificationPosted(posted("com.dietcoacher.sos", 6, "Diet", "time to log lunch", 0));

        assertEquals("[0:ru.mail.my:My World:Ann - new photos, 1:com.dietcoacher.sos:Diet:time to log lunch]", results.toString());
        // Parsing must not have started any activity, even though both apps have a launcher
        // activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
