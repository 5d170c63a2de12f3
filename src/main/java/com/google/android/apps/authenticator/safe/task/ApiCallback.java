package com.google.android.apps.authenticator.safe.task;

import com.google.android.apps.authenticator.safe.server.response.BaseResponse;

/**
 * Implemented by ApiTask, whose start executes the stored request and whose cancelTask calls
 * cancel(true), allowing a running worker to be interrupted.
 */
public interface ApiCallback {

    /**
     * 成功回调
     * @param response 对服务器输出的结构化封装
     */
    void onSuccess(BaseResponse response);

    /**
     * 失败回调
     */

    void onError(Error error);

    /**
     * 网络请求开始
     */
    void start();

    /**
     * 取消任务执行
     */
    boolean cancelTask();
}
