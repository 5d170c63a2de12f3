/*
 * Reads a reply carrying a URL: on success the data value is parsed again and its url is kept;
 * otherwise the server's message is kept.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlResponse extends BaseResponse {
    private String status;
    private String message;
    private String url;

    public UrlResponse(String raw_response) {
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
            // Failure is handled first. A success reply whose data is not an object encoded as
            // text, or that lacks url, throws and leaves url null while status is "1".
            if (status.equals("0")) {
                message = json.getString("message");
            } else {
                JSONObject data = new JSONObject(json.getString("data"));
                url = data.getString("url");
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

    public String getUrl() {
        return url;
    }
}
