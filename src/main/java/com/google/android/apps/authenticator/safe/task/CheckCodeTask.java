/*
 * Runs one request through ApiTask and, on the main thread, shows the reply either as an error
 * when empty or as a ValidateResponse; its result key matches AccountCheckCodeTask's.
 */
package com.google.android.apps.authenticator.safe.task;

import android.text.TextUtils;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.util.DebugLog;
import com.google.android.apps.authenticator.safe.view.ContentView;

public class CheckCodeTask extends ApiTask {

    public CheckCodeTask(ContentView client, BaseRequest request) {
        // Kept for start, which executes this instance once.
        super(client, request);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        client.showData(response);
        client.showResult(response, "AccountCheckCodeResponseData");
    }

    @Override
    public void onError(Error error) {
        client.showError(error);
    }


    @Override
    protected void parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            // TextUtils.isEmpty also treats null as empty, so a missing reply lands here too
            // before being logged.
            onError(new Error("404 error"));
            DebugLog.error("404 error");
        } else {
            onSuccess(new ValidateResponse(json));
        }
    }
}
