/*
 * Robolectric tests that bind accounts through the real login and SMS flow against the test
 * server, then go through each security row of the bound main screen: unbinding, switching between
 * the device's bound accounts, per-game switches, security info, login history, password change,
 * the emergency freeze, feedback, and the unread badge and update check. Every click idles the
 * main looper so server replies are delivered before the next assertion. The server is then
 * queried directly (isBound, gameStatus, profileField, freezeStatus and others) to confirm that
 * each change reached it. Seed accounts used here: alice is uid 10001 with PHONE, carol is 10003,
 * and bob is 10002 and has no phone. asBob reaches bob's no-phone branches by rewriting the
 * currentUid preference, without a login.
 */
package com.google.android.apps.authenticator;

import static com.google.android.apps.authenticator.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.google.android.apps.authenticator.safe.*;
import com.google.android.apps.authenticator.safe.net.request.ChangeEncryptedRequest;
import com.google.android.apps.authenticator.safe.net.request.SendSmsRequest;
import com.google.android.apps.authenticator.safe.util.ApiClient;
import com.sswl.xiaomiaqlp.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account-security screens reached from the bound main screen's rows. */
@RunWith(RobolectricTestRunner.class)
public class SecurityScreensTest extends AppTestSupport {
    /**
     * Alice's security phone. server.codeFor reads back the SMS code the server issued to it.
     */
    private static final String PHONE = "13800000001";

    private AuthenticatorActivity alice() {
        return bindWithPhone(server, "alice", "alice123", PHONE);
    }

    /**
     * Binds carol first so that, once alice is bound and shown, the device holds two bound
     * accounts. The unbind and add-bound tests rely on carol being the other one.
     */
    private AuthenticatorActivity carolThenAlice() {
        bindWithPhone(server, "carol", "carol123", "13800000003");
        return alice();
    }

    /** Sends the SMS code to phone, types it and confirms. */
    private void sms(Activity screen, String phone) {
        // The click sends the code request and waits for its reply, after which codeFor can read
        // the code the server issued to phone.
        click(screen, R.id.get_code_tv);
        type(screen, R.id.get_code_et, server.codeFor(phone));
        click(screen, R.id.next_tv);
    }

    /**
     * Clicks a row, asserts that it started type and returns the activity built from that intent.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        click(from, row);
        return follow(from, type);
    }

    /**
     * Points the current uid at bob, the seed's only user without a phone or unread messages. Binding
     * always gives an account a phone, so no bound account of the seed lacks one.
     */
    private static void asBob() {
        // commit writes synchronously, unlike apply, so the next screen or poll that reads the
        // preference already sees bob.
        prefs("CurrentTokenUserName").edit().putString("currentUid", "10002").commit();
    }

    private static android.content.SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void unbindChecksTheBoundPhoneThenOpensTheNextBoundAccountOrTheUnboundHome() {
        AuthenticatorActivity main = carolThenAlice();
        click(main, R.id.zhjb);
        // Confirming the unbind dialog with yes_tv_jb opens the check of the bound phone.
        UnBoundChackPhoneActivity unbind = open(main, R.id.yes_tv_jb, UnBoundChackPhoneActivity.class);
        getCodeTwice(unbind);
        String code = server.codeFor(PHONE);
        // The wrong code is whichever of 000000 and 000001 differs from the issued one, so the
        // check fails whatever code the server sent, and the binding must survive it.
        type(unbind, R.id.get_code_et, code.equals("000000") ? "000001" : "000000");
        click(unbind, R.id.next_tv);
        assertEquals("验证码错误", lastToast());
        assertTrue(server.isBound("10001", sn()));
        sms(unbind, PHONE);
        // With the right code alice is unbound and the main screen finishes. The flow then goes
        // through EnterKeyActivity to a main screen for the remaining account, carol, shown masked
        // as c***l.
        assertFalse(server.isBound("10001", sn()));
        assertTrue(main.isFinishing());
        main = follow(follow(unbind, EnterKeyActivity.class), AuthenticatorActivity.class);
        assertEquals("c***l", text(main, R.id.account_tv));

        click(main, R.id.zhjb);
        unbind = open(main, R.id.yes_tv_jb, UnBoundChackPhoneActivity.class);
        // Unbinding the last bound account skips EnterKeyActivity and starts a home screen marked
        // unbound through comeFormNoBound.
        sms(unbind, "13800000003");
        assertTrue(main.isFinishing());
        Intent home = shadowOf(unbind).getNextStartedActivity();
        assertEquals(AuthenticatorActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("1", home.getStringExtra("comeFormNoBound"));

        asBob();
        // Bob has no phone, so the unbind dialog stops at the toast asking him to bind a phone
        // first. The finished main screen serves only as a click target here.
        click(main, R.id.zhjb);
        click(main, R.id.yes_tv_jb);
        assertEquals("请先绑定手机号", lastToast());
    }

    @Test
    public void addBoundListsTheOtherAccountsOfTheDeviceOpensOneOrTheLogin() {
        AddBoundActivity add = open(carolThenAlice(), R.id.more_iv, AddBoundActivity.class);
        ListView list = add.findViewById(R.id.add_bound_lv);
        // With carol and alice bound and alice shown, the list holds only the other account, one
        // row with carol's masked name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("c***l", rowText(list.getAdapter().getView(0, null, list), R.id.title));

        open(add, R.id.add_bound_ll, LoginActivity.class);
        // Picking carol's row switches accounts: it goes through EnterKeyActivity and stores
        // carol's uid 10003 as currentUid.
        shadowOf(list).performItemClick(0);
        AuthenticatorActivity main = follow(follow(add, EnterKeyActivity.class), AuthenticatorActivity.class);
        assertEquals("c***l", text(main, R.id.account_tv));
        assertEquals("10003", prefs("CurrentTokenUserName").getString("currentUid", ""));
    }

    @Test
    public void gameSafeSwitchesOneGameAllGamesAndTheMasterSwitch() {
        AuthenticatorActivity main = alice();
        GameSafeActivity games = open(main, R.id.yxbh, GameSafeActivity.class);
        ListView list = games.findViewById(R.id.lv);
        // getChildCount counts rows that were actually laid out, so all three games have been
        // drawn as rows.
        assertEquals(3, list.getChildCount());
        assertEquals("全选", text(games, R.id.choose_all));

        // Two switches tapped before the first reply: each reply turns its own row off.
        list.getChildAt(0).findViewById(R.id.mImage).performClick();
        // Both taps happen before idle, so both requests are sent before either reply is handled.
        list.getChildAt(1).findViewById(R.id.mImage).performClick();
        idle();
        // The statuses are joined into one string so that a single assertion covers both games:
        // "00" means 101 and 102 are both 0.
        assertEquals("00", server.gameStatus("10001", "101") + server.gameStatus("10001", "102"));
        assertEquals(R.drawable.off, rowSwitch(list, 0));
        assertEquals(R.drawable.off, rowSwitch(list, 1));

        // Select-all turns every game on, 101 to 103, including the two just turned off, and the
        // label switches to its other text.
        click(games, R.id.choose_all);
        assertEquals("111", server.gameStatus("10001", "101") + server.gameStatus("10001", "102")
                + server.gameStatus("10001", "103"));
        assertEquals("全不选", text(games, R.id.choose_all));

        // The master switch sets the account's auth status to 0 and hides the game list.
        click(games, R.id.mImage_general);
        assertEquals("0", server.authStatus("10001"));
        assertEquals(View.GONE, list.getVisibility());
        // Opened again with the master switch off: no list, and the switch turns it back on.
        games = open(main, R.id.yxbh, GameSafeActivity.class);
        assertEquals(View.GONE, games.findViewById(R.id.lv).getVisibility());
        click(games, R.id.mImage_general);
        assertEquals("1", server.authStatus("10001"));
        assertEquals(View.VISIBLE, games.findViewById(R.id.lv).getVisibility());
        // The rows come from the server's list at once, and their switches act on it.
        list = games.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        // The row is drawn through the adapter rather than taken from the laid-out children, so
        // the third row's switch works even from a freshly drawn view.
        list.getAdapter().getView(2, null, list).findViewById(R.id.mImage).performClick();
        idle();
        assertEquals("0", server.gameStatus("10001", "103"));
        // 全选 before any row was drawn: every row turns on and still draws.
        games = Robolectric.buildActivity(GameSafeActivity.class, games.getIntent()).create().get();
        idle();
        click(games, R.id.choose_all);
        assertEquals("1", server.gameStatus("10001", "103"));
        assertEquals(R.drawable.on, rowSwitch((ListView) games.findViewById(R.id.lv), 2));
    }

    private static int rowSwitch(ListView list, int position) {
        // Draws a fresh view for position and returns the resource id its switch drawable was
        // created from, R.drawable.on or R.drawable.off.
        ImageView image = list.getAdapter().getView(position, null, list).findViewById(R.id.mImage);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void mySecretShowsTheSecurityInfoAndSetsOrChangesEachItem() {
        AuthenticatorActivity main = alice();
        MySecretActivity page = open(main, R.id.wdmb, MySecretActivity.class);
        // The phone shows its first three and last three digits around ***.
        assertEquals("138***001", text(page, R.id.sjmb_tv));
        assertEquals("已设置", text(page, R.id.yxmb_tv));

        click(page, R.id.yxmb_ll);
        // The email is already set, so its row goes through HaveBoundOtherTypeActivity to change
        // it. The new address reaches the server only after the SMS check to the bound phone.
        Activity step = open(follow(page, HaveBoundOtherTypeActivity.class), R.id.change_phone,
                BindNewEmailActivity.class);
        type(step, R.id.get_code_et, "new@example.com");
        step = open(step, R.id.next_tv, EmailChackPhoneActivity.class);
        getCodeTwice(step);
        sms(step, PHONE);
        assertEquals("new@example.com", server.profileField("10001", "email"));

        // The WeChat row opens BindEmailActivity directly, and the QQ row below opens the same
        // screen for its id.
        step = open(page, R.id.wxmb_ll, BindEmailActivity.class);
        type(step, R.id.get_code_et, "alice_wx");
        sms(open(step, R.id.next_tv, EmailChackPhoneActivity.class), PHONE);

        step = open(page, R.id.qqmb_ll, BindEmailActivity.class);
        type(step, R.id.get_code_et, "12ab");
        // An id with letters gets the format toast and starts nothing, while the digits-only id
        // after it goes on to the SMS check.
        click(step, R.id.next_tv);
        assertEquals("QQ账号格式输入错误", lastToast());
        assertNull(shadowOf(step).getNextStartedActivity());
        type(step, R.id.get_code_et, "12345678");
        sms(open(step, R.id.next_tv, EmailChackPhoneActivity.class), PHONE);
        assertEquals("设置成功", lastToast());

        click(page, R.id.sjmb_ll);
        // Changing the phone takes two SMS checks: one to the old phone in SecureCheckActivity,
        // then one to the new number in CheckCodeNewPhoneActivity.
        step = open(follow(page, HaveBoundPhoneActivity.class), R.id.change_phone, SecureCheckActivity.class);
        getCodeTwice(step);
        sms(step, PHONE);
        step = follow(step, CheckCodeNewPhoneActivity.class);
        type(step, R.id.get_phone_et, "13900000001");
        getCodeTwice(step);
        sms(step, "13900000001");
        assertEquals("修改成功", lastToast());

        page = open(main, R.id.wdmb, MySecretActivity.class);
        // The page is opened anew, so it reads the new phone and both ids from the server.
        assertEquals("139***001", text(page, R.id.sjmb_tv));
        assertEquals("已设置", text(page, R.id.wxmb_tv));
        assertEquals("已设置", text(page, R.id.qqmb_tv));
        assertEquals("alice_wx12345678", server.profileField("10001", "weixin") + server.profileField("10001", "qq"));
        // WeChat cleared on the server: the reload on return shows it not set and offers its bind screen.
        String token = prefs("safeToken").getString("token", "");
        // The page is used as the request context to send a code to the current phone and then
        // clear weixin with an empty value. The server changes while the page still shows the old
        // state.
        ApiClient.send(new SendSmsRequest(page, token, "13900000001", "bind_token"));
        ApiClient.send(new ChangeEncryptedRequest(page, token, "10001", "13900000001",
                server.codeFor("13900000001"), "weixin", ""));
        click(page, R.id.wxmb_ll);
        // receiveResult hands the page a cancelled result for the activity its row just started,
        // as when the user backs out. idle then delivers the reply of the reload this triggers.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("未设置", text(page, R.id.wxmb_tv));
        open(page, R.id.wxmb_ll, BindEmailActivity.class);

        asBob();
        // For bob, who has no phone, the phone row skips the old-phone check and opens
        // CheckCodeNewPhoneActivity directly, and success reads as a bind rather than a change.
        step = open(open(main, R.id.wdmb, MySecretActivity.class), R.id.sjmb_ll, CheckCodeNewPhoneActivity.class);
        type(step, R.id.get_phone_et, "13900000002");
        sms(step, "13900000002");
        assertEquals("绑定成功", lastToast());
        assertEquals("13900000002", server.profileField("10002", "phone"));
    }

    @Test
    public void loginTrackListsRecordsByDateNewestFirstAndOpensOneInDetail() {
        MyTrackActivity track = open(alice(), R.id.wdzj, MyTrackActivity.class);
        ListView list = track.findViewById(R.id.lv);
        // The seed's four login times in seconds since the epoch, newest first, matched by
        // position to the game names below.
        long[] times = {1716295200L, 1716253500L, 1716201000L, 1716171300L};
        String[] games = {"仙境物语", "星海传说", "龙城霸业", "星海传说"};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // format uses the JVM's default time zone and locale, so the expected times follow the
            // zone of the machine running the test.
            assertEquals(format("HH:mm", times[i]), rowText(row, R.id.sfm_tv));
            assertEquals(games[i], rowText(row, R.id.game_name_tv));
            TextView date = row.findViewById(R.id.nyr_tv);
            // The date header is expected only on rows 0 and 2, so rows 1 and 3 must share the
            // date of the row above. The date text is still filled in on hidden rows.
            assertEquals(i % 2 == 0, date.getVisibility() == View.VISIBLE);
            assertEquals(format("yyyy-MM-dd", times[i]), date.getText().toString());
        }

        list.getAdapter().getView(0, null, list).findViewById(R.id.my_track_item_ll).performClick();
        MyTrackDetailActivity detail = follow(track, MyTrackDetailActivity.class);
        assertEquals("仙境物语", text(detail, R.id.app_name));
        assertEquals(format("yyyy/MM/dd  HH:mm", times[0]), text(detail, R.id.login_time));
        // The location is followed by the IP with its last two parts masked.
        assertEquals("上海  (IP:203.0.*.*)", text(detail, R.id.area_and_ip));
        assertEquals("Pixel 7", text(detail, R.id.device_name));
        ImageView icon = detail.findViewById(R.id.u_icon_iv);
        // Glide stores its Request as the view's tag, so the icon was loaded through Glide and a
        // drawable must already be set.
        assertTrue(icon.getTag() instanceof Request);
        assertNotNull(icon.getDrawable());
        open(detail, R.id.next_tv, ChangePasswordActivity.class);

        // The third row drawn first, as when the list comes back at a scrolled position.
        list = Robolectric.buildActivity(MyTrackActivity.class).create().get().findViewById(R.id.lv);
        idle();
        // Row 2, drawn with no earlier row drawn first, must still decide on its own that it shows
        // the date header.
        TextView date = list.getAdapter().getView(2, null, list).findViewById(R.id.nyr_tv);
        assertEquals(View.VISIBLE, date.getVisibility());
    }

    private static String format(String pattern, long seconds) {
        // Date takes milliseconds, so seconds are multiplied by 1000: 1716295200 becomes
        // 1716295200000.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }

    @Test
    public void changePasswordChecksTheBoundPhoneAndTheNewPasswordLogsIn() {
        AuthenticatorActivity main = alice();
        ChangePasswordActivity change = open(main, R.id.xgmm, ChangePasswordActivity.class);
        type(change, R.id.et_new_pwd, "secret99");
        type(change, R.id.et_new_pwd1, "secret98");
        click(change, R.id.next_tv);
        // Entries that don't match are refused with a toast before any screen is started.
        assertEquals("两次输入的密码不一致", lastToast());
        assertNull(shadowOf(change).getNextStartedActivity());

        type(change, R.id.et_new_pwd1, "secret99");
        // Matching entries go on to the phone check, and the new password takes effect only after
        // the SMS code there.
        ChangePasswordChackPhoneActivity check = open(change, R.id.next_tv, ChangePasswordChackPhoneActivity.class);
        getCodeTwice(check);
        sms(check, PHONE);
        assertEquals("修改成功", lastToast());
        assertTrue(check.isFinishing());
        // A fresh login with the new password reaching EnterKeyActivity shows that the server
        // accepted it.
        follow(login("alice", "secret99"), EnterKeyActivity.class);

        asBob();
        change = open(main, R.id.xgmm, ChangePasswordActivity.class);
        type(change, R.id.et_new_pwd, "x");
        type(change, R.id.et_new_pwd1, "x");
        // With bob current, even a matching pair stops at the toast asking to bind a phone, since
        // bob has none.
        click(change, R.id.next_tv);
        assertEquals("请先绑定手机号", lastToast());
    }

    @Test
    public void urgentFreezeShowsTheStateAndFreezesAndUnfreezesThroughTheDialog() {
        UrgentFrozenActivity frozen = open(alice(), R.id.jjdj, UrgentFrozenActivity.class);
        assertEquals("开启冻结", text(frozen, R.id.freeze_tv));
        click(frozen, R.id.freeze_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the masked account. After OK and idle it closes, the server's freeze
        // status becomes 1 and the button switches to its unfreeze label.
        assertEquals("您将要冻结账号:a***e", ((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("1", server.freezeStatus("10001"));
        assertEquals("账号冻结成功", lastToast());
        assertEquals("解除冻结", text(frozen, R.id.freeze_tv));

        click(frozen, R.id.freeze_tv);
        // The same button and dialog reverse the freeze, setting the status back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idle();
        assertEquals("0", server.freezeStatus("10001"));
        assertEquals("账号解冻成功", lastToast());
    }

    @Test
    public void feedbackOfTenCharactersIsSentAndAShorterOneRefused() {
        AuthenticatorActivity main = alice();
        MessageActivity message = open(open(main, R.id.yjfk, FeedbackActivity.class), R.id.ll_message,
                MessageActivity.class);
        type(message, R.id.et_content, "太短了");
        click(message, R.id.tv_setting);
        // Three characters are under the 10-character minimum the toast names, so the form stays
        // open.
        assertEquals("请您详细描述您的问题，不少于10个字", lastToast());
        assertFalse(message.isFinishing());

        // Thirteen characters pass the minimum, so the message is sent, the screen finishes and
        // the server's feedback holds the text.
        type(message, R.id.et_content, "令牌的动态码偶尔对不上时间");
        click(message, R.id.tv_setting);
        assertEquals("留言成功", lastToast());
        assertTrue(message.isFinishing());
        assertTrue(server.feedback().contains("令牌的动态码偶尔对不上时间"));
    }

    @Test
    public void mainScreenOpensServiceShowsUnreadCountAndUpdatesTheApp() throws Exception {
        AuthenticatorActivity main = alice();
        TextView badge = main.findViewById(R.id.top_spot);
        // Alice's seed has two unread messages, and the badge shows that count.
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A token screen that was destroyed polls no more.
        ActivityController<AuthenticatorActivity> gone =
                Robolectric.buildActivity(AuthenticatorActivity.class, main.getIntent()).setup();
        TextView goneBadge = gone.get().findViewById(R.id.top_spot);
        gone.pause().stop().destroy();
        asBob();
        // Advancing 30 s runs the poll. With bob current it finds no unread messages, so the live
        // badge hides while the destroyed screen's badge keeps its old state.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.VISIBLE, goneBadge.getVisibility());

        SafeTokenWebviewActivity web = open(main, R.id.kfzx, SafeTokenWebviewActivity.class);
        assertEquals("https://safeapp.example/pages/kefu.html",
                shadowOf((WebView) web.findViewById(R.id.game_notice_wv)).getLastLoadedUrl());

        // The installed app already at the server's version: the no-update dialog.
        PackageInfo installed = shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName());
        installed.versionName = "1.0.1";
        click(main, R.id.bbgx);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_updata_dialog).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.if_updata_dialog).getVisibility());
        // versionToInt must compare each part by number: 1.0.10 is newer than 1.0.9, which a plain
        // string comparison would get wrong.
        assertTrue(AuthenticatorActivity.versionToInt("1.0.10") > AuthenticatorActivity.versionToInt("1.0.9"));

        installed.versionName = "1.0.0";
        // Closes the no-update panel, then checks again with the installed version set back to
        // 1.0.0, which brings up the update panel.
        click(main, R.id.confirm_version_tv);
        click(main, R.id.bbgx);
        assertEquals(View.VISIBLE, main.findViewById(R.id.if_updata_dialog).getVisibility());
        click(main, R.id.yes_tv);
        // The download runs on a real background thread, so await polls until the install intent
        // appears. That intent must view a file of the APK type as long as the server's package
        // file.
        Intent install = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File("stubs/server/app-1.0.1.apk").length(), new File(install.getData().getPath()).length());

        server.stop();
        // With the server stopped, a second download fails. await succeeds once the failure toast
        // has been shown, because the probe then returns a non-null value.
        click(main, R.id.yes_tv);
        await(() -> ShadowToast.showedToast("下载失败，请稍后重试") ? "" : null);
    }

    /** Runs the main looper until probe gives a value, while a background thread works; fails after 4 s. */
    private static <T> T await(Supplier<T> probe) throws InterruptedException {
        // 200 tries with a 20 ms sleep each make the 4 s limit. Each try idles the main looper so
        // that results posted from the worker thread are delivered before probing.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(20);
            idle();
            T value = probe.get();
            if (value != null) {
                return value;
            }
        }
        throw new AssertionError("nothing arrived");
    }
}
