/*
 * Parses a reply listing apps into parallel arrays of ids, names, icon images and statuses that
 * share one index per entry. The success flag becomes status "1" or "0", and code is copied from
 * the reply. The list is read only for "1"; otherwise the server's message is kept.
 */
package com.google.android.apps.authenticator.safe.server.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListResponse extends BaseResponse {
    private String message;
    private String status;
    private String code;
    private String data;
    private String rawJson;

    private String[] appIds;
    private String[] names;
    private String[] iconImages;
    private String[] statuses;

    public AppListResponse(String raw_response) {
        super(raw_response);
    }

    @Override
    protected void parseData(JSONObject data) {
    }

    @Override
    protected void parseResponse(String raw_response) {
        // Stored first, so getRawJson works even when parsing throws.
        rawJson = raw_response;
        try {
            JSONObject json = new JSONObject(raw_response);
            if (json.getBoolean("success")) {
                status = "1";
            } else {
                status = "0";
            }
            // Read before the list, so a reply without code throws here and leaves status set but
            // every array null.
            code = json.getString("code");
            if (status.equals("1")) {
                data = json.getString("data");
                JSONArray jsonlist = new JSONArray(data);
                int count = jsonlist.length();

                appIds = new String[count];
                names = new String[count];
                iconImages = new String[count];
                statuses = new String[count];

                // Each entry must carry all four keys; the first missing one ends parsing and
                // leaves later slots null. Values are turned into text, so a number such as 3
                // becomes "3".
                for (int i = 0; i < count; i++) {
                    JSONObject member = jsonlist.getJSONObject(i);
                    appIds[i] = String.valueOf(member.get("app_id"));
                    names[i] = String.valueOf(member.get("name"));
                    iconImages[i] = String.valueOf(member.get("icon_image"));
                    statuses[i] = String.valueOf(member.get("status"));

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

    public String[] getNames() {
        return names;
    }

    public String[] getIconImages() {
        return iconImages;
    }

    public String[] getStatuses() {
        return statuses;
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
