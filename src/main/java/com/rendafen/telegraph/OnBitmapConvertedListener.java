package com.rendafen.telegraph;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Receives the results of a LutEffect task.
 */
public interface OnBitmapConvertedListener {
    /**
     * Gets null when LutEffect ran in list mode (singleMode false).
     */
    void resultBitmap(Bitmap bitmap);

    void resultBitmapArrayList(ArrayList<Bitmap> bitmap);
}
