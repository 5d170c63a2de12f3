/*
 * Walks the app-lock path from the splash screen. A first launch goes through the guide; later
 * launches land on APPPasswordActivity, which unlocks with the stored gesture or app password, or
 * passes straight on when the lock is off. State is set up and read back in the SharedPreferences
 * files Authenticator, appPassword and CurrentTokenUserName. Gestures are drawn with real touch
 * events on GestureLockView. The tests that unlock end by checking that the token screen opens for
 * the bound account.
 */
package com.google.android.apps.authenticator.safe;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.apps.authenticator.AppTestSupport;
import com.google.android.apps.authenticator.AuthenticatorActivity;
import com.google.android.apps.authenticator.EnterKeyActivity;
import com.google.android.apps.authenticator.safe.gesture.GestureLockView;
import com.google.android.apps.authenticator.safe.gesture.activity.GestureSettingListActivity;
import com.google.android.apps.authenticator.safe.guidePage.AppStartViewPager;
import com.google.android.apps.authenticator.safe.util.NameKeys;
import com.sswl.xiaomiaqlp.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest extends AppTestSupport {
    /**
     * FlashScreen requests these three permissions; granting them first lets it go on after its
     * delay instead of handling a refusal.
     */
    @Before
    public void grantLaunchPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Launches the app and returns the screen the splash opens after one second. */
    private static <T extends Activity> T start(Class<T> type) {
        FlashScreen flash = launch(FlashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return follow(flash, type);
    }

    /** Draws over the given cells with real touch events, as a finger does. */
    private static void draw(Activity activity, int... cells) {
        GestureLockView view = activity.findViewById(R.id.glv);
        // The 3x3 grid is a square of side min(width, height) centred in the view, so each cell is
        // a third of that side.
        float side = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float x = 0, y = 0;
        long t = SystemClock.uptimeMillis();
        // One pass beyond the last cell sends ACTION_UP at the last point; the first event is DOWN
        // and the ones between are MOVE. An empty list sends only DOWN at (0, 0).
        for (int i = 0; i <= cells.length; i++) {
            if (i < cells.length) {
                // Cell c is in column c % 3 and row c / 3, and the point is its centre: for a
                // 900x1200 view the side is 300, the grid starts 150 down, and cell 5 (column 2,
                // row 1) lands at (750, 600).
                x = (view.getWidth() - 3 * side) / 2 + (cells[i] % 3 + 0.5f) * side;
                y = (view.getHeight() - 3 * side) / 2 + (cells[i] / 3 + 0.5f) * side;
            }
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i < cells.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
        idle();
    }

    /**
     * The masked name a***e on the token screen shows that alice's account is the one opened.
     */
    private static void tokenScreenOpens(Activity from) {
        EnterKeyActivity enterKey = follow(from, EnterKeyActivity.class);
        assertEquals("a***e", text(follow(enterKey, AuthenticatorActivity.class), R.id.account_tv));
    }

    @Test
    public void firstLaunchShowsTheGuideThenOpensTheTokenScreenAndLaterLaunchesSkipIt() {
        bindWithPhone(server, "alice", "alice123", "13800000001");
        AppStartViewPager guide = start(AppStartViewPager.class);
        ((ViewPager) guide.findViewById(R.id.vp)).setCurrentItem(3, false);
        idle();
        click(guide, R.id.guide_start_app);

        // Finishing the guide records isFirstLogin as "1", and the next launch skips the guide and
        // opens APPPasswordActivity with openType "4".
        assertEquals("1", prefs("Authenticator").getString("isFirstLogin", ""));
        tokenScreenOpens(follow(guide, APPPasswordActivity.class));
        assertEquals("4", start(APPPasswordActivity.class).getIntent().getStringExtra("openType"));
    }

    @Test
    public void withoutABindingTheBoundListOpensTheUnboundHome() {
        // openType "5" with no bound account must go straight to the unbound home, marked by the
        // comeFormNoBound extra.
        APPPasswordActivity cover = launch(APPPasswordActivity.class, "openType", "5");
        Intent home = shadowOf(cover).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("comeFormNoBound"));
    }

    @Test
    public void gestureSettingsSetTheLockAndTheAppPassword() {
        AuthenticatorActivity main = launch(AuthenticatorActivity.class);
        click(main, R.id.u_opem);
        GestureSettingListActivity settings = follow(main, GestureSettingListActivity.class);
        SharedPreferences lock = prefs("Authenticator");

        // The first drawing sets a pattern and the second must repeat it; a mismatch shows its
        // message in qsrssmm and stores nothing.
        click(settings, R.id.open_gesture_ll);
        draw(settings, 0, 1, 2, 5);
        draw(settings, 0, 1, 2, 4);
        assertEquals("两次绘制不一致，请重新绘制", text(settings, R.id.qsrssmm));
        assertEquals("", lock.getString("gestureCode", ""));
        // Let the delayed work posted after the mismatch run before drawing again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        draw(settings, 0, 1, 2, 5);
        draw(settings, 0, 1, 2, 5);
        // The cells are stored as their digits in drawing order, so 0, 1, 2, 5 gives "0125", and
        // gestureSwitch becomes "1"; a second click on the row sets it to "0".
        assertEquals("0125", lock.getString("gestureCode", ""));
        assertEquals("1", lock.getString("gestureSwitch", ""));
        click(settings, R.id.open_gesture_ll);
        assertEquals("0", lock.getString("gestureSwitch", ""));

        click(settings, R.id.sdzhmm);
        APPPasswordActivity set = follow(settings, APPPasswordActivity.class);
        // A 5-digit password is refused with a toast; 6 digits are stored as NameKeys.encode of
        // the input.
        type(set, R.id.edit_text1, "12345");
        click(set, R.id.confirm_bt);
        assertEquals("请输入6位纯数字", lastToast());
        type(set, R.id.edit_text1, "123456");
        click(set, R.id.confirm_bt);
        assertEquals(NameKeys.encode("123456"), prefs("appPassword").getString("password", ""));

        // With a password already stored, the same entry changes it and closes the activity.
        click(settings, R.id.sdzhmm);
        APPPasswordActivity change = follow(settings, APPPasswordActivity.class);
        type(change, R.id.edit_text1, "654321");
        click(change, R.id.confirm_bt);
        assertEquals("密码修改成功", lastToast());
        assertTrue(change.isFinishing());
        assertEquals(NameKeys.encode("654321"), prefs("appPassword").getString("password", ""));
    }

    @Test
    public void withTheLockOnTheStoredGestureOrPasswordUnlocks() {
        bindWithPhone(server, "alice", "alice123", "13800000001");
        // The lock is preset on, with pattern 0125 and app password 123456, and the guide is
        // marked done, so the splash leads to the lock screen.
        prefs("Authenticator").edit().putString("isFirstLogin", "1").putString("gestureSwitch", "1")
                .putString("gestureCode", "0125").commit();
        prefs("appPassword").edit().putString("password", NameKeys.encode("123456")).commit();

        APPPasswordActivity lock = start(APPPasswordActivity.class);
        draw(lock, 0, 1, 2, 4);
        assertEquals("密码错误", lastToast());
        // Clear the toasts so the next check can only pass on the password attempt, since the
        // gesture failure showed the same text.
        ShadowToast.reset();
        type(lock, R.id.edit_text2, "654321");
        click(lock, R.id.app_password_login_bt);
        assertEquals("密码错误", lastToast());
        // Right after a failed drawing even the correct one starts nothing; once 400 ms have
        // passed it unlocks.
        draw(lock, 0, 1, 2, 5);
        assertEquals(null, shadowOf(lock).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        draw(lock, 0, 1, 2, 5);
        tokenScreenOpens(lock);

        lock = start(APPPasswordActivity.class);
        type(lock, R.id.edit_text2, "123456");
        click(lock, R.id.app_password_login_bt);
        tokenScreenOpens(lock);
    }

    @Test
    public void withTheLockOffTheListLoadsAtOnceAndFallsBackToTheStoredAccount() {
        bindWithPhone(server, "alice", "alice123", "13800000001");
        prefs("Authenticator").edit().putString("isFirstLogin", "1").commit();
        // The stored account is no longer bound here: the first bound one and its uid are taken.
        prefs("CurrentTokenUserName").edit().putString("currentUserName", "carol")
                .putString("currentUid", "10003").commit();
        APPPasswordActivity first = start(APPPasswordActivity.class);
        assertEquals("10001", prefs("CurrentTokenUserName").getString("currentUid", ""));
        tokenScreenOpens(first);

        // With the server stopped, the list request fails with a toast, yet EnterKeyActivity still
        // opens with the account and the secret the app kept from the first launch.
        server.stop();
        APPPasswordActivity cover = start(APPPasswordActivity.class);
        assertEquals("网络请求失败，请检查网络", lastToast());
        Intent next = shadowOf(cover).getNextStartedActivity();
        assertEquals("alice", next.getStringExtra("account"));
        assertEquals(server.secretFor("10001", sn()), next.getStringExtra("key"));
    }
}
