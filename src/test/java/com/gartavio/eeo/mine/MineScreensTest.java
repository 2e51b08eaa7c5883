/*
 * Exercises the "mine" screens: avatar, nickname, password, profile form, messages, collections,
 * subscriptions, QR sign-up, settings, account logoff and the mine tab, all against the ServerTest
 * server. Most tests register a phone number no other test uses, so their accounts stay apart on
 * the shared server. Server state is prepared and read back directly through the SDK data centers,
 * using Reply to wait for each answer, while screens are opened from the user info screen and
 * followed through their started intents. Helpers read adapter counts, laid-out rows and their
 * text, so the list checks only cover what has been laid out.
 */
package com.gartavio.eeo.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garrovia.EventContext.SettingEvent;
import com.garrovia.sdk.DataCenter.ContentDetails.ContentDetailsDataCenter;
import com.garrovia.sdk.DataCenter.Mine.MineDataCenter;
import com.garrovia.sdk.DataCenter.Mine.Model.CustomerBasicInfo;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoModel;
import com.garrovia.sdk.DataCenter.Mine.Model.UserBasicInfoResponse;
import com.garrovia.sdk.DataCenter.Person.PersonDataCenter;
import com.garrovia.sdk.DataCenter.epaper.EPagerDataCenter;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.content.ContentDetailsActivity;
import com.gartavio.eeo.activity.login.AccountLogoffActivity;
import com.gartavio.eeo.activity.mine.AboutEEoActivity;
import com.gartavio.eeo.activity.mine.CaptureActivity;
import com.gartavio.eeo.activity.mine.MineCollectionActivity;
import com.gartavio.eeo.activity.mine.MineMessageActivity;
import com.gartavio.eeo.activity.mine.MineSettingActivity;
import com.gartavio.eeo.activity.mine.MineSignActivity;
import com.gartavio.eeo.activity.mine.MineSubscribeActivity;
import com.gartavio.eeo.activity.mine.ModifyNameActivity;
import com.gartavio.eeo.activity.mine.ModifyPasswordActivity;
import com.gartavio.eeo.activity.mine.PerfectUserIfoActivity2;
import com.gartavio.eeo.activity.mine.SelectIconActivity;
import com.gartavio.eeo.activity.mine.UserIfoActivity;
import com.gartavio.eeo.constant.KeyConstant;
import com.gartavio.eeo.fragment.mine.MineFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest extends ServerTest {
    /**
     * The password every registered account gets; the password and logoff tests reuse it as the
     * current password.
     */
    private static final String PWD = "pass123";

    /** 注册（密码 PWD）即登录 */
    private static void register(String phone) {
        // The code request's reply is not checked; the wait for the server to hold a code is what
        // lets registration go on.
        PersonDataCenter.getValidCode(phone, new Reply());
        await(() -> server.smsCode(phone) != null);
        Reply r = new Reply();
        PersonDataCenter.userRegister(phone, PWD, server.smsCode(phone), "dev", r);
        // A non-null ok is taken as success, so a refused registration fails the test here.
        assertTrue(r.await().ok != null);
    }

    /**
     * Reads the profile from the server rather than from MKStorage, so a test can check a change
     * really reached the server.
     */
    private static CustomerBasicInfo basicInfo() {
        Reply r = new Reply();
        MineDataCenter.getUserBasicInfo(r);
        return ((UserBasicInfoResponse) r.await().ok).getCustomerBasicInfo();
    }

    /**
     * Built with an empty Intent, so a screen started this way gets no extras.
     */
    private static <T extends Activity> T start(Class<T> c) { return Robolectric.buildActivity(c, new Intent()).setup().get(); }

    /** 照 from 启动它的 Intent 打开下一个界面 */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static UserIfoActivity userIfo() {
        // The user info screen gets an empty UserBasicInfoModel as its basicInfo extra; the
        // profile tests all start from this screen.
        return Robolectric.buildActivity(UserIfoActivity.class,
                new Intent().putExtra("basicInfo", new UserBasicInfoModel())).setup().get();
    }

    private static void click(Activity a, int id) { a.findViewById(id).performClick(); }

    private static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }

    private static String toast() { return ShadowToast.getTextOfLatestToast(); }

    private static int rows(Activity a, int rv) {
        // Counts adapter items, including any load-more footer, and gives 0 while no adapter is
        // set, so await can poll before the list exists.
        RecyclerView.Adapter ad = ((RecyclerView) a.findViewById(rv)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /**
     * getChildAt indexes laid-out children, not adapter positions, and returns null when fewer
     * rows are on screen.
     */
    private static View row(View root, int rv, int pos) { return ((RecyclerView) root.findViewById(rv)).getChildAt(pos); }

    /**
     * Searches from the decor view so rows are found anywhere in the activity's window.
     */
    private static String cell(Activity a, int rv, int pos, int id) { return text(row(a.getWindow().getDecorView(), rv, pos), id); }

    private static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    @Test
    public void avatarPickedFromTheDefaultsIsStored() {
        register("13700000001");
        UserIfoActivity info = userIfo();
        click(info, R.id.rlay_mine_userifo_icon);
        SelectIconActivity pick = next(info, SelectIconActivity.class);
        click(pick, R.id.btn_select_icon_confirm);
        // Confirming before a choice is refused locally, so this toast shows without waiting.
        assertEquals("请选择头像", toast());
        await(() -> rows(pick, R.id.rv_select_icon) == 4);
        // The third default avatar is chosen; the stored url below ends in avatar3.png, so index 2
        // is that image.
        row(pick.getWindow().getDecorView(), R.id.rv_select_icon, 2).findViewById(R.id.iv_select_icon).performClick();
        click(pick, R.id.btn_select_icon_confirm);
        await(pick::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("http://127.0.0.1:8765/img/avatar3.png", MKStorage.getStringValue("userPic", ""));
    }

    @Test
    public void nicknameIsSavedByTheTitleBarAndEmptyIsRefused() {
        register("13700000002");
        UserIfoActivity info = userIfo();
        click(info, R.id.rlay_mine_userifo_name);
        ModifyNameActivity m = next(info, ModifyNameActivity.class);
        // A single space is refused like an empty name.
        type(m, R.id.edt_modify_name, " ");
        click(m, R.id.tv_title_bar_right);
        assertEquals("请输入昵称", toast());
        type(m, R.id.edt_modify_name, "读者_小王");
        click(m, R.id.tv_title_bar_right);
        await(m::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("读者_小王", MKStorage.getStringValue("userName", ""));
        // The new name is kept both in MKStorage and on the server.
        assertEquals("读者_小王", basicInfo().getUserName());
    }

    /**
     * Opens the change-password screen from a new user info screen on each call, fills the old,
     * new and repeated passwords, submits, and returns the screen so the caller can wait on it.
     */
    private static ModifyPasswordActivity password(String old, String pwd, String again) {
        UserIfoActivity info = userIfo();
        click(info, R.id.rlay_userifo_modify_pwd);
        ModifyPasswordActivity p = next(info, ModifyPasswordActivity.class);
        type(p, R.id.edt_modify_pwd_old, old);
        type(p, R.id.edt_modify_pwd_new, pwd);
        type(p, R.id.edt_modify_pwd_new_again, again);
        click(p, R.id.btn_modify_pwd_commit);
        return p;
    }

    @Test
    public void passwordChangeRefusesAMismatchAndAWrongOldPassword() {
        register("13700000003");
        // The mismatch is caught locally, so the toast is there at once.
        password(PWD, "newpass1", "newpass2");
        assertEquals("新密码输入不一致", toast());
        // A wrong old password is refused by the server; the screen stays open for another try.
        ModifyPasswordActivity wrong = password("wrong00", "newpass1", "newpass1");
        await(() -> "原密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        ModifyPasswordActivity p = password(PWD, "newpass1", "newpass1");
        await(p::isFinishing);
        assertEquals("修改成功", toast());
    }

    /** 点一栏的选择键，在弹出的列表里选第 index 项 */
    private static void pick(Activity a, int row, int index) {
        click(a, row);
        // The choices appear in a popup window outside the activity, so the list is taken from the
        // application's latest popup.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The wait is needed because the list's rows are laid out only after the popup opens.
        await(() -> row(pop, R.id.rv_perfect_ifo, index) != null);
        row(pop, R.id.rv_perfect_ifo, index).performClick();
    }

    @Test
    public void profileFormRefusesAnEmptyRowAndSavesTheChoices() {
        register("13700000004");
        UserIfoActivity info = userIfo();
        click(info, R.id.rlay_userifo_get_point);
        PerfectUserIfoActivity2 f = next(info, PerfectUserIfoActivity2.class);
        // Seven selector rows; the loop fills every one except the last, salary.
        int[] rows = {R.id.iv_select_city, R.id.iv_select_sexy, R.id.iv_select_age, R.id.iv_select_edu,
                R.id.iv_select_trade, R.id.iv_select_profession, R.id.iv_select_salary};
        for (int k = 0; k < rows.length - 1; k++) pick(f, rows[k], 1);
        click(f, R.id.btn_perfect_ifo_commit);
        // One empty row is enough for the form to refuse the submit.
        assertEquals("请将信息补充完整", toast());
        pick(f, R.id.iv_select_salary, 2);
        click(f, R.id.btn_perfect_ifo_commit);
        await(f::isFinishing);
        assertEquals("资料完善成功，积分+50", toast());
        // The closed form hands the saved choices back in its result intent as basicInfoModel.
        UserBasicInfoModel back = (UserBasicInfoModel) shadowOf(f).getResultIntent().getSerializableExtra("basicInfoModel");
        assertEquals(KeyConstant.CITIES[1], back.getCity());
        CustomerBasicInfo saved = basicInfo();
        assertEquals(KeyConstant.CITIES[1], saved.getCity());
        assertEquals("0", saved.getSex()); // 女
        assertEquals(KeyConstant.SALARY[2], saved.getIncome());
        // The server credits 50 points, matching the "+50" in the toast.
        assertEquals("50", saved.getIntegration());
    }

    @Test
    public void messagesListTheWelcome() {
        register("13700000005");
        MineMessageActivity m = start(MineMessageActivity.class);
        // A new account has exactly one message, the welcome one.
        await(() -> rows(m, R.id.rv_mine_message) == 1);
        assertTrue(cell(m, R.id.rv_mine_message, 0, R.id.tv_message_content).startsWith("欢迎加入"));
    }

    @Test
    public void collectionPagesAndARowUncollectedInItsArticleGoes() {
        register("13700000006");
        // Collects n01 to n21 one by one, waiting for each reply; %02d pads the number so k=1
        // gives n01.
        for (int k = 1; k <= 21; k++) {
            Reply r = new Reply();
            ContentDetailsDataCenter.collectNews(String.format("n%02d", k), r);
            r.await();
        }
        MineCollectionActivity c = start(MineCollectionActivity.class);
        RecyclerView rv = c.findViewById(R.id.rv_mine_collection);
        String n01 = "五月制造业景气指数小幅回升";
        // 21 items are 20 collections plus the load-more footer, so the first page holds 20.
        await(() -> rows(c, R.id.rv_mine_collection) == 21); // 20 条 + 加载更多脚部
        rv.scrollBy(0, 100000);
        // Scrolling to the end loads the second page: 21 collections plus the footer make 22.
        await(() -> rows(c, R.id.rv_mine_collection) == 22);
        rv.scrollBy(0, 100000); // 第 2 页的 n01 显示在脚部之前
        // The row just before the footer is n01, collected first and so the single item of the
        // second page.
        await(() -> n01.equals(cell(c, R.id.rv_mine_collection, rv.getChildCount() - 2, R.id.tv_mine_collection)));
        rv.getChildAt(rv.getChildCount() - 2).findViewById(R.id.linlay_mine_collection).performClick();
        ContentDetailsActivity d = next(c, ContentDetailsActivity.class);
        assertEquals("n01", d.getIntent().getStringExtra("newsUuid"));
        WebView web = d.findViewById(R.id.wv_content);
        // The test calls the WebViewClient's onPageStarted itself, because Robolectric's WebView
        // loads no page; the collect icon is awaited after that.
        shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        View icon = d.findViewById(R.id.iv_content_collect); // 详情回来：已收藏
        await(() -> icon.getBackground() != null
                && shadowOf(icon.getBackground()).getCreatedFromResId() == R.mipmap.icon_has_collected);
        click(d, R.id.relay_collect);
        // Uncollecting in the article updates the still-open collection list: it falls back to 21
        // items and n01 is no longer before the footer.
        await(() -> rows(c, R.id.rv_mine_collection) == 21
                && !n01.equals(cell(c, R.id.rv_mine_collection, rv.getChildCount() - 2, R.id.tv_mine_collection)));
    }

    @Test
    public void collectionStartedEmptyShowsALaterCollectionAndLeavesTheEventBusWhenClosed() {
        register("13700000011");
        // The controller is kept so the test can later take the screen through pause, stop and
        // destroy.
        ActivityController<MineCollectionActivity> c = Robolectric.buildActivity(MineCollectionActivity.class, new Intent()).setup();
        // A new account has no collections, so the no-data view appears.
        await(() -> c.get().findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        Reply r = new Reply();
        ContentDetailsDataCenter.collectNews("n01", r);
        r.await();
        // Posting the doCollection event makes the open screen reload, and it then shows the new
        // item and its list.
        EventBus.getDefault().post(new SettingEvent("doCollection"));
        await(() -> rows(c.get(), R.id.rv_mine_collection) == 1);
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.ptr_framelayout_pull).getVisibility());
        c.pause().stop().destroy();
        // After destroy the screen is no longer registered, so later posts do not reach it.
        assertFalse(EventBus.getDefault().isRegistered(c.get()));
    }

    @Test
    public void subscriptionsShowNoDataThenTheBoughtSubscription() {
        register("13700000007");
        MineSubscribeActivity none = start(MineSubscribeActivity.class);
        // A new account has no subscription, so the no-data view appears.
        await(() -> none.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        for (int k = 0; k < 5; k++) { // 每条评论 20 积分，7 天订阅要 100
            Reply r = new Reply();
            ContentDetailsDataCenter.commentNews("n01", "评论" + k, r);
            r.await();
        }
        Reply r = new Reply();
        // Buys the "i7" subscription with points; the reply must be a success.
        EPagerDataCenter.ePagerBookByIntegration("i7", r);
        assertTrue(r.await().ok != null);
        MineSubscribeActivity s = start(MineSubscribeActivity.class);
        await(() -> rows(s, R.id.rv_subs) == 1);
        assertEquals(View.GONE, s.findViewById(R.id.rl_no_data).getVisibility());
        // The date cell starts with today's date in LocalDate's yyyy-MM-dd form followed by a
        // dash.
        assertTrue(cell(s, R.id.rv_subs, 0, R.id.tv_date).startsWith(LocalDate.now() + "-"));
    }

    private static Bitmap qr(String text) throws Exception {
        // ZXing encodes the text into a 200 by 200 matrix of modules.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // Each index maps to x = i % 200 and y = i / 200; for example i = 201 gives pixel (1, 1).
        // Set modules become black and the rest white.
        for (int i = 0; i < 200 * 200; i++) b.setPixel(i % 200, i / 200, m.get(i % 200, i / 200) ? Color.BLACK : Color.WHITE);
        return b;
    }

    @Test
    public void qrCodeSignsUpOnceAndTheSignUpIsListed() throws Exception {
        register("13700000008");
        CaptureActivity cap = start(CaptureActivity.class);
        cap.decode(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)); // 画面里没有二维码
        assertFalse(cap.isFinishing());
        // The code's text "ev1" is read as an event to sign up for; success closes the scanner
        // with the sign-up toast.
        cap.decode(qr("ev1"));
        await(cap::isFinishing);
        assertEquals("报名成功", toast());
        MineSignActivity s = start(MineSignActivity.class);
        await(() -> rows(s, R.id.rv_mine_sign_up) == 1);
        assertEquals("2025示例财经年度论坛", cell(s, R.id.rv_mine_sign_up, 0, R.id.tv_sign_up_title));
        // A second scan of the same event by the same account also closes the scanner, this time
        // with the already-signed-up toast.
        CaptureActivity again = start(CaptureActivity.class);
        again.decode(qr("ev1"));
        await(again::isFinishing);
        assertEquals("您已报名该活动", toast());
    }

    @Test
    public void settingsSwitchesClearCacheAndAboutPage() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/a.bin");
        f.getParentFile().mkdirs();
        // 2048 bytes in a subfolder of the cache dir; the settings screen shows 2048 / 1024 as
        // "2.00KB", so it counts nested files.
        Files.write(f.toPath(), new byte[2048]);
        MineSettingActivity s = start(MineSettingActivity.class);
        assertEquals("2.00KB", text(s.getWindow().getDecorView(), R.id.tv_cache));
        // Simple and night are tapped once and end as "1"; push is tapped twice and ends as "0".
        click(s, R.id.iv_setting_simple);
        click(s, R.id.iv_setting_night);
        click(s, R.id.iv_setting_push);
        click(s, R.id.iv_setting_push);
        assertEquals("1", MKStorage.getStringValue("simple", ""));
        assertEquals("1", MKStorage.getStringValue("night", ""));
        assertEquals("0", MKStorage.getStringValue("push", ""));
        click(s, R.id.relay_clean_cache);
        assertFalse(f.exists());
        // Clearing deletes the file and the label is worked out again as "0.00KB".
        assertEquals("0.00KB", text(s.getWindow().getDecorView(), R.id.tv_cache));
        click(s, R.id.relay_about_eeo);
        AboutEEoActivity about = next(s, AboutEEoActivity.class);
        WebView web = about.findViewById(R.id.wv_about);
        // The about page loads its url from the test server, so the test waits for that load.
        await(() -> "http://127.0.0.1:8765/about.html".equals(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void accountLogoffAfterConfirmingEndsTheAccount() {
        register("13700000009");
        AccountLogoffActivity a = start(AccountLogoffActivity.class);
        click(a, R.id.btn_logoff);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(a::isFinishing);
        assertEquals("账号已注销", toast());
        // After logoff the app keeps an empty userUuid.
        assertEquals("", MKStorage.getStringValue("userUuid", "x"));
        Reply r = new Reply();
        // A later password login fails with the not-registered message, so the account is also
        // gone on the server.
        PersonDataCenter.userToLogin("13700000009", PWD, "dev", r);
        assertEquals("该手机号未注册", r.await().fail.getMessage());
    }

    @Test
    public void mineTabHidesTheLogoffRowAfterLogout() {
        register("13700000010");
        // MineFragment is hosted in a plain FragmentActivity; commitNow adds it at once, so its
        // view exists on the next line.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        View logoff = mine.getView().findViewById(R.id.logoff_layout);
        assertEquals(View.VISIBLE, logoff.getVisibility());
        // After the exit click the host is paused and resumed, so the check covers the tab as
        // shown after onResume.
        mine.getView().findViewById(R.id.tv_mine_exit).performClick();
        host.pause().resume();
        assertEquals(View.GONE, logoff.getVisibility());
    }
}
