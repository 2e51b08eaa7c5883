/*
 * Drives the app's start-up chain and main screen through Robolectric against the news server that
 * ServerTest provides. Most chain tests launch an activity, read the next intent from settle
 * through next, assert its target class, and launch that in turn. The helper main builds the main
 * screen directly, and tabs reads its topic tabs as one space-separated string so whole tab sets
 * can be compared. Tests that stop the server restart it on the same port in a finally block so
 * later tests still reach it. Some tests also touch process-wide state, the static
 * HomeFragment.mUserList or the security manager.
 */
package com.gartavio.eeo.core;

import static com.gartavio.eeo.Launcher.launch;
import static com.gartavio.eeo.Launcher.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garrovia.sdk.DataCenter.Home.HomeDataCenter;
import com.garrovia.sdk.DataCenter.Home.Model.AllTopicsList;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsObject;
import com.garrovia.sdk.DataCenter.Home.Model.SelectedTopicsResponse;
import com.garrovia.sdk.Utils.MKStorage;
import com.gartavio.eeo.Launcher;
import com.gartavio.eeo.R;
import com.gartavio.eeo.ServerTest;
import com.gartavio.eeo.activity.content.AdContentActivity;
import com.gartavio.eeo.activity.core.InitialChannelActivity;
import com.gartavio.eeo.activity.core.MainActivity;
import com.gartavio.eeo.activity.core.MainSimpleActivity;
import com.gartavio.eeo.activity.core.RecommendTopicsActivity;
import com.gartavio.eeo.activity.core.StartActivity;
import com.gartavio.eeo.activity.core.WelcomeActivity;
import com.gartavio.eeo.agreement.ProtocolPrivacyActivity;
import com.gartavio.eeo.fragment.channel.ChannelFragment;
import com.gartavio.eeo.fragment.epager.EPaperFragment;
import com.gartavio.eeo.fragment.home.HomeFragment;
import com.gartavio.eeo.fragment.mine.MineFragment;
import com.gartavio.eeo.fragment.search.SearchFragment;
import com.gartavio.eeo.util.UpdateVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends ServerTest {

    /**
     * Resolves the launch intent that the package manager reports for this app, so a chain starts
     * where a home-screen tap would.
     */
    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Fails unless the intent returned by settle names exactly the expected class; a null from
     * settle fails with a NullPointerException rather than an assertion message. The intent is
     * returned so the caller can launch it as the next step.
     */
    private static Intent next(Class<?> expected) throws Exception {
        Intent intent = settle();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static Activity main(Intent intent) throws Exception {
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ArrayList<AllTopicsList> topics = new ArrayList<>();
        AllTopicsList topic = new AllTopicsList();
        topic.setTopicUuid("t0");
        topic.setTopicName("推荐");
        topics.add(topic);
        if (intent.getData() == null) intent.putExtra("mUserList", topics);
        MKStorage.setStringValue("isFirstUse", "isFirstUse");
        return launch(intent);
    }

    /**
     * Joins every page title of the vp_show pager with single spaces and trims the trailing one;
     * titles 推荐 and 公司 give "推荐 公司". It assumes the pager already has an adapter.
     */
    private static String tabs(Activity main) {
        StringBuilder titles = new StringBuilder();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_show);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) titles.append(pager.getAdapter().getPageTitle(i)).append(' ');
        return titles.toString().trim();
    }

    @Test
    public void firstRunGoesThroughTheAgreementAndTheTopicEditorToHome() throws Exception {
        launch(launcherIntent());
        launch(next(InitialChannelActivity.class));
        Activity privacy = launch(next(ProtocolPrivacyActivity.class));
        // Accepting the agreement is what lets the chain go on to MainActivity;
        // decliningTheAgreementQuits covers the other button.
        privacy.findViewById(R.id.okBtn).performClick();
        launch(next(MainActivity.class));
        // Home sends a user who has not chosen topics to the editor
        Activity editor = launch(next(RecommendTopicsActivity.class));
        settle();
        RecyclerView topics = (RecyclerView) editor.findViewById(R.id.rv_topics);
        topics.findViewHolderForAdapterPosition(1).itemView.performClick();   // 宏观 off
        topics.findViewHolderForAdapterPosition(5).itemView.performClick();   // 文化 on
        editor.findViewById(R.id.tv_save).performClick();
        Activity main = launch(next(MainActivity.class));
        assertEquals("isFirstUse", MKStorage.getStringValue("isFirstUse", ""));
        // The expected string shows the edit: 宏观 is gone and 文化 comes after the topics that were
        // kept.
        assertEquals("推荐 公司 金融 科技 文化", tabs(main));
        // A null from settle means nothing was started after the second MainActivity, so Home does
        // not send the user back to the editor.
        assertNull("Home stays", settle());
    }

    @Test
    public void aReturningStartGoesStraightToHomeWithTheSavedTopics() throws Exception {
        // follow is given okBtn and tv_save, the agreement and save buttons of the first-run path,
        // so the launch that follows is a returning start.
        Launcher.follow(launcherIntent(), new ArrayList<>(Arrays.asList("okBtn", "tv_save")));
        launch(launcherIntent());
        launch(next(WelcomeActivity.class));
        Activity main = launch(next(MainActivity.class));
        // Here 宏观 is still in the set, unlike the edited set of the first-run test.
        assertEquals("推荐 宏观 公司 金融 科技", tabs(main));
        // Waiting for a headline from the server among the screen's texts shows that Home loaded
        // its feed, not only its tabs.
        await(() -> Launcher.texts(main).contains("五月制造业景气指数小幅回升"));
    }

    @Test
    public void aReturningStartShowsTheAdAndATapOpensItOverHome() throws Exception {
        Launcher.follow(launcherIntent(), new ArrayList<>(Arrays.asList("okBtn", "tv_save")));
        launch(launcherIntent());
        Activity welcome = launch(next(WelcomeActivity.class));
        ImageView picture = (ImageView) welcome.findViewById(R.id.iv_qd_ad);
        // The ad picture loads asynchronously, so the tap waits until the image view has a
        // drawable.
        await(() -> picture.getDrawable() != null);
        picture.performClick();
        // MainActivity is built with a controller rather than launch so its lifecycle can be
        // driven around the ad page; the ad intent must come after Main's, meaning the ad opens
        // over Home.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        Intent ad = next(AdContentActivity.class);
        // The ad's link reaches the page as the AdUrl extra and must be the server's n02 news
        // page.
        assertEquals("http://127.0.0.1:8765/news/n02.html", ad.getStringExtra("AdUrl"));
        Activity page = launch(ad);
        // Pausing and stopping Main matches it being covered by the ad page; backing out finishes
        // the page, and Main then returns through restart and resume.
        main.pause().stop();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        main.restart().resume();
        assertFalse(main.get().isFinishing());
        // No further start after Main resumes shows that the ad is not opened a second time when
        // Home returns.
        assertNull("the ad opens once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void backingOutOfTheStartOrTheWelcomeScreenStartsNothingLater() throws Exception {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, launcherIntent()).setup();
        // Backing out and destroying StartActivity must leave settle with nothing, so no delayed
        // start outlives the activity.
        start.get().onBackPressed();
        start.pause().stop().destroy();
        assertNull(settle());
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TextView countdown = (TextView) welcome.get().findViewById(R.id.flashtimeout);
        // The countdown is caught at 3秒; after back and destroy it must still read 3秒, so the
        // timer no longer updates the text.
        await(() -> countdown.getText().toString().equals("3秒"));
        welcome.get().onBackPressed();
        welcome.pause().stop().destroy();
        assertNull(settle());
        assertEquals("the countdown stopped", "3秒", countdown.getText().toString());
    }

    @Test
    public void decliningTheAgreementQuits() throws Exception {
        launch(launcherIntent());
        launch(next(InitialChannelActivity.class));
        Activity privacy = launch(next(ProtocolPrivacyActivity.class));
        // A one-element array lets the anonymous security manager write the exit status from
        // inside its override.
        final int[] status = {-1};
        // checkPermission is overridden to allow everything, so only checkExit acts: it records
        // the code and throws, turning System.exit into a SecurityException that the test catches
        // instead of the JVM ending.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            privacy.findViewById(R.id.noBtn).performClick();
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally keeps later tests free of it even if the click
            // throws something else.
            System.setSecurityManager(null);
        }
        assertEquals(0, status[0]);
        // Declining also stores agree_privacy as 0 in the privacy preferences; the default -1
        // tells a missing key apart.
        assertEquals(0, privacy.getSharedPreferences("privacy", 0).getInt("agree_privacy", -1));
    }

    @Test
    public void theFiveTabsSwitchAndASecondTapOnHomeGoesBackToTheFirstTopic() throws Exception {
        MainActivity main = (MainActivity) main(new Intent());
        settle();
        String[] tags = {HomeFragment.TAG, ChannelFragment.TAG, SearchFragment.TAG, EPaperFragment.TAG, MineFragment.TAG};
        int[] buttons = {R.id.rb_navigation_home, R.id.rb_navigation_channel, R.id.rb_navigation_search,
                R.id.rb_navigation_book, R.id.rb_navigation_mine};
        // Buttons are clicked from last to first so every tab, Home included, is switched away
        // from and back to; after each click only the fragment with the same index may be visible
        // and the other four must be hidden.
        for (int i = buttons.length - 1; i >= 0; i--) {
            main.findViewById(buttons[i]).performClick();
            settle();
            for (int j = 0; j < tags.length; j++) {
                assertEquals(tags[j], i != j, main.getSupportFragmentManager().findFragmentByTag(tags[j]).isHidden());
            }
        }
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_show);
        // Duplicating the first topic gives the pager a second page so setCurrentItem(1) can move
        // off the first; notifyDataSetChanged makes the adapter report the new count.
        HomeFragment.mUserList.add(HomeFragment.mUserList.get(0));
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(1);
        // Tapping Home while Home is already selected must reset the pager to item 0.
        main.findViewById(R.id.rb_navigation_home).performClick();
        assertEquals(0, pager.getCurrentItem());

        // The first back press keeps the screen open; a second press straight after finishes it.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue("back twice within 2 s quits", main.isFinishing());
    }

    @Test
    public void aRecreatedMainScreenSwitchesTheFragmentsItHas() throws Exception {
        // The intent comes from a launched main screen so it already carries the topic list; each
        // class is then set up, recreated, and must still switch fragments on a tap.
        Intent intent = main(new Intent()).getIntent();
        for (Class<? extends FragmentActivity> c : Arrays.asList(MainActivity.class, MainSimpleActivity.class)) {
            FragmentActivity main = Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().recreate().get();
            main.findViewById(R.id.rb_navigation_channel).performClick();
            // Idling the main looper runs work the click posted before the fragment manager is
            // queried.
            shadowOf(Looper.getMainLooper()).idle();
            FragmentManager fm = main.getSupportFragmentManager();
            assertFalse(c.getSimpleName(), fm.findFragmentByTag(ChannelFragment.TAG).isHidden());
            assertTrue(c.getSimpleName(), fm.findFragmentByTag(HomeFragment.TAG).isHidden());
        }
    }

    @Test
    public void aWebLinkOpensItsTabColdOrRunning() throws Exception {
        String[] pages = {"index", "channel", "search", "book", "mine"};
        int[] buttons = {R.id.rb_navigation_home, R.id.rb_navigation_channel, R.id.rb_navigation_search,
                R.id.rb_navigation_book, R.id.rb_navigation_mine};
        StringBuilder chosen = new StringBuilder();
        // The expected tab string is built from the server's selected topics, a space after each
        // name, and is trimmed when compared.
        for (SelectedTopicsObject topic : ((SelectedTopicsResponse) ok(HomeDataCenter::getSelectedTopics)).getSelectedTopics()) {
            chosen.append(topic.getTopicName()).append(' ');
        }
        for (int i = 0; i < pages.length; i++) {
            // Without this reset, topics left from the previous iteration would remain and the
            // cold path would not run.
            HomeFragment.mUserList = new ArrayList<>();   // a new process
            Activity main = main(new Intent(Intent.ACTION_VIEW, Uri.parse("eeo://app/" + pages[i] + ".html")));
            assertEquals(pages[i], buttons[i], ((RadioGroup) main.findViewById(R.id.rg_navigation)).getCheckedRadioButtonId());
            await(() -> tabs(main).equals(chosen.toString().trim()));
            main.finish();
        }
        Activity first = main(new Intent());
        // A second MainActivity receives the book link through newIntent, so the tab is chosen on
        // the running screen rather than at creation.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class, first.getIntent()).setup();
        running.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("eeo://app/book.html")));
        assertEquals(R.id.rb_navigation_book, ((RadioGroup) running.get().findViewById(R.id.rg_navigation)).getCheckedRadioButtonId());
    }

    @Test
    public void backFromTheTopicEditorReturnsToHomeWithTheSameTopics() throws Exception {
        // rl_tab_add opens the topic editor; backing out there must start MainActivity again with
        // the single 推荐 tab that main supplied.
        main(new Intent()).findViewById(R.id.rl_tab_add).performClick();
        launch(next(RecommendTopicsActivity.class)).onBackPressed();
        assertEquals("推荐", tabs(launch(next(MainActivity.class))));
    }

    @Test
    public void theTopicEditorWithoutTheServerShowsNoRows() throws Exception {
        // With the server stopped the editor's topic request fails; the test waits for a toast and
        // then expects no rows. Restarting on port 8765 in finally keeps the server reachable for
        // the other tests.
        server.stop();
        try {
            Activity editor = launch(new Intent(RuntimeEnvironment.getApplication(), RecommendTopicsActivity.class));
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(0, ((RecyclerView) editor.findViewById(R.id.rv_topics)).getChildCount());
        } finally {
            server = newsserver.NewsServer.start(8765);
        }
    }

    @Test
    public void theUpdateCheckShowsTheDialogOnlyForANewerVersionAndHidesTheCoverOnError() throws Exception {
        // With the installed version code unchanged, the update check must find nothing newer and
        // show no dialog.
        main(new Intent());
        settle();
        assertNull("same version: no dialog", ShadowDialog.getLatestDialog());

        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionCode to 0 makes the server's version newer, so the next
        // main screen must show the update dialog.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        main(new Intent());
        settle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Confirming the dialog must in time start a VIEW intent for an Android package archive;
        // the loop waits because the start arrives later.
        ShadowDialog.getLatestDialog().findViewById(R.id.versionchecklib_version_dialog_commit).performClick();
        Intent[] installer = new Intent[1];
        await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());

        // Offline, a failed check must still remove the SDK's loading cover from the main screen.
        server.stop();
        try {
            Activity offline = main(new Intent());
            settle();
            assertNull("loading cover gone", offline.findViewById(com.garrovia.sdk.R.id.cover));
        } finally {
            server = newsserver.NewsServer.start(8765);
        }
    }

    @Test
    public void updateVersionOffersAServerVersionWithAnAddedPatchNumber() {
        // compareVersionName is reached through ReflectionHelpers; for 1.0 and 1.0.1 in that order
        // it must return true, the added patch number counting as newer.
        UpdateVersion update = new UpdateVersion(Robolectric.buildActivity(Activity.class).get(), RuntimeEnvironment.getApplication());
        assertTrue(ReflectionHelpers.callInstanceMethod(update, "compareVersionName",
                ClassParameter.from(String.class, "1.0"), ClassParameter.from(String.class, "1.0.1")));
    }
}
