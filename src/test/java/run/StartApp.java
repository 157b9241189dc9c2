/*
 * @BeforeClass clears the old report, starts the stub server and puts its base URL in the
 * k3.api.base system property. start() then walks the screens one stage at a time. A stage that
 * finds nothing to act on writes one last report and returns. Between actions, settle pumps the
 * main looper in wall-clock time so background requests can answer. report collects the shown
 * texts of the activity and any dialog, then draws both into a numbered PNG. Each printed line
 * goes through say, which appends it to start.txt.
 */
package run;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.k3.xinyu.R;
import stubserver.StubServer;

/**
 * The start command (not a test): runs the app from the manifest's launcher under Robolectric
 * against the stub server and walks the start chain the way a person would: agree to the privacy
 * policy, wait out the splash advert, page through the guide and close it, then open each tab of
 * the main screen. Every screen reached is printed (title and visible texts) and drawn to
 * target/screens/NN-name.png; the printed report is also kept in target/screens/start.txt.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    private static StubServer server;
    /**
     * The counter numbers the pictures within the run, giving file names like 01-privacy.png.
     */
    private int shot;

    @BeforeClass
    public static void startServer() {
        // The old report is deleted first because say only appends to it.
        new File("target/screens/start.txt").delete();
        server = StubServer.start(0);
        // The property is set in @BeforeClass, so it is already in place when Robolectric creates
        // the application for the test.
        System.setProperty("k3.api.base", server.getBaseUrl());
        say("stub server: " + server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        say("application: " + app.getClass().getName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = build(launch);
        // Two seconds give the splash time to raise the privacy dialog.
        settle(2000);
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent == null || !consent.isShowing()) {
            report(splash, null, "splash");
            say("no privacy dialog: the chain stops here");
            return;
        }
        report(splash, consent, "privacy");

        say("> tap agree");
        consent.findViewById(R.id.btn_dialog_positive).performClick();
        // The start data and the opening advert are fetched now; the advert shows for 5 s.
        settleUntilStarted(splash, 5000);
        List<Intent> next = startedIntents(splash);
        // If nothing has started yet, the splash is still showing its advert; idleFor moves the
        // looper clock 6 s, past the 5 s countdown, which wall-clock settling does not.
        if (next.isEmpty()) {
            report(splash, null, "splash-advert");
            say("> wait for the advert to count down");
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            settleUntilStarted(splash, 3000);
            next = startedIntents(splash);
        }
        if (next.isEmpty()) {
            report(splash, null, "splash-end");
            say("the splash started nothing: the chain stops here");
            return;
        }

        // The splash starts MainActivity, with the guide above it on the first run.
        List<Activity> stack = new ArrayList<>();
        // The intents are built in start order, so the first activity is the main screen and the
        // last is the one on top.
        for (Intent intent : next) {
            stack.add(build(intent));
        }
        Activity main = stack.get(0);
        Activity top = stack.get(stack.size() - 1);
        if (top != main) {
            settle(1500);
            report(top, null, "guide");
            ViewPager2 pager = top.findViewById(R.id.viewPager);
            say("> swipe to the last guide page");
            // Jumping straight to the last page, without smooth scrolling, is what makes its close
            // button appear.
            pager.setCurrentItem(pager.getAdapter().getItemCount() - 1, false);
            settle(1500);
            report(top, null, "guide-last");
            // The search covers shown views only, so a close button on a hidden page is never
            // chosen.
            View close = findShown(top.getWindow().getDecorView(), R.id.btn_close);
            if (close != null) {
                say("> tap close");
                close.performClick();
            }
            settle(500);
            say("guide finished: " + top.isFinishing());
        }

        settleHome(main);
        Dialog update = ShadowDialog.getLatestDialog();
        // Checking isShowing passes over a dialog that is no longer open, such as the accepted
        // consent.
        if (update != null && update.isShowing()) {
            report(main, update, "main-update");
            View later = update.findViewById(R.id.btn_dialog_negative);
            if (later != null && later.isShown()) {
                say("> tap later");
                later.performClick();
                settle(500);
            }
        }
        report(main, null, "main-home");
        View homeList = findShown(main.getWindow().getDecorView(), R.id.recyclerView);
        say("> scroll the home list");
        homeList.scrollBy(0, homeList.getHeight());
        settle(2000);
        report(main, null, "main-home-scrolled");
        // The two arrays are parallel: tab ids and report names match by index.
        int[] tabs = {R.id.new_product, R.id.product, R.id.merchant, R.id.me};
        String[] names = {"main-new", "main-product", "main-merchant", "main-me"};
        for (int i = 0; i < tabs.length; i++) {
            View item = main.findViewById(tabs[i]);
            say("> tap tab " + names[i]);
            item.performClick();
            settle(4000);
            report(main, null, names[i]);
        }
        // The walk ends back on the home tab, without a report.
        View home = main.findViewById(R.id.home);
        home.performClick();
        settle(1000);
    }

    /** Prints a line and adds it to target/screens/start.txt (surefire keeps the console output in its report). */
    private static void say(String line) {
        System.out.println(line);
        File file = new File("target/screens/start.txt");
        // The parent directory is created on first use; the file is then opened for appending.
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file, true)) {
            out.write(line + "\n");
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so a report that cannot be
            // written stops the run.
            throw new IllegalStateException(e);
        }
    }

    private Activity build(Intent intent) throws ClassNotFoundException {
        // The class is resolved from the intent's component name, so any activity the app started
        // can be built; a class that is not an Activity throws ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** Lets the main looper run and the request threads answer for about ms milliseconds. */
    private void settle(long ms) throws InterruptedException {
        // idle() runs only the tasks already due and does not advance the looper clock, while the
        // 50 ms sleeps give background threads time to post their answers. The final idle() runs
        // whatever arrived during the last sleep.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(getMainLooper()).idle();
    }

    private void settleUntilStarted(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // Peeking leaves the started intent in place for startedIntents, and the loop stops as
        // soon as one exists.
        while (System.currentTimeMillis() < end && shadowOf(activity).peekNextStartedActivity() == null) {
            settle(100);
        }
    }

    /** Waits until the home list shows its rows (or 10 s pass). */
    private void settleHome(Activity main) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            settle(200);
            View list = findShown(main.getWindow().getDecorView(), R.id.recyclerView);
            // More than four children counts as rows having arrived; the extra 1.5 s settle runs
            // after both a break and a timeout.
            if (list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 4) {
                break;
            }
        }
        settle(1500);
    }

    private List<Intent> startedIntents(Activity activity) {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // Each call removes one started intent, so the loop drains them all.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        // The newest start comes out first: turn the list back into start order.
        Collections.reverse(intents);
        return intents;
    }

    /** Prints the screen's title and visible texts and saves its picture. */
    private void report(Activity activity, Dialog dialog, String name) throws IOException {
        // A LinkedHashSet keeps texts in first-seen order and drops repeats between the activity
        // and the dialog.
        Set<String> texts = new LinkedHashSet<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        if (dialog != null) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        say("=== screen " + name + ": " + activity.getClass().getSimpleName()
                + " \"" + activity.getTitle() + "\"" + (dialog != null ? " + dialog" : ""));
        say("    texts: " + texts);
        // The counter is raised before use and padded to two digits: the third report named guide
        // becomes 03-guide.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shot, name));
        save(activity, dialog, file);
        say("    picture: " + file.getPath());
    }

    private void collectTexts(View view, Set<String> texts) {
        // A view that is not shown is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // getGlobalVisibleRect is false for a view clipped entirely out of sight, so texts
        // scrolled away are left out.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Trimming and replacing newlines with spaces keeps each text on one report line.
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private View findShown(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        // This is a depth-first search in child order, and the first shown match is returned.
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findShown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Draws the activity's window, and a dialog's window dimmed over it in the middle. */
    private void save(Activity activity, Dialog dialog, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The size is at least 1 because createBitmap rejects a zero width or height, as a window
        // not yet laid out would have.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white base makes any transparent parts of the window appear white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // This is black at alpha 0x99, about 60%, laid over the activity to dim it behind the
            // dialog.
            canvas.drawColor(0x99000000);
            canvas.save();
            // The dialog is centred: a 360-pixel-wide canvas with a 300-pixel dialog shifts it 30
            // pixels right.
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            // Restoring removes the translation after the dialog has been drawn.
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
