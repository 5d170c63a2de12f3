/*
 * Pushes one request through ApiTask's background send and, back on the main thread, reports an
 * empty reply as an error or shows the parsed reply as data and keyed result.
 */
package com.google.android.apps.authenticator.safe.task;

import android.text.TextUtils;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.BindResponse;
import com.google.android.apps.authenticator.safe.util.DebugLog;
import com.google.android.apps.authenticator.safe.view.ContentView;

/**
 * Turns the server's reply into a BindResponse, not the SettingResponse used by
 * DynamicPasswordGameTask.
 */
public class DynamicPasswordGameAllTask extends ApiTask {

    public DynamicPasswordGameAllTask(ContentView client, BaseRequest request) {
        // Only one execute per instance is allowed by AsyncTask, so a repeat request needs a new
        // task.
        super(client, request);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        client.showData(response);
        client.showResult(response, "DynamicPasswordGameAllResponseData");
    }

    @Override
    public void onError(Error error) {
        client.showError(error);
    }

    @Override
    protected void parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            // Null and empty replies both end here with the fixed message.
            onError(new Error("404 error"));
            DebugLog.error("404 error");
        } else {
            onSuccess(new BindResponse(json));
        }
    }
}
