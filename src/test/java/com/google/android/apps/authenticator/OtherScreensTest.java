/*
 * Robolectric tests that drive the home screen's secondary rows and menu items and check where
 * each one leads: the device-key screen with its copy and screenshot actions, the message, FAQ and
 * about pages, the intro, settings, share and feedback screens. Each test starts from a home
 * screen that is either unbound, through the comeFormNoBound extra, or bound through bindWithPhone
 * against the server the base class starts before each test. Actions go through click, which idles
 * the main looper so replies arrive before the next assertion. follow then asserts which activity
 * was started next and builds it from that intent.
 */
package com.google.android.apps.authenticator;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.webkit.WebView;

import com.google.android.apps.authenticator.howitworks.IntroEnterPasswordActivity;
import com.google.android.apps.authenticator.safe.AboutUsActivity;
import com.google.android.apps.authenticator.safe.SafeTokenWebviewActivity;
import com.google.android.apps.authenticator.safe.SerialNumberActivity;
import com.sswl.xiaomiaqlp.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTestSupport {

    /**
     * Sets comeFormNoBound to "1", the same extra the unbind flow sends when no bound account
     * remains, so these tests reach the home screen without a login.
     */
    private static AuthenticatorActivity unboundHome() {
        return launch(AuthenticatorActivity.class, "comeFormNoBound", "1");
    }

    @Test
    public void serialNumberShowsTheDeviceKeyCopiesItAndSavesAScreenshot() {
        AuthenticatorActivity home = unboundHome();
        click(home, R.id.ckxlh);
        SerialNumberActivity serial = follow(home, SerialNumberActivity.class);

        String sn = sn();
        String shown = text(serial, R.id.phoneNumber);
        // The screen shows the 16-character key from sn() in four groups of four joined by
        // hyphens. For example, the key abcdefghijklmnop is expected as abcd-efgh-ijkl-mnop.
        assertEquals(sn.substring(0, 4) + "-" + sn.substring(4, 8) + "-" + sn.substring(8, 12)
                + "-" + sn.substring(12), shown);

        click(serial, R.id.copy_iv);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the hyphenated text, not the bare key, on the clipboard as the
        // first item of the primary clip.
        assertEquals(shown, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(serial, R.id.capture_screen);
        String toast = lastToast();
        // The toast is a fixed prefix followed by the saved file's path ending in .png. Cutting
        // the prefix off leaves that path, whose file must exist and be non-empty.
        assertTrue(toast, toast.startsWith("图片已保存至") && toast.endsWith(".png"));
        assertTrue(new File(toast.substring("图片已保存至".length())).length() > 0);
    }

    @Test
    public void aboutFaqAndMessagesOpenTheirPages() {
        AuthenticatorActivity home = bindWithPhone(server, "alice", "alice123", "13800000001");
        // A bound account is needed here because the messages address carries the session token
        // that binding stored in the safeToken preferences, together with alice's uid 10001.
        String token = home.getSharedPreferences("safeToken", Context.MODE_PRIVATE).getString("token", "");

        click(home, R.id.back_to_game_tv);
        // These two pages are checked only through the url extra of the next started intent, so
        // only the address the home screen builds is verified.
        Intent messages = shadowOf(home).getNextStartedActivity();
        assertEquals("https://safeapp.vendor.example/pages/mymsg.html?token=" + token + "&uid=10001",
                messages.getStringExtra("url"));

        click(home, R.id.sybz);
        assertEquals("https://safeapp.vendor.example/pages/security_faq.html",
                shadowOf(home).getNextStartedActivity().getStringExtra("url"));

        click(home, R.id.gywm);
        AboutUsActivity about = follow(home, AboutUsActivity.class);
        click(about, R.id.ffxy_tv);
        SafeTokenWebviewActivity page = follow(about, SafeTokenWebviewActivity.class);
        // The agreement page is checked on the WebView itself, through the last URL it loaded,
        // rather than on an intent extra.
        assertEquals("https://safeapp.example/pages/agreement.html",
                shadowOf((WebView) page.findViewById(R.id.game_notice_wv)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.title_back).getVisibility());
        // The page's own back title is hidden, so it is closed through backToLastPage on an inner
        // JavascriptBridge instance created here, which must finish the activity.
        page.new JavascriptBridge().backToLastPage();
        assertTrue(page.isFinishing());
    }

    @Test
    public void howItWorksOpensFromTheButtonAndTheMenuAndCloses() {
        AuthenticatorActivity home = unboundHome();
        click(home, R.id.how_it_works_button);
        IntroEnterPasswordActivity intro = follow(home, IntroEnterPasswordActivity.class);
        click(intro, R.id.button_middle);
        assertTrue(intro.isFinishing());

        // The same intro must also open from the options menu, so the same home screen is reused
        // after the intro has finished.
        shadowOf(home).clickMenuItem(R.id.how_it_works);
        follow(home, IntroEnterPasswordActivity.class);
    }

    @Test
    public void settingsShowsTheAboutEntries() {
        AuthenticatorActivity home = unboundHome();
        shadowOf(home).clickMenuItem(R.id.settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);

        PreferenceScreen screen = settings.getPreferenceScreen();
        // The screen holds exactly four preferences: the first one's summary is the version
        // string, and the fourth is the terms entry, whose intent data must equal the
        // terms_page_url resource.
        assertEquals(4, screen.getPreferenceCount());
        assertEquals("1.0.0", screen.getPreference(0).getSummary().toString());
        Preference terms = screen.getPreference(3);
        assertEquals(settings.getString(R.string.terms_preference_title), terms.getTitle().toString());
        assertEquals(settings.getString(R.string.terms_page_url), terms.getIntent().getData().toString());
    }

    @Test
    public void shareOpensTheChooserWithTitleTextAndLink() {
        AuthenticatorActivity home = unboundHome();
        click(home, R.id.tjgxhb);

        // The chooser is started through the application context, so it is read from the
        // application's shadow and not from the activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in EXTRA_INTENT, and the subject and
        // text are read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("示例安全令牌", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("为您的账号保驾护航 https://static.vendor.example/securityToken/download/index.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackRowsDialTheHotlineAndOpenTheMessageForm() {
        // Launched with no extras at all, the feedback row still opens FeedbackActivity.
        AuthenticatorActivity home = launch(AuthenticatorActivity.class);
        click(home, R.id.yjfk);
        FeedbackActivity feedback = follow(home, FeedbackActivity.class);

        click(feedback, R.id.ll_phone);
        Intent dial = shadowOf(feedback).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in and places no
        // call. The message row instead opens the form as an activity.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());

        click(feedback, R.id.ll_message);
        follow(feedback, MessageActivity.class);
    }
}
