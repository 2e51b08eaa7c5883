/*
 * Drives the login, registration, password reset, phone binding and agreement screens under
 * Robolectric against the shared test server from ServerTest. Each test builds a screen, types
 * into its fields, clicks, waits for the asynchronous reply and then checks the latest toast, the
 * values kept in MKStorage and which activity was started next. The server records the SMS code it
 * sent for each phone, so a test can read back the code a screen asked for and type it in.
 * Platform accounts installed through the UMShareAPI test hooks are cleared after every test, so
 * they cannot carry over into the next one.
 */
package com.gartavio.eeo.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableString;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.sdk.Business.MKBaseObject;
import com.garrovia.sdk.Business.MKBusinessListener;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.JudgeBindResponse;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.login.EeoLoginActivity;
import com.gartavio.eeo.activity.login.LoginActivity;
import com.gartavio.eeo.activity.login.NewPasswordActivity;
import com.gartavio.eeo.activity.mine.BindPhoneActivity;
import com.gartavio.eeo.agreement.DetailProtocoPrivacyActivity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The login and account screens against the news-server replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest extends ServerTest {

    /**
     * Clears any account installed with setAccountForTest, so a later test that needs no platform
     * account (the cancelled QQ login) really has none.
     */
    @After
    public void resetPlatforms() {
        UMShareAPI.resetForTest();
    }

    /**
     * The cast assumes the id names an EditText; any other view type throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Robolectric keeps the last toast shown, so right after a click that shows none this still
     * returns an earlier step's text.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The SDK's loading overlay is found by its cover id; while it is attached, a request is still
     * outstanding.
     */
    private static boolean loading(Activity a) {
        return a.findViewById(com.garrovia.sdk.R.id.cover) != null;
    }

    /** Presses "获取验证码" and waits for the code to be sent; returns it. */
    private static String sendCode(Activity a, String phone) {
        click(a, R.id.btn_send_code);
        // Waiting for the overlay to go as well as for the server to hold a code means the screen
        // has handled the reply before the test reads the button or types the code.
        await(() -> server.smsCode(phone) != null && !loading(a));
        return server.smsCode(phone);
    }

    private static void awaitToast(String text) {
        // Compares the text exactly, so a toast with the same meaning but different wording does
        // not satisfy the wait.
        await(() -> text.equals(toast()));
    }

    private static LoginActivity login() {
        // Login submits are refused until the agreement box is ticked (see the wrong-code test),
        // so every login-screen helper ticks it.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.read_check)).setChecked(true);
        return a;
    }

    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity returns null when nothing was started, so a missing navigation
        // fails here with a NullPointerException rather than an assertion.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // The screen is built from the recorded intent, so its extras reach the new activity just
        // as they would on a device.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Turns a data-center call into a blocking one so tests can set up or inspect server state
     * without going through a screen.
     */
    private static MKBaseObject call(java.util.function.Consumer<MKBusinessListener> request) {
        // One-element arrays hold the result because the anonymous listener can only write through
        // effectively final locals.
        final MKBaseObject[] r = new MKBaseObject[1];
        final boolean[] done = new boolean[1];
        request.accept(new MKBusinessListener() {
            public void onSuccess(MKBaseObject o) { r[0] = o; done[0] = true; }
            public void onFail(MKBaseObject o) { r[0] = o; done[0] = true; }
            // onError sets no result, so the caller gets null; onSuccess and onFail both return
            // the object, and the caller must tell them apart.
            public void onError() { done[0] = true; }
        });
        await(() -> done[0]);
        return r[0];
    }

    @Test
    public void smsCodeLoginStoresTheUserAndCloses() {
        LoginActivity a = login();
        type(a, R.id.et_login_phone, "13900000001");
        String code = sendCode(a, "13900000001");
        TextView send = (TextView) a.findViewById(R.id.btn_send_code);
        // The code button turns disabled as soon as the code is sent, which shows the countdown
        // has started.
        assertFalse("counting down", send.isEnabled());
        type(a, R.id.et_reg_code, code);
        click(a, R.id.btn_login_commit);
        // A successful login closes the screen, so isFinishing marks that the reply has been
        // handled.
        await(a::isFinishing);
        assertEquals("登录成功", toast());
        assertFalse(MKStorage.getStringValue("userUuid", "").isEmpty());
        assertFalse(MKStorage.getStringValue("token", "").isEmpty());
        assertEquals("13900000001", MKStorage.getStringValue("userPhone", ""));
        assertEquals("code", MKStorage.getStringValue("loginType", ""));
        // Code login stores loginMethod "0"; the password login in the registration test stores
        // "1".
        assertEquals("0", MKStorage.getStringValue("loginMethod", ""));
        // Running the main looper's delayed tasks for 61 seconds lets the countdown end, and the
        // two assertions below show the button is then enabled again and shows its first label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStaysGuest() {
        // Built without login(), so the agreement box is unticked and the first submit is refused
        // locally with the agreement toast.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, "13900000002");
        type(a, R.id.et_reg_code, "123456");
        click(a, R.id.btn_login_commit);
        assertEquals("请先阅读并同意用户服务协议及隐私政策", toast());
        ((CheckBox) a.findViewById(R.id.read_check)).setChecked(true);
        click(a, R.id.btn_login_commit);
        // With the box ticked, the server rejects the code 123456, which was never sent, and its
        // message appears as the toast.
        awaitToast("验证码错误或已失效");
        assertFalse(a.isFinishing());
        // The overlay is removed and nothing is stored even though the request failed, so the user
        // stays a guest.
        assertFalse(loading(a));
        assertEquals("", MKStorage.getStringValue("userUuid", ""));
    }

    @Test
    public void malformedPhoneIsRefusedWithoutARequest() {
        LoginActivity a = login();
        // Ten digits are refused before any request: no overlay appears, the button stays enabled
        // and the server holds no code for that number.
        type(a, R.id.et_login_phone, "1230000000");
        click(a, R.id.btn_send_code);
        assertEquals("请输入正确的手机号码", toast());
        assertFalse(loading(a));
        assertTrue(a.findViewById(R.id.btn_send_code).isEnabled());
        assertNull(server.smsCode("1230000000"));
    }

    @Test
    public void thirdPartyLoginWithAPlatformAccount() {
        // The map stands for the platform's user data: nickname, openid and an empty avatar url,
        // which must still lead to a login.
        Map<String, String> qq = new HashMap<>();
        qq.put("screen_name", "小企鹅");
        qq.put("openid", "qq-openid-1");
        qq.put("profile_image_url", "");
        UMShareAPI.setAccountForTest(SHARE_MEDIA.QQ, qq);
        LoginActivity a = login();
        click(a, R.id.btn_qq_login);
        await(a::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals("QQ", MKStorage.getStringValue("loginType", ""));
        assertEquals("qq-openid-1", MKStorage.getStringValue("openid", ""));
        // The platform nickname and openid are kept in MKStorage after login.
        assertEquals("小企鹅", MKStorage.getStringValue("userName", ""));
    }

    @Test
    public void thirdPartyLoginWithoutAnAccountIsCancelled() {
        LoginActivity a = login();
        click(a, R.id.btn_qq_login);
        // With no account installed the platform login ends in the cancel toast, the overlay is
        // removed and the screen stays open.
        awaitToast("取消");
        assertFalse(loading(a));
        assertFalse(a.isFinishing());
        assertEquals("", MKStorage.getStringValue("userUuid", ""));
    }

    @Test
    public void registerThenLogInWithThePassword() {
        LoginActivity from = login();
        // The tv_eeo link replaces the login screen with the password screen and closes the first
        // one.
        click(from, R.id.tv_eeo);
        assertTrue(from.isFinishing());
        EeoLoginActivity a = next(from, EeoLoginActivity.class);
        type(a, R.id.et_login_phone, "13900000011");
        type(a, R.id.et_login_password, "abc123");
        type(a, R.id.et_reg_code, sendCode(a, "13900000011"));
        // Registration takes phone, password and the SMS code together and logs the user in.
        click(a, R.id.btn_register);
        await(a::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals("password", MKStorage.getStringValue("loginType", ""));
        String registered = MKStorage.getStringValue("userUuid", "");
        assertFalse(registered.isEmpty());

        // Emptying userUuid makes the app act logged out, so the second screen has to log in
        // again.
        MKStorage.setStringValue("userUuid", "");
        EeoLoginActivity b = Robolectric.buildActivity(EeoLoginActivity.class).setup().get();
        type(b, R.id.et_login_phone, "13900000011");
        type(b, R.id.et_login_password, "abc123");
        type(b, R.id.et_reg_code, "123456");
        click(b, R.id.btn_register);
        // Registering the same phone a second time is refused by the server, even though the code
        // 123456 was never sent.
        awaitToast("该手机号已注册，请直接登录");
        // The same phone and password entered on that screen then log in to the account created
        // above, shown by the matching userUuid.
        click(b, R.id.btn_login_commit);
        await(b::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(registered, MKStorage.getStringValue("userUuid", ""));
        assertEquals("1", MKStorage.getStringValue("loginMethod", ""));
        assertEquals("the password is not kept on the phone", "", MKStorage.getStringValue("userPassword", ""));
    }

    @Test
    public void passwordResetRefusesTheOldPasswordAfterwards() {
        // The account is created directly through the data center with password old123. The code
        // is requested first so the server has one for userRegister.
        call(l -> PersonDataCenter.getValidCode("13900000021", l));
        call(l -> PersonDataCenter.userRegister("13900000021", "old123", server.smsCode("13900000021"), "dev", l));

        EeoLoginActivity a = Robolectric.buildActivity(EeoLoginActivity.class).setup().get();
        type(a, R.id.et_login_phone, "13900000021");
        // The phone and a fresh code are filled in on the login screen before the forgot-password
        // link opens the reset screen.
        type(a, R.id.et_reg_code, sendCode(a, "13900000021"));
        click(a, R.id.tv_forget_password);
        NewPasswordActivity p = next(a, NewPasswordActivity.class);
        type(p, R.id.et_new_password, "new123");
        // The confirmation is 13 characters long.
        type(p, R.id.et_confirm_password, "new1234567890");
        int shown = ShadowToast.shownToastCount();
        click(p, R.id.btn_password_commit);
        // An unchanged toast count shows the too-long confirmation was refused without any toast.
        assertEquals("a confirmation over 12 characters is refused", shown, ShadowToast.shownToastCount());
        // Same length as new123 but different, so the local mismatch toast appears.
        type(p, R.id.et_confirm_password, "new124");
        click(p, R.id.btn_password_commit);
        assertEquals("请输入相同的密码", toast());
        type(p, R.id.et_confirm_password, "new123");
        click(p, R.id.btn_password_commit);
        await(p::isFinishing);
        assertEquals("密码设置成功", toast());

        // Screen a is still open behind the reset screen; the old password now fails and the new
        // one logs in.
        type(a, R.id.et_login_password, "old123");
        click(a, R.id.btn_login_commit);
        awaitToast("账号或密码错误");
        type(a, R.id.et_login_password, "new123");
        click(a, R.id.btn_login_commit);
        await(a::isFinishing);
        assertEquals("登录成功", toast());
    }

    @Test
    public void bindAPhoneToAThirdPartyAccountThenChangeIt() {
        Map<String, String> wx = new HashMap<>();
        wx.put("screen_name", "微信用户");
        wx.put("openid", "wx-openid-1");
        UMShareAPI.setAccountForTest(SHARE_MEDIA.WEIXIN, wx);
        // The WeChat login gives the account the phone is then bound to.
        LoginActivity l = login();
        click(l, R.id.btn_weixin_login);
        await(l::isFinishing);

        Bundle bundle = new Bundle();
        // bindstate "0" opens the bind screen for a first binding; "2" below opens it to change
        // the bound phone.
        bundle.putString("bindstate", "0");
        BindPhoneActivity a = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        type(a, R.id.et_bind_phone, "13900000031");
        type(a, R.id.et_bind_code, sendCode(a, "13900000031"));
        click(a, R.id.btn_bind_commit);
        await(a::isFinishing);
        assertEquals("绑定成功", toast());
        // The server's bind query for WEIXIN gives return_code "2" and the bound number after the
        // first binding.
        JudgeBindResponse band = (JudgeBindResponse) call(c -> MineDataCenter.isBand("WEIXIN", c));
        assertEquals("2", band.getReturn_code());
        assertEquals("13900000031", band.getMobile());

        // The same bundle is reused with only bindstate replaced; after the change the query
        // reports the second number.
        bundle.putString("bindstate", "2");
        BindPhoneActivity b = Robolectric.buildActivity(BindPhoneActivity.class,
                new Intent().putExtras(bundle)).setup().get();
        type(b, R.id.et_bind_phone, "13900000032");
        type(b, R.id.et_bind_code, sendCode(b, "13900000032"));
        click(b, R.id.btn_bind_commit);
        await(b::isFinishing);
        assertEquals("13900000032", ((JudgeBindResponse) call(c -> MineDataCenter.isBand("WEIXIN", c))).getMobile());
    }

    @Test
    public void agreementPageShowsItsTitleAndLoadsItsUrl() {
        LoginActivity from = login();
        // The service agreement link opens the agreement page, whose title and url come from the
        // extras of the intent.
        click(from, R.id.service_name);
        DetailProtocoPrivacyActivity a = next(from, DetailProtocoPrivacyActivity.class);
        assertEquals("示例资讯网用户服务协议", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("http://www.news-portal.example/m/agreement/service.html",
                shadowOf((WebView) a.findViewById(R.id.wv_protocol)).getLastLoadedUrl());
        // The title bar's left button closes the page.
        click(a, R.id.title_bar_left);
        assertTrue(a.isFinishing());

        // MineFragment passes the title as a CharSequence (TextView.getText())
        Intent i = new Intent().putExtra("title", new SpannableString("隐私政策")).putExtra("url", "http://x.example/p.html");
        // A page started directly with a title and a url shows that title as text.
        DetailProtocoPrivacyActivity b = Robolectric.buildActivity(DetailProtocoPrivacyActivity.class, i).setup().get();
        assertEquals("隐私政策", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
    }
}
