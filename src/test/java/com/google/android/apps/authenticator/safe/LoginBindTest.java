package com.google.android.apps.authenticator.safe;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.apps.authenticator.AuthenticatorActivity;
import com.google.android.apps.authenticator.EnterKeyActivity;
import com.sswl.xiaomiaqlp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class LoginBindTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void userWithPhoneBindsThroughTheSmsCodeToItsPhone() {
        AuthenticatorActivity token = bindWithPhone(server, "alice", "alice123", "13800000001");

        assertTrue(server.isBound("10001", sn()));
        assertEquals("a***e", text(token, R.id.account_tv));
        String uid = RuntimeEnvironment.getApplication()
                .getSharedPreferences("CurrentTokenUserName", Context.MODE_PRIVATE).getString("currentUid", "");
        assertEquals("10001", uid);
    }
}
