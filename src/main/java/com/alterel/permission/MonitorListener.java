package com.alterel.permission;

/**
 * 监控接口
 */
public interface MonitorListener {

    /**
     * 完成通知
     *
     * @param bTimeout 是否超时
     */
    void onFinished(boolean bTimeout);

    /**
     * 判断条件是否达成
     */
    boolean isFinished();
}
