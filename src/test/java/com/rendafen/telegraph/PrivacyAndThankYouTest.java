/*
 * Robolectric checks of the privacy and thank-you screens: the page the web view loads, the shared
 * script font, the three-second auto-close and closing at once on back.
 */
package com.rendafen.telegraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndThankYouTest {

    @Test
    public void privacyScreenLoadsThePolicyPage() {
        Privacy_Police_Activity activity = Robolectric.setupActivity(Privacy_Police_Activity.class);
        // The shadow records the last URL passed to the web view, and the test pins that exact
        // page.
        assertEquals("https://policy.example/privacy-policy.html", shadowOf(activity.pv_webview).getLastLoadedUrl());
    }

    @Test
    public void thankYouScreenUsesTheScriptFontAndClosesAfterThreeSeconds() {
        ThankYou_Activity activity = Robolectric.setupActivity(ThankYou_Activity.class);
        Typeface font = activity.thank_u_txt.getTypeface();
        // Both text views must carry the typeface loaded from the same font asset.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "BrockScript.ttf"), font);
        assertEquals(font, activity.using_txt.getTypeface());
        // At 2900 ms the screen is still open, and the next 100 ms reaches 3000 ms, by which point
        // it must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankYouScreenClosesAtOnceOnBack() {
        ThankYou_Activity activity = Robolectric.setupActivity(ThankYou_Activity.class);
        // Back must finish the screen without waiting for the timer.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
