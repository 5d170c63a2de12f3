/*
 * Executes one request via ApiTask and turns its string reply into a view update: null or empty
 * text becomes an error, other text becomes a ValidateResponse passed to showData and then
 * showResult.
 */
package com.google.android.apps.authenticator.safe.task;

import android.text.TextUtils;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.server.response.BaseResponse;
import com.google.android.apps.authenticator.safe.server.response.ValidateResponse;
import com.google.android.apps.authenticator.safe.util.DebugLog;
import com.google.android.apps.authenticator.safe.view.ContentView;

/**
 * Turns the server's reply into a ValidateResponse. CheckCodeTask does the same.
 */
public class AccountCheckCodeTask extends ApiTask {

    public AccountCheckCodeTask(ContentView client, BaseRequest request) {
        super(client, request);
    }

    @Override
    public void onSuccess(BaseResponse response) {
        client.showData(response);
        // CheckCodeTask passes this same key to showResult.
        client.showResult(response, "AccountCheckCodeResponseData");
    }

    @Override
    public void onError(Error error) {
        client.showError(error);
    }

    @Override
    protected void parseResponse(String json) {
        if (TextUtils.isEmpty(json)) {
            // The view is told first; DebugLog then records the same fixed text, whatever the
            // cause of the empty reply.
            onError(new Error("404 error"));
            DebugLog.error("404 error");
        } else {
            onSuccess(new ValidateResponse(json));
        }
    }

}
