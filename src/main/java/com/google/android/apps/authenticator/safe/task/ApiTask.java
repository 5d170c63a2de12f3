package com.google.android.apps.authenticator.safe.task;

import android.os.AsyncTask;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.util.ApiClient;
import com.google.android.apps.authenticator.safe.view.ContentView;

/**
 * Runs one request through AsyncTask. The worker thread sends the request. The resulting
 * string reaches parseResponse on the main thread.
 */
public abstract class ApiTask extends AsyncTask<BaseRequest, String, String>
        implements ApiCallback {
    protected ContentView client;
    protected BaseRequest request;

    /**
     *
     * @param client 网络请求的可视界面结构封装类
     * @param request 网络请求参数解析以及获取的Request结构
     */
    public ApiTask(ContentView client, BaseRequest request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void start() {
        // AsyncTask runs each instance once, so a second start() on the same task throws
        // IllegalStateException.
        execute(request);
    }

    @Override
    public boolean cancelTask() {
        // After cancel, onPostExecute is skipped, so parseResponse never runs and neither
        // onSuccess nor onError fires.
        return cancel(true);
    }

    @Override
    protected String doInBackground(BaseRequest... request) {
        return sendRequest(request);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    /**
     * 发送请求
     */
    protected String sendRequest(BaseRequest... request) {
        // Only the first element is used. start() always passes exactly one request, which may be
        // null.
        return ApiClient.send(request[0]);
    }

    /**
     * 解析结果
     */
    protected void handleResult(String json) {
        super.onPostExecute(json);
        parseResponse(json);
    }

    /**
     * Receives the reply on the main thread and must end in onSuccess or onError.
     */
    protected abstract void parseResponse(String json);
}
