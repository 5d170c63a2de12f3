package com.google.android.apps.authenticator.safe.util;

import com.google.android.apps.authenticator.safe.constants.ApiConstants;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends a request to the API server and returns the answer's body text. The system property
 * safe.api.base (e.g. http://127.0.0.1:18080) replaces the scheme, host and port of the request's
 * URL, so the app can talk to a server on this machine.
 */
public class ApiClient {
    public static final String BASE_PROPERTY = "safe.api.base";

    /** The body as UTF-8 text, or null on any failure (no request, I/O error, non-2xx status). */
    public static String send(BaseRequest request) {
        if (request == null) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) resolve(request.getUrl()).openConnection();
            conn.setConnectTimeout(ApiConstants.TIMEOUT_MS);
            conn.setReadTimeout(ApiConstants.TIMEOUT_MS);
            conn.setRequestMethod(request.getMethod());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            byte[] body = request.buildSignedQuery().getBytes("UTF-8");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                StreamUtils.closeQuietly(out);
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), "UTF-8");
            } finally {
                StreamUtils.closeQuietly(in);
            }
        } catch (Exception e) {
            DebugLog.error("request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static URL resolve(String url) throws Exception {
        URL target = new URL(url);
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.equals("")) {
            return target;
        }
        URL baseUrl = new URL(base);
        return new URL(baseUrl.getProtocol(), baseUrl.getHost(), baseUrl.getPort(), target.getFile());
    }
}
