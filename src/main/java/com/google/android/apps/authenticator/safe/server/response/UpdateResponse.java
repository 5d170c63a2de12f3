/*
 * Reads an update reply: on success the data value is parsed again and its android_version and
 * android_apk_url values are kept as text; otherwise the server's message is kept.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse extends BaseResponse {
    private String message;
    private String status;
    private String version;
    private String apkUrl;

    public UpdateResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        try {
            JSONObject json = new JSONObject(raw_response);
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // Failure is tested first, so version and apkUrl are filled only for status "1" and
            // stay null after a failure.
            if (status.equals("0")) {
                message = json.getString("message");
            } else {
                JSONObject data = new JSONObject(json.getString("data"));
                // version is kept as the raw text the server sent. apkUrl is read after it, so a
                // missing version leaves both null.
                version = data.getString("android_version");
                apkUrl = data.getString("android_apk_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String getVersion() {
        return version;
    }

    public String getApkUrl() {
        return apkUrl;
    }
}
