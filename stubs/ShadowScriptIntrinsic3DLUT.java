/*
 * Stand-in for RenderScript's 3D LUT intrinsic, which Robolectric runs as a no-op: maps each pixel
 * of the input allocation's bitmap through the cube set by setLUT (nearest cell, one U8_4 cell an
 * int with red in byte 0, the input's alpha kept) into the output allocation's bitmap.
 * Registered in src/test/resources/robolectric.properties.
 */
package stubs;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.Type;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

@Implements(ScriptIntrinsic3DLUT.class)
public class ShadowScriptIntrinsic3DLUT {
    @RealObject
    ScriptIntrinsic3DLUT realObject;

    @Implementation
    protected void forEach(Allocation ain, Allocation aout) {
        Allocation lut = ReflectionHelpers.getField(realObject, "mLUT");
        int[] cube = ((ShadowAllocation) Shadow.extract(lut)).cells;
        Type type = lut.getType();
        int x = type.getX(), y = type.getY(), z = type.getZ();
        Bitmap in = ReflectionHelpers.getField(ain, "mBitmap");
        Bitmap out = ReflectionHelpers.getField(aout, "mBitmap");
        int w = in.getWidth(), h = in.getHeight();
        int[] pixels = new int[w * h];
        in.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int cell = cube[nearest(p >> 16, x) + nearest(p >> 8, y) * x + nearest(p, z) * x * y];
            pixels[i] = (p & 0xFF000000) | (cell & 0xFF) << 16 | (cell & 0xFF00) | (cell >> 16 & 0xFF);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** The cell nearest to an 8-bit channel on an axis of size cells. */
    static int nearest(int channel, int size) {
        return Math.round((channel & 0xFF) * (size - 1) / 255f);
    }
}
