/*
 * Robolectric tests of MainActivity. setUp runs the list-mode LutEffect and drains the looper, so
 * the filter adapter is in place before each test. The tests then tap rows and check the shown
 * picture, the overlay image and the started activity. getChildAt indexes only laid-out children,
 * so the fixed screen size has to fit every row the tests read.
 */
package com.rendafen.telegraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp")
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void setUp() {
        // LutEffect's work runs at once, and its result on the next idle of the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.setupActivity(MainActivity.class);
        // Without this idle, resultBitmapArrayList has not run yet and recycler_filter has no
        // adapter.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both row layouts are read through the same filtername TextView.
     */
    String label(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.filtername)).getText().toString();
    }

    Bitmap picture() {
        return ((BitmapDrawable) activity.main_img.getDrawable()).getBitmap();
    }

    @Test
    public void showsTenFilterPreviewsAndElevenOverlays() {
        assertEquals(10, activity.recycler_filter.getChildCount());
        assertEquals("Original", label(activity.recycler_filter, 0));
        assertEquals("Orange", label(activity.recycler_filter, 9));
        assertEquals(11, activity.recycler_overlay.getChildCount());
        assertEquals("None", label(activity.recycler_overlay, 0));
        assertEquals("Mulberry", label(activity.recycler_overlay, 10));
    }

    @Test
    public void tapOnAPreviewAppliesThatFilter() {
        // Preview 5 is the bitmap the tap must reproduce. sameAs compares pixels, so the check
        // holds even though the tap builds a new bitmap.
        Bitmap bw = ((FilterAdapterLut) activity.recycler_filter.getAdapter()).myBitmaps.get(5);
        assertFalse(picture().sameAs(bw));
        activity.recycler_filter.getChildAt(5).performClick();
        // The filtered bitmap reaches main_img only once the main looper delivers the task result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picture().sameAs(bw));
        // The single-mode run hands over an empty list, and that must leave all ten previews in
        // place.
        assertEquals(10, activity.recycler_filter.getAdapter().getItemCount());
    }

    @Test
    public void tapOnAnOverlayShowsItAndNoneClearsIt() {
        activity.recycler_overlay.getChildAt(3).performClick();
        // Row 3 maps to ids[3], and getCreatedFromResId tells which drawable resource was set.
        assertEquals(R.drawable.overlay_color, shadowOf(activity.overlay_img.getDrawable()).getCreatedFromResId());
        activity.recycler_overlay.getChildAt(0).performClick();
        // Row 0 clears the overlay rather than setting overlay_none.
        assertNull(activity.overlay_img.getDrawable());
    }

    @Test
    public void buttonOpensThePrivacyScreen() {
        activity.privacy_btn.performClick();
        assertEquals(Privacy_Police_Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitScreen() {
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Back must both start ExitActivity and finish this screen.
        assertTrue(activity.isFinishing());
    }
}
