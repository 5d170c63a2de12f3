/*
 * Exercises login and device binding through the shared test helpers. A user with a phone binds
 * through an SMS code, a user without one first binds a typed phone, and a user bound on another
 * device is asked to bind this one. Server state is checked through the server's read methods, and
 * app state through SharedPreferences and the intents started. The last tests cover the request
 * layer directly: a sorted, URL-encoded, MD5-signed query string, and ApiClient giving null on
 * failure.
 */
package com.google.android.apps.authenticator.safe;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.google.android.apps.authenticator.AppTestSupport;
import com.google.android.apps.authenticator.AuthenticatorActivity;
import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.net.request.BaseRequest;
import com.google.android.apps.authenticator.safe.util.ApiClient;
import com.sswl.xiaomiaqlp.R;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginBindTest extends AppTestSupport {

    @Test
    public void userWithPhoneBindsThroughTheSmsCodeToItsPhone() {
        // The binding is recorded for this device's sn, the name is shown masked, and uid 10001 is
        // kept as the current one.
        AuthenticatorActivity token = bindWithPhone(server, "alice", "alice123", "13800000001");

        assertTrue(server.isBound("10001", sn()));
        assertEquals("a***e", text(token, R.id.account_tv));
        String uid = RuntimeEnvironment.getApplication()
                .getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");
        assertEquals("10001", uid);
    }

    @Test
    public void boundUserOpensItsTokenAndFromAnotherDeviceIsAskedToBind() {
        bindWithPhone(server, "alice", "alice123", "13800000001");
        // A second login on the bound device skips binding: LoginActivity starts EnterKeyActivity
        // with the account and the server's secret, then finishes.
        LoginActivity login = login("alice", "alice123");
        Intent key = shadowOf(login).getNextStartedActivity();
        assertEquals(EnterKeyActivity.class.getName(), key.getComponent().getClassName());
        assertEquals("alice", key.getStringExtra("account"));
        assertEquals(server.secretFor("10001", sn()), key.getStringExtra("key"));
        assertTrue(login.isFinishing());

        // Changing ANDROID_ID makes the same account log in as another device, which must show the
        // bind prompt; yes_tv leads on to GetCodeActivity.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "other-device");
        login = login("alice", "alice123");
        assertEquals(View.VISIBLE, login.findViewById(R.id.if_bind_dialog).getVisibility());
        click(login, R.id.yes_tv);
        follow(login, GetCodeActivity.class);
    }

    @Test
    public void userWithoutPhoneBindsTheTypedPhoneThenTheToken() {
        LoginActivity login = login("bob", "bob123");
        BindPhoneActivity bind = follow(login, BindPhoneActivity.class);
        // bob has no phone: the SMS code verifies the typed number and stores it on the server
        // profile before the token is bound.
        type(bind, R.id.phone_number_et, "13900000002");
        getCodeTwice(bind);
        type(bind, R.id.get_code_et, server.codeFor("13900000002"));
        click(bind, R.id.check_code);
        assertEquals("13900000002", server.profileField("10002", "phone"));
        click(bind, R.id.yes_tv);

        follow(bind, EnterKeyActivity.class);
        assertTrue(server.isBound("10002", sn()));
        assertTrue(login.isFinishing());
    }

    @Test
    public void refusalsShowTheirMessageAndAnUnreachableServerDoesNothing() {
        LoginActivity login = login("alice", "wrong");
        assertEquals("用户名或密码错误", lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        GetCodeActivity getCode = follow(login("alice", "alice123"), GetCodeActivity.class);
        getCodeTwice(getCode);
        click(getCode, R.id.check_code);
        assertEquals("验证码不能为空", lastToast());
        // Appending a digit makes the code wrong even though its start matches.
        type(getCode, R.id.get_code_et, server.codeFor("13800000001") + "0");
        click(getCode, R.id.check_code);
        assertEquals("验证码错误", lastToast());

        // With the server stopped, a login starts nothing and the activity stays open.
        server.stop();
        login = login("alice", "alice123");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void customerServiceLinkOpensTheServerUrlFromTheFirstLogin() {
        LoginActivity login = launch(LoginActivity.class);
        assertEquals("登录", text(login, R.id.title_text));
        // zxkf_tv opens the customer-service URL as a VIEW intent.
        click(login, R.id.zxkf_tv);
        Intent view = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://safeapp.example/pages/kefu.html", view.getDataString());
    }

    @Test
    public void signedQuerySortsEncodesAndSigns() throws Exception {
        // The fields are already in key order; the sign is the lowercase 32-digit hex MD5 of the
        // prefix followed by this unencoded string, and %032x keeps its leading zeros.
        String raw = "device_id=7f3c9a0e-5b1d-4c2e-9a61-2d8f0b4e6c11&password=pass 123&sn=c9d7abc8b38c3ad7"
                + "&time=1700000000&username=alice&version=v1.0.0";
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest(("SIGN_KEY_PLACEHOLDER" + raw).getBytes("UTF-8"))));
        Map<String, String> params = new HashMap<String, String>();
        // A HashMap keeps no order, so the match below shows that buildSignedQuery sorts by key;
        // the space must appear as + in the query while the sign covers the raw text.
        for (String pair : raw.split("&")) {
            params.put(pair.split("=")[0], pair.split("=")[1]);
        }
        assertEquals(raw.replace(' ', '+') + "&sign=" + sign, request("Sys/getVersion", params).buildSignedQuery());
    }

    @Test
    public void apiClientGivesNullForAnErrorStatusOrNoServer() {
        // An unknown path and, further down, a stopped server must both give null.
        BaseRequest unknown = request("Nope", new HashMap<String, String>());
        assertNull(ApiClient.send(unknown));
        server.stop();
        assertNull(ApiClient.send(request("Sys/getVersion", new HashMap<String, String>())));
    }

    /**
     * A minimal request: an empty map falls back to BaseRequest's own params, and the URL is the
     * API base followed by the path.
     */
    private static BaseRequest request(final String path, final Map<String, String> params) {
        return new BaseRequest(RuntimeEnvironment.getApplication()) {
            @Override
            public Map<String, String> getParams() {
                return params.isEmpty() ? super.getParams() : params;
            }

            @Override
            public String getUrl() {
                return "https://api.example/Api/" + path;
            }
        };
    }
}
