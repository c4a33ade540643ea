/*
 * Contract for a view component: it is attached into a parent ViewGroup, given bounds and tags,
 * then receives show, hide and release calls. setListener returns a controller, so setup calls can
 * be chained.
 */
package com.drarivik.screensavernew.api;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import java.util.List;

public interface ViewController<T> {
    void attach(ViewGroup viewGroup, Context context);

    void onHide();

    void onRelease();

    void onShow();

    void setBounds(Rect rect);

    ViewController setListener(ViewLifecycle viewLifecycle);

    void setTags(List<String> list);
}
