/*
 * Parses a reply whose data value holds a JSON array of accounts into parallel arrays of ids,
 * secrets and usernames that share one index per account. Parsing runs inside the base constructor
 * through the parseResponse hook. On failure the server's message is kept, and code is set locally
 * to "-1" rather than read from the reply.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountListResponse extends BaseResponse {
    private String message;
    private String code;
    private String data;
    private String rawJson;
    private Boolean success;

    private String[] secrets;
    private String[] uids;
    private String[] usernames;

    public AccountListResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        // Stored before parsing, so the raw text is still available when the JSON is malformed.
        rawJson = raw_response;
        try {
            JSONObject json = new JSONObject(raw_response);
            success = json.getBoolean("success");
            if (success) {
                code = "0";
                data = json.getString("data");
                // data is read as text and parsed again as an array; a count of zero gives three
                // empty arrays, not null ones.
                JSONArray jsonlist = new JSONArray(data);
                int count = jsonlist.length();

                uids = new String[count];
                secrets = new String[count];
                usernames = new String[count];

                // A missing uid, secret or username throws and ends the loop, so slots from that
                // index on stay null while earlier ones are filled; a JSON null becomes the text
                // "null".
                for (int i = 0; i < count; i++) {
                    JSONObject member = jsonlist.getJSONObject(i);
                    uids[i] = String.valueOf(member.get("uid"));
                    secrets[i] = String.valueOf(member.get("secret"));
                    usernames[i] = String.valueOf(member.get("username"));
                }
            } else {
                code = "-1";
                message = json.getString("message");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public String[] getSecrets() {
        return secrets;
    }

    public String[] getUids() {
        return uids;
    }

    public String[] getUsernames() {
        return usernames;
    }

    /**
     * Null when the reply could not be parsed or had no success key.
     */
    public Boolean getSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getRawJson() {
        return rawJson;
    }
}
