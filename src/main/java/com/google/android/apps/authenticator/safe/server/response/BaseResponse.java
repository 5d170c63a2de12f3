/*
 * Wraps one raw server reply. The constructor stores the text, sets state to -1 and calls load,
 * which first hands the text to the subclass hook parseResponse and then reads the state, msg and
 * data keys, passing data to parseData. toApiError works only from state and msg, not from any
 * fields a subclass fills.
 */
package com.google.android.apps.authenticator.safe.server.response;

import com.google.android.apps.authenticator.safe.constants.ApiConstants;
import com.google.android.apps.authenticator.safe.net.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponse {

    private String rawResponse;
    private String message;
    private int state;
    private JSONObject data;

    public BaseResponse(String raw_response) {
        this.rawResponse = raw_response;
        // Preset so that a reply which fails to parse still reports -1.
        this.state = -1;
        // The overridable hooks run before any subclass field initializer, so subclass fields set
        // there must be declared without initializers, or the parsed values would be overwritten.
        load(raw_response);
    }

    public String getRawResponse() {
        return rawResponse;
    }

    private void load(String json) {
        // Runs before the envelope is read, so a subclass calling getState or getData while it
        // parses sees -1 or null.
        parseResponse(json);

        try {
            JSONObject parser = new JSONObject(json);
            // A missing or non-numeric state also gives -1; msg defaults to an empty string, and
            // data is null when absent or not an object.
            state = parser.optInt("state", -1);
            message = parser.optString("msg", "");
            data = parser.optJSONObject("data");
            parseData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getState() {
        return state;
    }

    public String getMessage() {
        return message;
    }

    public JSONObject getData() {
        return data;
    }

    public ApiError toApiError() {
        // Any state other than the success constant yields an ApiError carrying state and the msg
        // value.
        if (ApiConstants.STATUS_SUCCESS == state) {
            return null;
        }
        return new ApiError(state, message);
    }

    //解析返回包
    protected void parseResponse(String json) {
    }

    //解析返回的data对象
    protected void parseData(JSONObject data) {
    }

}
