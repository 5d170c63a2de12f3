/*
 * Runs one request through ApiTask; on the main thread the reply becomes either an error for the
 * view, when empty, or a parsed response shown as data and keyed result.
 */
package com.google.android.apps.authenticator.safe.task;

import android.text.TextUtils;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.LoginResponse;
import com.google.android.apps.authenticator.safe.view.ContentView;

/**
 * Turns the server's reply into a LoginResponse. Empty input is reported without a log entry.
 */
public class LoginTask extends ApiTask {

    public LoginTask(ContentView client, BaseRequest request) {
        // Kept for start; an AsyncTask instance executes only once, so each request needs a new
        // task.
        super(client, request);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        client.showData(response);
        client.showResult(response, "LoginResponseData");
    }

    @Override
    public void onError(Error error) {
        client.showError(error);
    }

    @Override
    protected void parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            // Null and "" both end here.
            onError(new Error("404 error"));
        } else {
            onSuccess(new LoginResponse(json));
        }
    }
}
