/*
 * Calls LutEffect's doInBackground directly, without execute, and the shadowed 3D LUT lets the
 * test read the output pixels. The tests cover single mode on a two-pixel bitmap and list mode on
 * the picture resource.
 */
package com.rendafen.telegraph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LutEffectTest {
    /**
     * The activity is built but never created, because only its Context and resources are needed.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).get();

    Bitmap filter(int pos) {
        // A 2 by 1 bitmap whose two pixels differ in every channel.
        Bitmap in = Bitmap.createBitmap(new int[]{Color.rgb(255, 136, 0), Color.rgb(17, 68, 204)}, 2, 1, Bitmap.Config.ARGB_8888);
        return new LutEffect(activity, in, pos, true).doInBackground();
    }

    @Test
    public void identityTableReturnsTheInputInSteps() {
        // pos 9 wraps to filter 0, the identity table, whose cells step by 255 / 16.
        Bitmap out = filter(9);
        // 255 falls on cell round(255*15/255) = 15, which gives 15*255/16 = 239. 136 falls on cell
        // round(136*15/255) = 8, which gives 8*255/16 = 127.
        assertEquals(Color.rgb(239, 127, 0), out.getPixel(0, 0));
        assertEquals(Color.rgb(15, 63, 191), out.getPixel(1, 0));
    }

    @Test
    public void blackAndWhiteContrastGivesGrey() {
        // pos 4 applies the filter after it, the one behind preview 5 that MainActivityTest taps.
        // Its output must be grey, and the brighter input must stay brighter.
        Bitmap out = filter(4);
        for (int x = 0; x < 2; x++) {
            int p = out.getPixel(x, 0);
            assertEquals(Color.red(p), Color.green(p));
            assertEquals(Color.red(p), Color.blue(p));
        }
        assertTrue(Color.red(out.getPixel(0, 0)) > Color.red(out.getPixel(1, 0)));
    }

    @Test
    public void listModeGivesThePictureAndNineFilters() {
        // List mode returns null and fills myImageBitmap instead: first the unchanged picture,
        // then nine copies that each differ from it.
        LutEffect lutEffect = new LutEffect(activity, null, 0, false);
        assertNull(lutEffect.doInBackground());
        assertEquals(10, lutEffect.myImageBitmap.size());
        Bitmap pic = lutEffect.myImageBitmap.get(0);
        assertTrue(pic.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pic)));
        for (int i = 1; i < 10; i++) {
            assertFalse(lutEffect.myImageBitmap.get(i).sameAs(pic));
        }
    }
}
