/*
 * Parses a list of login records into parallel arrays of record details that share one index per
 * record. The success flag becomes status "1" or "0", and code is copied from the reply. Records
 * are read only for "1"; otherwise the server's message is kept. All parsing runs from the base
 * constructor through parseResponse.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRecordsResponse extends BaseResponse {
    private String message;
    private String status;
    private String code;
    private String data;
    private String rawJson;

    private String[] appIds;
    private String[] deviceNames;
    private String[] loginIps;
    /**
     * Held as numbers, unlike the other columns, so an unreadable time aborts parsing instead of
     * being turned into text.
     */
    private long[] loginTimes;
    private String[] appNames;
    private String[] iconImages;
    private String[] loginAreas;

    public LoginRecordsResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        rawJson = raw_response;
        try {
            JSONObject json = new JSONObject(raw_response);
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // A missing code throws here, before any record is read, leaving status set and every
            // array null.
            code = json.getString("code");
            if (status.equals("1")) {
                data = json.getString("data");
                // data arrives as text and is parsed again as an array; an empty array gives seven
                // arrays of length zero.
                JSONArray jsonlist = new JSONArray(data);
                int count = jsonlist.length();

                appIds = new String[count];
                deviceNames = new String[count];
                loginIps = new String[count];
                loginTimes = new long[count];
                appNames = new String[count];
                iconImages = new String[count];
                loginAreas = new String[count];

                // Keys are read in a fixed order for each record, and the first missing or
                // non-numeric value ends the loop. Slots from that record on stay null, or 0 for
                // login times. For example, if record 2 of 5 lacks login_ip, records 0 and 1 are
                // full and record 2 has only its app id and device name.
                for (int i = 0; i < count; i++) {
                    JSONObject member = jsonlist.getJSONObject(i);
                    appIds[i] = String.valueOf(member.get("app_id"));
                    deviceNames[i] = String.valueOf(member.get("device_name"));
                    loginIps[i] = String.valueOf(member.get("login_ip"));
                    loginTimes[i] = member.getLong("login_time");
                    appNames[i] = String.valueOf(member.get("app_name"));
                    iconImages[i] = String.valueOf(member.get("icon_image"));
                    loginAreas[i] = String.valueOf(member.get("login_area"));

                }
            } else {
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

    public String[] getAppIds() {
        return appIds;
    }

    public String[] getDeviceNames() {
        return deviceNames;
    }

    public String[] getLoginIps() {
        return loginIps;
    }

    public long[] getLoginTimes() {
        return loginTimes;
    }

    public String[] getAppNames() {
        return appNames;
    }

    public String[] getIconImages() {
        return iconImages;
    }

    public String[] getLoginAreas() {
        return loginAreas;
    }

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getRawJson() {
        return rawJson;
    }
}
