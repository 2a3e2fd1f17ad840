/*
 * Stand-in for RenderScript, which Robolectric runs as a no-op: an Allocation keeps the cells
 * copied into it, so that ShadowScriptIntrinsic3DLUT can read the LUT cube. Registered in
 * src/test/resources/robolectric.properties.
 */
package stubs;

import android.renderscript.Allocation;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Allocation.class)
public class ShadowAllocation {
    int[] cells;

    @Implementation
    protected void copyFromUnchecked(int[] d) {
        cells = d.clone();
    }
}
