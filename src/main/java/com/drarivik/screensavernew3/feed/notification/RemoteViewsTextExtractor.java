/*
 * Reads the text a notification's RemoteViews would set by walking its private action list through
 * reflection. It keeps at most two non-empty setText values, in order.
 */
package com.drarivik.screensavernew3.feed.notification;

import android.text.TextUtils;
import android.widget.RemoteViews;

import com.cmcm.locker.sdk.notificationhelper.impl.util.ReflectionHelper;
import com.cmcm.locker.sdk.notificationhelper.impl.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

public final class RemoteViewsTextExtractor {
    static List<String> extractTexts(RemoteViews rvs) {
        List<String> result = new ArrayList<>();
        if (rvs != null) {
            try {
                // mActions, methodName, viewId and value are private fields read by reflection. If
                // a runtime exception occurs, the catch blocks return whatever was collected so
                // far.
                List<?> _actions = (List<?>) ReflectionHelper.getFieldValue(rvs, "mActions");
                if (_actions != null) {
                    for (Object action : _actions) {
                        String methodName = StringHelper.toText(ReflectionHelper
                                .getFieldValue(action, "methodName"));


                        // 进度条型通知
                        if ("setProgress".equals(methodName)) {
                            // 不显示
                            result.clear();
                            // A progress action discards any texts already found and stops the
                            // walk, so progress-style notifications yield an empty list.
                            break;
                        }

                        // 应该是普通的文本属性设置了
                        if ("setText".equals(methodName)) {
                            Integer viewId = null;
                            try {
                                viewId = (Integer) ReflectionHelper
                                        .getFieldValue(action, "viewId");
                            } catch (ClassCastException e) {
                                e.printStackTrace();
                            }

                            // Actions whose viewId is missing or not an Integer are skipped.
                            if (viewId != null) {
                                // 从上至下，只取前面两个文本
                                if (result.size() < 2) {
                                    String value = StringHelper.toText(ReflectionHelper
                                            .getFieldValue(action, "value"));
                                    if (!TextUtils.isEmpty(value)
                                            && !value.matches("([01][0-9]|[2][0-3]):[0-5][0-9]$")) {
                                        result.add(value);
                                    }
                                } else {
                                    // The first setText after two texts have been kept ends the
                                    // walk, so a later setProgress is never seen.
                                    break;
                                }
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
        return result;
    }
}
