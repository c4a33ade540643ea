/*
 * Turns a posted notification into a message by reading its flags, icon, id, time, intents and the
 * texts of its normal and expanded views. It then hands the message to a subclass hook to refine
 * title, content and validity. parseNotification drives the whole flow and returns a list holding
 * at least this object; parseExtended runs from Lollipop on and parseMessage before it. Validity
 * is tri-state: null means no hook decided it, and the base fills it in after the hooks. Matching
 * helpers compare title, view lines and notification identity, and subclasses tune them through
 * matchesNotification and matchesId.
 */
package com.cmcm.locker.sdk.notificationhelper.impl.model;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RemoteViews;

import com.cmcm.locker.sdk.notificationhelper.impl.context.NotificationDispatcher;
import com.cmcm.locker.sdk.notificationhelper.impl.util.ReflectionHelper;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.IMessage;
import com.cmcm.locker.sdk.notificationhelper.impl.inter.NotificationInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of parsing base class for notifications
 */
public abstract class KNotificationMessageClassBase extends KAbstractNotificationMessage {
    protected static final boolean isPreJellyBean = Build.VERSION.SDK_INT < 16;
    protected static final boolean isLollipop = Build.VERSION.SDK_INT >= 21;

    /**
     * Framework view ids for the title and text views, or -1 when the lookup fails. With -1 the
     * positional fallback below picks title and content.
     */
    private static final int titleId = lookupIdentifier("title");
    private static final int textId = lookupIdentifier("text");

    /**
     * Reads a static int field of the platform's internal id class by reflection. Any failure
     * prints the stack trace and yields -1.
     */
    private static int lookupIdentifier(String name) {
        String className = "com.android.internal.R$id";

        try {
            Class<?> c = Class.forName(className);
            Field field = c.getDeclaredField(name);

            return (Integer) field.get(null);
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Stays null until a hook or the catch below sets it; parseNotification falls back to
     * isValid() only while it is still null.
     */
    private Boolean valid = null;

    protected KNotificationMessageClassBase(int id) {
        super(id);
    }

    /**
     * Parses, extracts messages from notification object
     * <p>
     *     Subclasses may append additional messages to the list;
     *      when none was added, this object itself is added.
     *
     * @return list of messages, never null
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public final List<KAbstractNotificationMessage> parseNotification(
            NotificationInfo info
    ) {
        final List<KAbstractNotificationMessage> adding = new ArrayList<>();

        // A null info or notification returns an empty list, so this object is not added.
        if (info == null || info.getNotification() == null) {
            // invalid info
            return adding;
        }

        setRawText(info.getNotification().tickerText);

        mLevel = info.getNotification().flags;

        // Notifications carrying any flag in the mask, by default FLAG_NO_CLEAR, are flagged and
        // skip all parsing below, but this object is still returned.
        if (0 != (mLevel & getFlagMask())) {
            mFlagged = true;
        }

        if (!mFlagged) {
            // Held only during parsing so the hooks can read it; the finally block clears it
            // again.
            mNotification = info;

            mTag = info.getTag();
            setPackageName(info.getPackageName());

            if (Build.VERSION.SDK_INT >= 23) {
                // Retrieve drawable
                Context ctx = NotificationDispatcher.getContext();
                // From API 23 the large icon is an Icon that needs a context to load. Without a
                // context or an icon, the bitmap is null.
                if (ctx != null && info.getNotification().getLargeIcon() != null) {
                    Drawable dr = info.getNotification().getLargeIcon().loadDrawable(ctx);
                    // convert to bitmap
                    Bitmap bitmap = null;
                    if (dr instanceof BitmapDrawable
                            && ((BitmapDrawable) dr).getBitmap() != null) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) dr;
                        bitmap = bitmapDrawable.getBitmap();
                    } else if (dr != null) {
                        // A drawable with no intrinsic size, such as a plain color, is drawn into
                        // a 1x1 bitmap so createBitmap gets a positive size.
                        if (dr.getIntrinsicWidth() <= 0 || dr.getIntrinsicHeight() <= 0) {
                            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                        } else {
                            bitmap = Bitmap.createBitmap(dr.getIntrinsicWidth(),
                                    dr.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        }
                        Canvas canvas = new Canvas(bitmap);
                        dr.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        dr.draw(canvas);
                    }
                    mBitmap = bitmap;
                } else {
                    mBitmap = null;
                }
            } else {
                mBitmap = info.getNotification().largeIcon;
            }

            mId = info.getId();
            setTime(info.getNotification().when);

            setContentIntent(info.getNotification().contentIntent);
            setDeleteIntent(info.getNotification().deleteIntent);

            // go on with parsing
            try {
                Map<Integer, String> parsedViews = this.extractTexts(
                        info.getNotification().contentView);
                Map<Integer, String> parsedViewsBig;

                // Expanded views exist from API 16, so earlier levels get an empty map and no
                // expanded lines.
                if (Build.VERSION.SDK_INT < 16) {
                    parsedViewsBig = new LinkedHashMap<>();
                } else {
                    parsedViewsBig = extractTexts(info.getNotification().bigContentView);
                }

                // Checked again because extractTexts sets mFlagged on a progress bar, so progress
                // notifications keep no title, content or lines.
                if (!mFlagged) {
                    // E.g. views {title: "Bo", text: "hi"} give "Bo" and "hi". With no known ids,
                    // texts ["Bo", "hi", "3"] give the first and second, and an empty map gives ""
                    // for both.
                    String parsedTitle = parsedViews.containsKey(titleId)
                            ? parsedViews.get(titleId)
                            : parsedViews.size() > 0
                            ? (String) parsedViews.values().toArray()[0] :
                            "";

                    String parsedContent = "";
                    if (parsedViews.containsKey(textId)) {
                        parsedContent = parsedViews.get(textId);
                    } else if (parsedViews.size() >= 2) {
                        parsedContent = (String) parsedViews.values().toArray()[1];
                    }

                    // title from the title view, else the first text
                    setTitle(parsedTitle);
                    // content from the text view, else the second text
                    setContent(parsedContent);

                    // Lines keep the order in which the setText actions were applied, since
                    // LinkedHashMap preserves insertion order. A view set twice keeps its first
                    // position but takes the last text.
                    mLines = new ArrayList<>(parsedViews.values());
                    mSubLines = new ArrayList<>(parsedViewsBig.values());

                    if (isLollipop) {
                        parseExtended(adding);
                    } else {
                        parseMessage(adding);
                    }

                    // A hook that called setValid wins; otherwise validity comes from isValid().
                    if (valid == null) {
                        setValid(isValid());
                    }
                }
            } catch (RuntimeException e) {
                // Any runtime failure while parsing marks the message invalid with title and
                // content cleared.
                e.printStackTrace();

                setTitle(null);
                setContent(null);
                setValid(false);
            } finally {
                mNotification = null;
            }
        }

        // Subclasses that add their own messages replace this one; otherwise the list holds only
        // this object.
        if (adding.size() == 0) {
            adding.add(this);
        }

        return adding;
    }

    /**
     * Hook for pre-Lollipop parsing; the default keeps the title and content found by the base.
     */
    protected void parseMessage(List<KAbstractNotificationMessage> adding) {
    }

    protected void parseExtended(List<KAbstractNotificationMessage> adding) {
        parseMessage(adding);
    }

    /**
     * Extracts the texts set through setText actions of {@link RemoteViews}
     * <p>A setProgress action marks the message as flagged.
     *
     * @return map as [view id -> text]
     */
    private LinkedHashMap<Integer, String> extractTexts(RemoteViews views) {
        LinkedHashMap<Integer, String> parsedViews = new LinkedHashMap<>();

        if (views != null) {
            try {
                // Reads the private action list of RemoteViews by reflection, taking the method
                // name, view id and value of each action. A failure anywhere returns the texts
                // gathered so far.
                List<?> list = (List<?>) ReflectionHelper.getFieldValue(views, "mActions");
                if (list != null) {
                    for (Object action : list) {
                        String methodName = StringHelper.toText(
                                ReflectionHelper.getFieldValue(action, "methodName")
                        );

                        if ("setProgress".equals(methodName)) {
                            mFlagged = true;
                        }
                        if ("setText".equals(methodName)) {
                            Integer viewId =  null;

                            try {
                                viewId = (Integer) ReflectionHelper.getFieldValue(action, "viewId");
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }

                            // An action whose view id is missing or not an Integer is skipped.
                            if (viewId != null) {
                                String text = StringHelper.toText(
                                        ReflectionHelper.getFieldValue(action,  "value")
                                );

                                parsedViews.put(viewId, text);
                            }
                        }
                    }
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }

        return parsedViews;
    }

    @Override
    protected final void copyFrom(IMessage object) {
        super.copyFrom(object);

        if (object instanceof KNotificationMessageClassBase) {
            final KNotificationMessageClassBase message =
                    (KNotificationMessageClassBase) object;

            // an unset validity counts as valid
            setValid(message.valid == null || message.valid);
        }
    }

    /**
     * Any call replaces the null state, so the base no longer derives validity.
     */
    protected final void setValid(boolean value) {
        valid = value;
    }

    /**
     * Returns true when the message is a notification message matching this one
     *
     * @return true on match, otherwise false
     */
    @Override
    public final boolean matchesMessage(KAbstractMessage message) {
        return message instanceof KAbstractNotificationMessage
                && matchesNotification((KAbstractNotificationMessage) message);
    }

    /**
     * Returns the notification flags that mark a message as flagged
     */
    protected int getFlagMask() {
        // FLAG_NO_CLEAR marks notifications the user cannot clear; subclasses can override the
        // mask.
        return Notification.FLAG_NO_CLEAR;
    }

    protected boolean matchesNotification(KAbstractNotificationMessage message) {
        return matchesWith(message, false, true, true);
    }

    /**
     * When toTitle is false the result is false without further checks. Otherwise the fields must
     * match, with toContent negated into the call, and toLines also requires both line lists to be
     * equal.
     */
    protected final boolean matchesWith(KAbstractNotificationMessage message,
                                        boolean toTitle, boolean toLines, boolean toContent) {
        boolean same = toTitle && matchesFields(message, true, !toContent);

        if (same && toLines) {
            same = getLines().equals(message.getLines());
            same = same && getSubLines().equals(message.getSubLines());
        }

        return same;
    }

    /**
     * Messages of one notification are the same message when they fall in the same group.
     */
    @Override
    public boolean isSameMessage(IMessage message) {
        // Needs the same package name and the same group, which by default means the same id, tag
        // and title.
        return message instanceof KAbstractNotificationMessage
                && getPackageName().equals(message.getPackageName())
                && isSameGroup((KAbstractNotificationMessage) message);
    }

    protected boolean isSameGroup(KAbstractNotificationMessage message) {
        return matchesId(message);
    }

    /**
     * Same notification id and tag, and the same title.
     */
    protected boolean matchesId(KAbstractNotificationMessage message) {
        // Tags go through String.valueOf, so two null tags compare equal as "null".
        return mId == message.mId && String.valueOf(mTag).equals(String.valueOf(message.getTag()))
                && matchesTitle(message);
    }
}
