/*
 * Builds an Apache HttpClient, getting AndroidHttpClient by reflection on SDK levels above 7 and a
 * plain DefaultHttpClient otherwise, then applies one fixed set of parameters to either.
 * Reflection failures on the first path are wrapped in a RuntimeException.
 */
package com.google.android.apps.authenticator.testability;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;

import org.apache.http.client.HttpClient;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Creates {@link HttpClient} objects with applied parameters.
 */
final class HttpClientFactory {

  /**
   * Each timeout is 20 seconds: connecting, waiting on socket reads, and waiting for a pooled
   * connection.
   */
  static final int CONNECT_TIMEOUT_MS = 20000;
  static final int SOCKET_TIMEOUT_MS = 20000;
  static final int POOL_TIMEOUT_MS = 20000;

  private HttpClientFactory() {
    // Prevent instantiation
  }

  /**
   * Creates a new HTTP client and applies parameters.
   */
  static HttpClient createHttpClient(Context context) {
    HttpClient client;
    if (Build.VERSION.SDK_INT > 7) {
      try {
        client = createAndroidHttpClient(context);
      } catch (Exception e) {
        throw new RuntimeException("Failed to create HttpClient", e);
      }
    } else {
      client = createDefaultHttpClient();
    }
    // Parameters are applied after creation, so they override the client's own defaults.
    applyParams(client);
    return client;
  }

  /**
   * Stale-connection checks are off, socket buffers are 8192 bytes, and redirects and
   * authentication challenges are not followed, so such responses come back to the caller
   * unchanged.
   */
  private static void applyParams(HttpClient client) {
    HttpParams params = client.getParams();
    HttpConnectionParams.setStaleCheckingEnabled(params, false);
    HttpConnectionParams.setConnectionTimeout(params, CONNECT_TIMEOUT_MS);
    HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT_MS);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    ConnManagerParams.setTimeout(params, POOL_TIMEOUT_MS);
    HttpClientParams.setRedirecting(params, false);
    HttpClientParams.setAuthenticating(params, false);
  }

  private static HttpClient createAndroidHttpClient(Context context)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
      InvocationTargetException {
    // Lookup or invocation failures leave as the declared checked exceptions, which
    // createHttpClient wraps.
    return (HttpClient) context.getClassLoader().loadClass("android.net.http.AndroidHttpClient")
        .getMethod("newInstance", String.class, Context.class)
        .invoke(null /* static */, null /* user agent */, context);
  }

  private static HttpClient createDefaultHttpClient() {
    return new DefaultHttpClient(new BasicHttpParams());
  }
}
