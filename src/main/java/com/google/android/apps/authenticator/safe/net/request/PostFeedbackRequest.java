/*
 * Builds the signed call that posts user feedback, sending uid, token and the content text with
 * the shared base parameters.
 */
package com.google.android.apps.authenticator.safe.net.request;

import android.content.Context;

import java.util.Map;

public class PostFeedbackRequest extends BaseRequest {
    private String uid;
    private String token;
    private String content;

    public PostFeedbackRequest(Context context, String uid, String token, String content) {
        super(context);
        this.uid = uid;
        this.token = token;
        this.content = content;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = super.getParams();
        params.put("uid", uid);
        params.put("token", token);
        // Content is URL-encoded in the query but signed in raw form, so spaces or symbols in
        // feedback don't change the sign.
        params.put("content", content);
        return params;
    }

    @Override
    public String getUrl() {
        return "https://api.example/Api/User/postFeedback";
    }
}
