package com.google.android.apps.authenticator.safe.gesture.listener;

/**
 * 手势锁回调
 */
public interface GestureLockListener {

    /**
     * 手指抬起，手势绘制完成
     * @param inputtedCode 按连接顺序排列的格子序号（"0".."8"）
     */
    void onGestureFinished(String inputtedCode);

    /**
     * 延迟重置（resetAfterDelay）完成
     */
    void onReset();

    /**
     * 提示信息
     * @param message
     */
    void onMessage(String message);
}
