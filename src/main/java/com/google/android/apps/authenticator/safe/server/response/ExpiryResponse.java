/*
 * Reads an expiry reply into a success flag and, on success, the end_time and status values of a
 * nested data object; on failure it keeps the server's message.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpiryResponse extends BaseResponse {
    private String status;
    private String endTime;
    private String message;
    /**
     * Primitive, so a reply that fails to parse reads as false rather than null.
     */
    private boolean success;

    public String getStatus() {
        return status;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public ExpiryResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {

        try {
            JSONObject json = new JSONObject(raw_response);
            success = json.getBoolean("success");
            if (success) {
                // data holds an object encoded as text, so it is parsed a second time; end_time is
                // kept exactly as the text the server sent.
                JSONObject data = new JSONObject(json.getString("data"));
                endTime = data.getString("end_time");
                status = data.getString("status");
            } else {
                message = json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
