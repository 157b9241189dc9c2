/*
 * Drives the app's start chain and main screen under Robolectric against the stub server of
 * StubServerTestBase. It covers the splash's privacy consent and opening advert, the resume advert
 * after an hour in the background, deep links, the main tabs, the home adverts and the update
 * dialog. Most tests build an activity, wait with await until the server's answer shows, act
 * through clicks, then read what was started from the shadow's queue of started intents. Each read
 * of that queue removes the intent it returns, so the helpers drain it in loops and a later read
 * sees only newer starts.
 */
package com.qualedex.application.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qualedex.application.ui.login.StubServerTestBase;
import com.qualedex.application.ui.product.ProductDetailActivity;
import com.qualedex.application.ui.splash.GuideActivity;
import com.qualedex.application.ui.splash.SplashActivity;
import com.qualedex.application.ui.splash.SplashAdvActivity;
import com.qualedex.application.ui.update.UpdateDialogFragment;
import com.qualedex.application.util.PrefsUtils;
import com.qualedex.application.view.ProductQZRSItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.k3.xinyu.R;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest extends StubServerTestBase {

    @Test
    public void agreeingStoresConsentAndOpensMainWithTheGuideOnFirstRun() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is expected to be up as soon as the splash is set up, before any
        // click.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        // The positive button agrees; leaveSplash then waits through the opening advert so the
        // splash moves on.
        consent.findViewById(R.id.btn_dialog_positive).performClick();
        List<String> started = leaveSplash(splash);

        assertTrue(PrefsUtils.getBoolean("privacy_agreement"));
        // On a first run exactly two screens are expected, main and the guide, in either order
        // since only membership is checked.
        assertEquals(2, started.size());
        assertTrue(started.contains(MainActivity.class.getName()));
        assertTrue(started.contains(GuideActivity.class.getName()));
    }

    @Test
    public void resumeAdvertShowsAnAdvertOfTheServerAndSkipCloses() {
        Activity advert = Robolectric.buildActivity(SplashAdvActivity.class).setup().get();
        await("the advert", () -> advert.findViewById(R.id.vwAdvLayout).getVisibility() == View.VISIBLE);
        advert.findViewById(R.id.vwAdvSkip).performClick();
        assertTrue(advert.isFinishing());
    }

    @Test
    public void comingBackAfterAnHourOpensTheResumeAdvertButNotWithinTheHour() throws Exception {
        // Without the lifecycle provider the process never reports going to the background and
        // coming back, so no resume advert could be triggered.
        startProcessLifecycle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The last advert time is a static field, so it is set by reflection with a null target.
        Field lastAdShowTime = K3UIKit.class.getDeclaredField("lastAdShowTime");
        lastAdShowTime.setAccessible(true);
        // 61 * 60 * 1000 ms is 3,660,000 ms, one minute past the hour, so the first return counts
        // as coming back after an hour.
        lastAdShowTime.setLong(null, System.currentTimeMillis() - 61 * 60 * 1000L);

        assertTrue(backAndForth(main).contains(SplashAdvActivity.class.getName()));
        // The second round trip follows straight after the first, well within the hour, so no
        // advert is expected then.
        assertFalse(backAndForth(main).contains(SplashAdvActivity.class.getName()));
    }

    @Test
    public void refusingExitsWithoutStartingAnything() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The negative button refuses the policy; the idle lets the click's posted work finish
        // before the checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertFalse(PrefsUtils.getBoolean("privacy_agreement"));
        // A null next intent means the splash started no screen at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void secondStartSkipsConsentAndGuide() {
        // With consent already stored, the first splash run skips the dialog and goes through to
        // main and, once, the guide.
        PrefsUtils.putBoolean("privacy_agreement", true);
        leaveSplash(Robolectric.buildActivity(SplashActivity.class).setup().get());

        Activity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The dialog queue is read after a second splash was set up; null means that start showed
        // no consent dialog.
        assertNull(ShadowDialog.getLatestDialog());
        List<String> started = leaveSplash(second);

        // Only main is expected now, because the first run already showed the guide.
        assertEquals(1, started.size());
        assertEquals(MainActivity.class.getName(), started.get(0));
    }

    @Test
    public void deepLinkGoesThroughTheSplashToItsPage() {
        PrefsUtils.putBoolean("privacy_agreement", true);
        // Both flags are set so the splash starts only main, and the first forwarded intent is the
        // one carrying the link.
        PrefsUtils.putBoolean("guide_shown", true);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("k3xinyu://product/today"));
        Activity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent forwarded = startedBySplash(splash).get(0);
        // The forwarded intent must keep the link's URI so main can route it.
        assertEquals(link.getData(), forwarded.getData());

        Activity main = Robolectric.buildActivity(MainActivity.class, forwarded).setup().get();
        // Main reads the link and starts a screen with index 1 for this URI; the default 0 would
        // fail the check if the extra were missing.
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("index", 0));
    }

    @Test
    public void eachTabShowsServerData() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.home, R.id.new_product, R.id.product, R.id.merchant};
        // Product cards show "brand&article number"; the merchant list shows the seed's suppliers.
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, so tab i is
            // found under "f0" to "f3".
            String tag = "f" + i;
            // Index 3 is the merchant tab, whose rows show a supplier name rather than a product
            // card.
            String part = i == 3 ? "红叶服饰" : "&";
            await("server data on tab " + i, () -> showsText(main, tag, part));
        }
        main.findViewById(R.id.me).performClick();
        shadowOf(getMainLooper()).idle();
        // The me tab is page "f4"; with nobody logged in its first child fragment is the login
        // form.
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("f4");
        assertEquals("LoginFragment", me.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void merchantListKeepsItsLastRowInViewAboveTheLoginBar() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.merchant).performClick();
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("f3").getView().findViewById(R.id.recyclerView);
        // Four merchant rows are expected from the seed before scrolling, so position 3 below is
        // the last row.
        await("the merchants", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        // A drag to the end (nested scrolling collapses the app bar as a finger does), then more layout passes.
        list.nestedScrollBy(0, 10000);
        // Each pass requests a new layout and runs 100 ms of looper time, so the collapsed app bar
        // and the list settle into their final sizes.
        for (int i = 0; i < 3; i++) {
            main.getWindow().getDecorView().requestLayout();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // canScrollVertically(1) false means the list is at its bottom end.
        assertFalse(list.canScrollVertically(1));
        View lastRow = list.findViewHolderForAdapterPosition(3).itemView;
        View loginBar = main.findViewById(R.id.loginGuideLayout);
        assertTrue(loginBar.isShown());
        // The last row's bottom edge, in window coordinates, must be at or above the login bar's
        // top edge; a row hidden behind the bar fails this.
        assertTrue(top(lastRow) + lastRow.getHeight() <= top(loginBar));
    }

    /**
     * getLocationInWindow fills the x and y offsets; index 1 is the vertical position used to
     * compare edges.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void tappingAHomeAdvertOpensItsTargetAndLogsTheClick() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // advertRows scrolls the home list a little on each poll until the advert rows exist.
        await("the advert rows", () -> advertRows(main) != null);
        ViewGroup firstRow = (ViewGroup) advertRows(main).getChildAt(0);
        // The first row's first child is the first advert tile; its click starts the target screen
        // and posts the click log.
        firstRow.getChildAt(0).performClick();

        // The seed's first AD_APPQ advert (id 4) points at product 107.
        assertEquals(ProductDetailActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The click is logged asynchronously, so the test waits for the log line instead of
        // checking it at once.
        await("the logged click", () -> lastLogged("advert 4 clicked") != null);
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // updateDialog returns null until the fragment's dialog exists, so await polls until the
        // offer is shown.
        await("the update dialog", () -> updateDialog(main) != null);
        Dialog dialog = updateDialog(main).getDialog();
        View later = dialog.findViewById(R.id.btn_dialog_negative);
        // For an optional update the later button is visible, so the offer can be declined.
        assertEquals(View.VISIBLE, later.getVisibility());

        later.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        server.setUpgradeForced(true);
        ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        FragmentActivity main = shown.get();
        await("the update dialog", () -> updateDialog(main) != null);
        Dialog dialog = updateDialog(main).getDialog();
        // A forced update hides the later button entirely.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_negative).getVisibility());

        // The back key is pressed on the dialog itself; it is expected to stay up afterwards.
        dialog.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // After a rotation the offer is shown again, and its button still opens the download.
        FragmentActivity turned = shown.recreate().get();
        // The recreated activity rebuilds its fragments on the looper, so the queue is idled
        // before looking for the dialog.
        shadowOf(getMainLooper()).idle();
        await("the update dialog after a rotation", () -> updateDialog(turned) != null);
        updateDialog(turned).getDialog().findViewById(R.id.btn_dialog_positive).performClick();
        // The positive button is expected to start a VIEW intent that opens the download.
        assertEquals(Intent.ACTION_VIEW, shadowOf(turned).getNextStartedActivity().getAction());
    }

    /**
     * Creates the provider that starts the process lifecycle, as Android does for the manifest's
     * providers when the process starts (Robolectric creates none).
     */
    private static void startProcessLifecycle() throws ClassNotFoundException {
        // The provider is looked up by its authority in the merged manifest; its class name is
        // then loaded by reflection.
        ProviderInfo provider = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("cn.k3.xinyu.lifecycle-process", 0);
        Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
    }

    /** Sends the activity to the background and brings it back; returns the screens it then started. */
    private List<String> backAndForth(ActivityController<? extends Activity> controller) {
        // The loop body is empty on purpose: each call removes one intent, so the loop ends once
        // the queue is empty and later reads see only this round trip.
        while (shadowOf(controller.get()).getNextStartedActivity() != null) {
            // drops what it started before
        }
        controller.pause().stop();
        // The process lifecycle dispatches its background events with a delay, so a second of
        // looper time passes before coming back.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.start().resume();
        // Idling after resume runs the posted start of any advert before the queue is read.
        shadowOf(getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(controller.get()).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    /** The class names of the screens the splash started (see startedBySplash). */
    private List<String> leaveSplash(Activity splash) {
        List<String> started = new ArrayList<>();
        for (Intent intent : startedBySplash(splash)) {
            // Only class names are kept, which is enough for the membership checks above.
            started.add(intent.getComponent().getClassName());
        }
        return started;
    }

    /** Lets the splash load its start data and show its advert for the 5 s; returns what it then started. */
    private List<Intent> startedBySplash(Activity splash) {
        await("the opening advert", () -> splash.findViewById(R.id.vwAdvLayout).getVisibility() == View.VISIBLE);
        // Six seconds of looper time cover the five-second advert with one second to spare, so the
        // splash's timed move on has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        List<Intent> started = new ArrayList<>();
        Intent intent;
        // Draining the queue returns every intent the splash started, in the order it started
        // them.
        while ((intent = shadowOf(splash).getNextStartedActivity()) != null) {
            started.add(intent);
        }
        return started;
    }

    private UpdateDialogFragment updateDialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A dialog fragment counts only once its dialog exists; the fragment alone may be
            // added before the dialog is created.
            if (fragment instanceof UpdateDialogFragment && ((UpdateDialogFragment) fragment).getDialog() != null) {
                return (UpdateDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Whether the pager page with this tag shows a text containing part. Rows below the screen are
     * not laid out, so a page without it is scrolled on, as a person would.
     */
    private boolean showsText(FragmentActivity activity, String tag, String part) {
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Returns false while the page is not created or has no view yet, so the next poll tries
        // again.
        if (page == null || page.getView() == null) {
            return false;
        }
        if (findText(page.getView(), part)) {
            return true;
        }
        View list = page.getView().findViewById(R.id.recyclerView);
        if (list != null) {
            // Scrolling by one list height per miss brings the next screenful of rows into layout;
            // the method still returns false so the next poll checks the new rows.
            list.scrollBy(0, list.getHeight());
        }
        return false;
    }

    /** The home page's QZ/RS advert rows, once laid out; the list is scrolled on until they are. */
    private ProductQZRSItemView advertRows(FragmentActivity activity) {
        View page = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        ProductQZRSItemView rows = find(page, ProductQZRSItemView.class);
        if (rows == null) {
            // Each miss scrolls 100 px and returns null, so repeated polls move down until the
            // advert rows are laid out.
            page.findViewById(R.id.recyclerView).scrollBy(0, 100);
        }
        return rows;
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * match in that order, or null.
     */
    private <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean findText(View view, String part) {
        // isShown is false if this view or any ancestor is hidden, so hidden subtrees are skipped
        // as a whole.
        if (!view.isShown()) {
            return false;
        }
        // Matching is by substring, so "&" finds any product card text containing it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (findText(((ViewGroup) view).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }
}
