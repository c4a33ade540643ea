package com.drarivik.screensavershared.mutual;

/**
 * 结果回调
 */
public interface QueryListener {

    /** 无响应 */
    void onNonResponse(String pkg);

    /** 全部响应完了 */
    void onAllResponded();
}
