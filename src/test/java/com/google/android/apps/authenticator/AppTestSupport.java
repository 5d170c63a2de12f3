package com.google.android.apps.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.authenticator.safe.GetCodeActivity;
import com.google.android.apps.authenticator.safe.LoginActivity;
import com.google.android.apps.authenticator.safe.util.DeviceInfo;
import com.google.android.apps.authenticator.safe.util.HashUtil;
import com.sswl.xiaomiaqlp.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.ApiServer;

/**
 * Shared steps for the app's tests: the stand-in server, running the screens' requests, and
 * following the activities the screens start. A test class that extends it has the stand-in
 * server running, as server, during each test.
 */
public abstract class AppTestSupport {
    protected ApiServer server;

    @Before
    public void startStandIn() throws IOException {
        server = startServer();
    }

    @After
    public void stopStandIn() {
        stopServer(server);
    }

    /**
     * Starts the stand-in server on a free port and points the app at it. Each request's
     * background part runs at once on the calling thread; its result still arrives through the
     * main looper, so idle() delivers it.
     */
    public static ApiServer startServer() throws IOException {
        ApiServer server = ApiServer.start(0, ApiServer.DEFAULT_SEED);
        System.setProperty("safe.api.base", server.baseUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return server;
    }

    public static void stopServer(ApiServer server) {
        System.clearProperty("safe.api.base");
        if (server != null) {
            server.stop();
        }
    }

    /** Runs everything queued on the main looper, including results of requests. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device key the screens send as sn. */
    public static String sn() {
        Context context = RuntimeEnvironment.getApplication();
        return HashUtil.md5(DeviceInfo.getDeviceId(context)).substring(0, 16);
    }

    public static <T extends Activity> T launch(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Asserts that from started an activity of the given type next, and creates it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Asks for the SMS code twice in a row; the countdown still ends once and restores the label. */
    public static void getCodeTwice(Activity screen) {
        click(screen, R.id.get_code_tv);
        click(screen, R.id.get_code_tv);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(screen, R.id.get_code_tv));
    }

    public static LoginActivity login(String username, String password) {
        LoginActivity login = launch(LoginActivity.class, "openLoginLayoutBackButton", "0");
        type(login, R.id.edit_text1, username);
        type(login, R.id.edit_text2, password);
        click(login, R.id.login);
        return login;
    }

    /**
     * Binds a user that has a security phone to this device the way a user does it: login, the
     * SMS code to that phone, its check, then the bind. Returns the token screen that opens.
     */
    public static AuthenticatorActivity bindWithPhone(ApiServer server, String username,
            String password, String phone) {
        LoginActivity login = login(username, password);
        GetCodeActivity getCode = follow(login, GetCodeActivity.class);
        click(getCode, R.id.get_code_tv);
        type(getCode, R.id.get_code_et, server.codeFor(phone));
        click(getCode, R.id.check_code);
        click(getCode, R.id.yes_tv);
        EnterKeyActivity enterKey = follow(getCode, EnterKeyActivity.class);
        return follow(enterKey, AuthenticatorActivity.class);
    }
}
