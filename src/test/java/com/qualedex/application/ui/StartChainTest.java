package com.qualedex.application.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qualedex.application.ui.splash.GuideActivity;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.ui.update.UpdateDialogFragment;
import com.qualedex.application.util.PrefsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import api.AppConfig;
import cn.k3.xinyu.R;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        AppConfig.getConfig().setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        AppConfig.getConfig().setBaseUrl("");
        server.stop();
    }

    @Test
    public void agreeingStoresConsentAndOpensMainWithTheGuideOnFirstRun() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.btn_dialog_positive).performClick();
        List<Intent> started = leaveSplash(splash);

        assertTrue(PrefsUtils.getBoolean("privacy_agreement"));
        assertEquals(2, started.size());
        assertTrue(names(started).contains(MainActivity.class.getName()));
        assertTrue(names(started).contains(GuideActivity.class.getName()));
    }

    @Test
    public void refusingExitsWithoutStartingAnything() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertFalse(PrefsUtils.getBoolean("privacy_agreement"));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsConsentAndGuide() throws Exception {
        PrefsUtils.putBoolean("privacy_agreement", true);
        Activity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        leaveSplash(first);

        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        List<Intent> started = leaveSplash(second);

        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0).getComponent().getClassName());
    }

    @Test
    public void deepLinkGoesThroughTheSplashToItsPage() throws Exception {
        PrefsUtils.putBoolean("privacy_agreement", true);
        PrefsUtils.putBoolean("guide_shown", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("k3xinyu://product/today"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent forwarded = leaveSplash(splash).get(0);
        assertEquals(link.getData(), forwarded.getData());

        Activity main = startMain(forwarded);
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(1, tab.getIntExtra("index", 0));
    }

    @Test
    public void eachTabShowsServerData() throws Exception {
        FragmentActivity main = startMain(null);
        int[] tabs = {R.id.home, R.id.new_product, R.id.product, R.id.merchant};
        // Product cards show "brand&article number"; the merchant list shows the seed's suppliers.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            String text = waitForText(main, "f" + i, i == 3 ? "红叶服饰" : "&", 8000);
            assertNotNull("tab " + i, text);
        }
        main.findViewById(R.id.me).performClick();
        settle(500);
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("f4");
        assertEquals("LoginFragment", me.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void optionalUpdateCanBeDeclined() throws Exception {
        FragmentActivity main = startMain(null);
        UpdateDialogFragment update = waitForUpdateDialog(main);
        View later = update.getDialog().findViewById(R.id.btn_dialog_negative);
        assertEquals(View.VISIBLE, later.getVisibility());

        later.performClick();
        settle(200);
        assertNull(update.getDialog());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() throws Exception {
        server.setUpgradeForced(true);
        FragmentActivity main = startMain(null);
        UpdateDialogFragment update = waitForUpdateDialog(main);
        assertEquals(View.GONE, update.getDialog().findViewById(R.id.btn_dialog_negative).getVisibility());

        update.getDialog().onBackPressed();
        settle(200);
        assertTrue(update.getDialog().isShowing());
    }

    /** Opens MainActivity the way the splash leaves the app: with the UI kit set up. */
    private FragmentActivity startMain(Intent intent) {
        new K3UIKit().init(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Lets the splash finish its start (the 5 s advert included) and returns what it started. */
    private List<Intent> leaveSplash(Activity splash) throws InterruptedException {
        settle(1500);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        settle(500);
        List<Intent> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return started;
    }

    private List<String> names(List<Intent> intents) {
        List<String> names = new ArrayList<>();
        for (Intent intent : intents) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    private UpdateDialogFragment waitForUpdateDialog(FragmentActivity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            settle(100);
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof UpdateDialogFragment && ((UpdateDialogFragment) fragment).getDialog() != null) {
                    return (UpdateDialogFragment) fragment;
                }
            }
        }
        throw new AssertionError("no update dialog");
    }

    /** Waits for a text containing part in the view of the pager page with this fragment tag. */
    private String waitForText(FragmentActivity activity, String tag, String part, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            settle(100);
            Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
            String text = page == null || page.getView() == null ? null : findText(page.getView(), part);
            if (text != null) {
                return text;
            }
            // Rows below the screen are not laid out: scroll on, as a person would.
            View list = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.recyclerView);
            if (list != null) {
                list.scrollBy(0, list.getHeight());
            }
        }
        return null;
    }

    private String findText(View view, String part) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i), part);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
    }
}
