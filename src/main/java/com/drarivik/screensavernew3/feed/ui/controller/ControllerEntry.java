/*
 * Pairs a controller with the translation snapshot that the manager saves when another controller
 * is pushed above it.
 */
package com.drarivik.screensavernew3.feed.ui.controller;

import java.util.HashMap;

/**
 * 一个{@link BaseViewController}的元数据
 */
public final class ControllerEntry {

    public BaseViewController controller;


    /**
     * 保存view的位移
     */
    HashMap<String, Object> savedTranslation;

    public ControllerEntry(BaseViewController controller) {
        this.controller = controller;
        this.savedTranslation = null;
    }
}
