/*
 * Drives the token screen under Robolectric and checks the shared account store, the views and the
 * clipboard after each step. Accounts arrive through EnterKeyActivity extras, through otpauth
 * links sent as VIEW intents, through a scanner result, or are changed through the row context
 * menu. Dialogs are reached only as the latest one shown, so each helper acts on whichever dialog
 * the previous step opened. Time moves only when the main looper is idled or SystemClock is set,
 * and that makes the countdown and the code rollover testable. The last test checks the code
 * engine against the RFC 6238 and RFC 4226 reference codes for KEY.
 */
package com.google.android.apps.authenticator;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.apps.authenticator.testability.AppObjects;
import com.sswl.xiaomiaqlp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The token screen and its code engine. TimeSource is instrumented so it reads Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.google.android.apps.authenticator.TimeSource")
public class TokenScreenTest extends AppTestSupport {
    /** Base32 of the RFC 4226 / RFC 6238 test secret "12345678901234567890". */
    private static final String KEY = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";

    /**
     * Joins the six single-digit views from tv1 to tv6, so a screen showing 7, 5, 5, 2, 2, 4 gives
     * "755224".
     */
    private static String code(AuthenticatorActivity a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[] {R.id.token_tv1, R.id.token_tv2, R.id.token_tv3,
                R.id.token_tv4, R.id.token_tv5, R.id.token_tv6}) {
            s.append(text(a, id));
        }
        return s.toString();
    }

    /**
     * Width of the bar that covers the countdown progress, read from its layout params; the first
     * test only needs it to shrink as time passes.
     */
    private static int cover(AuthenticatorActivity a) {
        return a.findViewById(R.id.cover_on_progress_bar).getLayoutParams().width;
    }

    /**
     * Advances the paused main-looper clock by ms and runs every task that falls due in that span,
     * which is how the countdown ticks and the step changes happen here.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The store the activities share, taken from AppObjects, so tests read back exactly what the
     * screens saved.
     */
    private static AccountStore store() {
        return AppObjects.getAccountStore();
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Confirms the latest dialog, then drains the main looper so that whatever the click posted
     * has run before the next assertion.
     */
    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs the full setup lifecycle; with a uri the activity starts from an ACTION_VIEW intent, as
     * a tapped otpauth link would, and with null it is a plain launch.
     */
    private static ActivityController<AuthenticatorActivity> open(String uri) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthenticatorActivity.class);
        if (uri != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        return Robolectric.buildActivity(AuthenticatorActivity.class, intent).setup();
    }

    @Test
    public void boundAccountShowsItsCodeCountsDownAndCopies() {
        AuthenticatorActivity token = follow(
                launch(EnterKeyActivity.class, "account", "alice01", "key", KEY),
                AuthenticatorActivity.class);
        // The account name is shown masked: for alice01 the middle is replaced by three stars.
        assertEquals("ali***e01", text(token, R.id.account_tv));
        assertEquals("755224", code(token)); // the clock starts in step 0
        // Record the full cover width at the start of the step; 3 s later it must be narrower.
        int full = cover(token);
        idleFor(3000);
        assertTrue(cover(token) < full);
        // 3 s plus 30 s takes the clock from step 0 (0–29 s) into step 1, and the code for step 1
        // equals the HOTP code for counter 1 of KEY, 287082.
        idleFor(30000);
        assertEquals("287082", code(token));
        click(token, R.id.copy2);
        ClipboardManager clipboard = (ClipboardManager) token.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("287082", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // An empty key sent through EnterKeyActivity must show the unbound layout instead of a
        // token.
        AuthenticatorActivity home = follow(
                launch(EnterKeyActivity.class, "account", "bob", "key", ""),
                AuthenticatorActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.shouye_nobound_ll).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.shouye_bound_ll).getVisibility());
    }

    @Test
    public void otpauthLinkAsksToSaveAndBadLinksShowTheirError() {
        ActivityController<AuthenticatorActivity> screen = open("otpauth://totp/carol?secret=" + KEY);
        AuthenticatorActivity a = screen.get();
        // The link only raises a save prompt; nothing is stored until the prompt is confirmed.
        assertEquals(a.getString(R.string.save_key_message), shadowOf(dialog()).getTitle().toString());
        assertFalse(store().nameExists("carol"));
        ok();
        assertEquals(AccountStore.OtpType.TOTP, store().getType("carol"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.user_list).getVisibility());
        assertEquals("carol", text(a, R.id.current_user));
        // A second link reaches the running activity through onNewIntent; its counter=7 must be
        // stored for the HOTP account.
        link(screen, "otpauth://hotp/dave?secret=" + KEY + "&counter=7");
        ok();
        assertEquals(Integer.valueOf(7), store().getCounter("dave"));

        // Each bad link is paired with the error it must show: a missing secret or an invalid
        // Base32 secret gives error_uri, and a non-numeric counter or a scheme other than otpauth
        // gives error_qr.
        String[] bad = {"otpauth://totp/e1", "otpauth://totp/e2?secret=1!",
                "otpauth://hotp/e3?secret=" + KEY + "&counter=x", "http://totp/e4?secret=" + KEY};
        int[] error = {R.string.error_uri, R.string.error_uri, R.string.error_qr, R.string.error_qr};
        for (int i = 0; i < bad.length; i++) {
            link(screen, bad[i]);
            assertEquals(bad[i], a.getString(error[i]), shadowOf(dialog()).getMessage().toString());
            // Dismiss each error so that the next link's dialog becomes the latest one.
            dialog().dismiss();
        }
        List<String> names = new ArrayList<>();
        store().getNames(names);
        assertEquals(Arrays.asList("carol", "dave"), names);
    }

    /**
     * Delivers a VIEW intent to the activity that is already running, as a second tapped link
     * would, then runs what it posted.
     */
    private static void link(ActivityController<AuthenticatorActivity> screen, String uri) {
        screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        idle();
    }

    @Test
    public void addAccountScansAndSavesOrOffersTheScanner() {
        ActivityController<AuthenticatorActivity> screen = open(null);
        AuthenticatorActivity a = screen.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.content_no_accounts).getVisibility());
        click(a, R.id.add_account_button);
        // The button does not scan directly: it starts the activity's own scan intent, and routing
        // that back through newIntent is what produces the scanner request.
        Intent scan = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.createIntent(a).getAction(), scan.getAction());
        screen.newIntent(scan);
        idle();
        Intent zxing = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", zxing.getAction());
        // Return the scanner's result as if ZXing had read an otpauth URI into SCAN_RESULT.
        shadowOf(a).receiveResult(zxing, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "otpauth://totp/erin?secret=" + KEY));
        idle();
        assertEquals(KEY, store().getSecret("erin"));
        assertEquals("erin", text(a, R.id.current_user));

        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // no activity resolves, so the ZXing request now fails and the screen must offer to
        // install a scanner.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(a).clickMenuItem(R.id.add_account);
        screen.newIntent(shadowOf(a).getNextStartedActivity());
        idle();
        assertEquals(a.getString(R.string.install_dialog_title), shadowOf(dialog()).getTitle().toString());
    }

    @Test
    public void rowMenuCopiesRenamesRemovesAndHotpRowsAdvance() {
        // hank is HOTP and starts at counter 0, ivy is TOTP; the list shows hank in row 0 and ivy
        // in row 1.
        ActivityController<AuthenticatorActivity> screen = open("otpauth://hotp/hank?secret=" + KEY);
        AuthenticatorActivity a = screen.get();
        ok();
        link(screen, "otpauth://totp/ivy?secret=" + KEY);
        ok();
        ListView list = a.findViewById(R.id.user_list);
        assertEquals("hank", text(a, R.id.current_user));
        // next_otp moves hank from counter 0 to 1, so the row shows the counter-1 code 287082.
        click(a, R.id.next_otp);
        assertEquals(Integer.valueOf(1), store().getCounter("hank"));
        assertEquals("287082", ((TextView) list.getChildAt(0).findViewById(R.id.pin_value)).getText().toString());

        rowMenu(a, 0, R.string.copy_to_clipboard);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("287082", clipboard.getText().toString());

        rowMenu(a, 0, R.string.check_code_menu_item);
        CheckCodeActivity check = follow(a, CheckCodeActivity.class);
        assertEquals("287082", text(check, R.id.code_value));
        assertEquals("1", text(check, R.id.counter_value));

        // A rename to a name that is already taken is refused with error_exists and leaves hank in
        // place; the rename to jack moves the secret, the type and the counter to the new name.
        rename(a, "ivy");
        assertEquals(a.getString(R.string.error_exists), lastToast());
        rename(a, "jack");
        assertFalse(store().nameExists("hank"));
        assertEquals(KEY, store().getSecret("jack"));
        assertEquals(AccountStore.OtpType.HOTP, store().getType("jack"));
        assertEquals(Integer.valueOf(1), store().getCounter("jack"));

        // After the rename, row 0 is jack and row 1 is still ivy; the removal needs the confirm
        // dialog.
        rowMenu(a, 1, R.string.context_menu_remove_account);
        ok();
        assertFalse(store().nameExists("ivy"));
        assertEquals(1, list.getAdapter().getCount());
    }

    private static void rename(AuthenticatorActivity a, String name) {
        rowMenu(a, 0, R.string.rename);
        AlertDialog d = dialog();
        ((EditText) d.findViewById(R.id.rename_edittext)).setText(name);
        ok();
    }

    /**
     * Long-presses the row, then finds the context item by its visible title rather than by its
     * position, and fails the test when no item matches.
     */
    private static void rowMenu(AuthenticatorActivity a, int row, int title) {
        ListView list = a.findViewById(R.id.user_list);
        assertTrue(list.getChildAt(row).performLongClick());
        idle();
        ListView items = dialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(a.getString(title))) {
                shadowOf(items).performItemClick(i);
                idle();
                return;
            }
        }
        fail("no menu item " + a.getString(title));
    }

    @Test
    public void backTwiceExitsAndOnceOnlyWarns() {
        // The two presses come with no clock advance between them; the first only shows a toast,
        // the second finishes the activity.
        AuthenticatorActivity a = open(null).get();
        back(a);
        assertEquals("再按一次退出", lastToast());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    private static void back(AuthenticatorActivity a) {
        // A full press, ACTION_DOWN then ACTION_UP, dispatched through the activity as a hardware
        // key would be.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    @Test
    public void codesEqualTheRfcReferenceValues() throws Exception {
        OtpEngine engine = AppObjects.getOtpEngine();
        store().update("t", KEY, "t", AccountStore.OtpType.TOTP, 0);
        // RFC 6238 appendix B (SHA-1), last six digits; the clock only moves forward.
        long[][] totp = {{59, 287082}, {1111111109, 81804}, {1111111111, 50471},
                {1234567890, 5924}, {2000000000, 279037}};
        // Time 59 s is step 59 / 30 = 1, the same counter as HOTP counter 1, hence 287082; %06d
        // restores the leading zeros the long drops, so 81804 becomes "081804".
        for (long[] v : totp) {
            SystemClock.setCurrentTimeMillis(v[0] * 1000);
            assertEquals(String.format("%06d", v[1]), engine.getNextCode("t"));
        }
        // RFC 4226 appendix D: counters 0..9.
        int[] hotp = {755224, 287082, 359152, 969429, 338314, 254676, 287922, 162583, 399871, 520489};
        // h starts at counter 0: getCodeForStoredCounter returns the counter-0 code without moving
        // the counter, while each getNextCode first advances it, so nine calls give counters 1 to
        // 9 and leave the counter at 9.
        store().update("h", KEY, "h", AccountStore.OtpType.HOTP, 0);
        assertEquals("755224", engine.getCodeForStoredCounter("h"));
        for (int i = 1; i < hotp.length; i++) {
            assertEquals(String.valueOf(hotp[i]), engine.getNextCode("h"));
        }
        assertEquals(Integer.valueOf(9), store().getCounter("h"));
    }
}
