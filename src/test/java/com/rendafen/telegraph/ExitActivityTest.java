/*
 * Robolectric tests of ExitActivity. Each test opens the screen through open(), which runs the
 * activity setup and then drains the main looper so that queued results have run, and then checks
 * the app grid, taps on apps, the timed popup and the back and exit flow. Tests that need the grid
 * first start the local AppListServer through openWithServer. tearDown stops that server so the
 * next test can start it on the same port.
 */
package com.rendafen.telegraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.AppListServer;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {
    /**
     * Stays null in tests that never start the server, which is why tearDown checks it.
     */
    HttpServer server;

    /**
     * Runs before each test, so AsyncTask work runs inline on the test thread and each test stays
     * single-threaded and repeatable.
     */
    @Before
    public void setUp() {
        // The app list is asked for at once, and read on the next idle of the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of 0 stops at once without waiting for open exchanges, and it frees the port
            // for the next test's start().
            server.stop(0);
        }
    }

    /**
     * setupActivity runs create through resume. idle() then runs only tasks that are already due,
     * so delayed posts still wait for idleFor, as the popup test uses.
     */
    ExitActivity open() {
        ExitActivity activity = Robolectric.setupActivity(ExitActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * The server must be listening before open(), because the list is requested during setup.
     */
    ExitActivity openWithServer() throws Exception {
        server = AppListServer.start();
        return open();
    }

    /**
     * Taps the second row, index 1, and returns the data of the intent it started.
     * getNextStartedActivity gives null if nothing started, so this then fails with a
     * NullPointerException.
     */
    String startedUrl(ExitActivity activity) {
        activity.recycler_app.getChildAt(1).performClick();
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void gridShowsTheServersAppsInOrder() throws Exception {
        ExitActivity activity = openWithServer();
        // The server's list holds three apps, and the grid rows must follow its order.
        assertEquals(3, activity.recycler_app.getChildCount());
        String[] names = {"Notes", "Weather", "Chess"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) activity.recycler_app.getChildAt(i).findViewById(R.id.app_text)).getText());
        }
    }

    @Test
    public void tapOnAnAppOpensItsMarketPage() throws Exception {
        // Row 1 is the second app, so its package must appear in the started URI.
        assertEquals("market://details?id=com.example.weather", startedUrl(openWithServer()));
    }

    @Test
    public void withNoMarketAppTheStoreLinkOpens() throws Exception {
        ExitActivity activity = openWithServer();
        // With checkActivities(true), startActivity fails for any intent that no registered
        // activity resolves, so the market intent finds no handler. The browser registered below
        // handles http VIEW intents, so only the store link can resolve.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("com.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        assertEquals("http://play.google.com/store/apps/details?id=com.example.weather", startedUrl(activity));
    }

    @Test
    public void withoutTheServerTheGridHasNoAdapter() {
        // Without the server the request fails, and no adapter may ever be set.
        assertNull(open().recycler_app.getAdapter());
    }

    @Test
    public void popupShowsAfterTwoSeconds() {
        ExitActivity activity = open();
        // At 1900 ms the popup is still hidden, and the next 100 ms reaches 2000 ms, where it must
        // show. This pins the delay to the last 100 ms before two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.GONE, activity.exit_popup.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, activity.exit_popup.getVisibility());
    }

    @Test
    public void firstBackShowsThePopupCancelHidesItSecondBackOpensMain() {
        ExitActivity activity = open();
        // The first back press shows the popup instead of leaving. After cancel hides it, the
        // second press must finish the screen and open MainActivity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.exit_popup.getVisibility());
        activity.cancle_btn.performClick();
        assertEquals(View.GONE, activity.exit_popup.getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitOpensTheThankYouScreen() {
        ExitActivity activity = open();
        // Exit must finish this screen and open the thank-you screen.
        activity.Exit_btn.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(ThankYou_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
