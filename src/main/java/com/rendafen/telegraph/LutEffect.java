/*
 * Runs on an AsyncTask. The constructor sets the starting filter index and creates a RenderScript
 * context, and doInBackground calls changeBitmap once or nine times. onPostExecute then passes
 * both the single result and the list to the listener on the main thread. changeBitmap advances
 * mFilter before each use, so successive calls walk through the LUT table.
 */
package com.rendafen.telegraph;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsic3DLUT;
import android.renderscript.Type;
import android.util.Log;

import java.util.ArrayList;

/**
 * Applies 3D LUT colour filters with RenderScript. With singleMode true it returns one filtered
 * bitmap. With singleMode false it builds a list of the plain picture plus one bitmap per LUT.
 */
public class LutEffect extends AsyncTask<Bitmap, String, Bitmap> {
    /**
     * Must be set before execute(), because onPostExecute calls both of its methods without a null
     * check.
     */
    public OnBitmapConvertedListener listener = null;
    public int mFilter = 0;
    RenderScript mRs;
    Allocation mAllocIn;
    Allocation mAllocOut;
    Allocation mAllocCube;
    ScriptIntrinsic3DLUT mScriptlut;
    Bitmap mBitmap;
    Bitmap mOutputBitmap;
    Bitmap mLutBitmap;
    Activity activity;
    /**
     * Nine LUT strips. Entry k is used when mFilter equals k + 1, and mFilter 0 means the built-in
     * identity table.
     */
    int mLut3D[] = {R.drawable.lut_washout_color, R.drawable.lut_vintage, R.drawable.lut_bleach, R.drawable.lut_blue_crush, R.drawable.lut_bw_contrast, R.drawable.lut_instant, R.drawable.lut_punch, R.drawable.lut_washout,             R.drawable.lut_x_process};
    ArrayList<Bitmap> myImageBitmap = new ArrayList<>();
    boolean singleMode = true;

    public LutEffect(Activity activity, Bitmap saveFinalImage, int pos, boolean singleMode) {
        this.mFilter = pos;
        this.activity = activity;
        this.mBitmap = saveFinalImage;
        mRs = RenderScript.create(activity);
        this.singleMode = singleMode;
    }

    @SuppressLint("NewApi")
    protected Bitmap doInBackground(Bitmap... params) {
        Bitmap bitmap = null;
        myImageBitmap.clear();
        if (singleMode) {
            bitmap = changeBitmap();

        } else {

            // List entry 0 is the unfiltered picture, decoded from the same drawable changeBitmap
            // falls back to.
            myImageBitmap.add(BitmapFactory.decodeResource(activity.getResources(), R.drawable.pic));

            for (int i = 0; i <= mLut3D.length - 1; i++) {
                bitmap = null;
                myImageBitmap.add(changeBitmap());

            }
        }
        // Destroyed only after every changeBitmap call, so this instance cannot filter again
        // afterwards.
        mScriptlut.destroy();
        mRs.destroy();
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.resultBitmap(bitmap);
        listener.resultBitmapArrayList(myImageBitmap);


    }

    @SuppressLint("NewApi")
    public Bitmap changeBitmap() {
        // Advances before use, wrapping over ten values. A task built with pos 0 uses mLut3D[0] on
        // its first call, and list mode's nine calls cover mLut3D[0] to mLut3D[8]; pos 9 wraps to
        // 0, the identity table.
        mFilter = (mFilter + 1) % (mLut3D.length + 1);

        // Created once per task and reused by every later call.
        if (mScriptlut == null) {
            mScriptlut = ScriptIntrinsic3DLUT.create(mRs, Element.U8_4(mRs));
        }

        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.pic);
        }
        // A new output bitmap per call, so each list entry is a separate bitmap with the input's
        // size and config.
        mOutputBitmap = Bitmap.
                createBitmap(mBitmap.getWidth(), mBitmap.getHeight(), mBitmap.getConfig());
        mAllocIn = Allocation.createFromBitmap(mRs, mBitmap);
        mAllocOut = Allocation.createFromBitmap(mRs, mOutputBitmap);

        final int dim;
        final int dimG;
        final int dimB;
        final int[] lut;

        if (mFilter != 0) {
            Log.e("LutEffect", "color change  " + mFilter);

            mLutBitmap = BitmapFactory.
                    decodeResource(activity.getResources(), mLut3D[mFilter - 1]);
            int w = mLutBitmap.getWidth();
            int h = mLutBitmap.getHeight();
            // The strip holds dim tiles of dim by dim placed side by side: a 256x16 image gives
            // dim 16.
            dim = w / h;
            dimG = dim;
            dimB = dim;
            final int[] pixels = new int[w * h];
            lut = new int[w * h];
            mLutBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            int i = 0;
            for (int r = 0; r < dim; r++) {
                for (int g = 0; g < dimG; g++) {
                    int p = r + g * w;
                    for (int b = 0; b < dimB; b++) {
                        // Entry (r, g, b) comes from row g, column r + b*h, and entries are stored
                        // with b varying fastest, then g, then r.
                        lut[i++] = pixels[p + b * h];
                    }
                }
            }
        } else {

            Log.e("LutEffect", "color change Else  " + mFilter);

            // identity lookup table
            dim = 16;
            dimG = 16;
            dimB = 16;
            lut = new int[16 * 16 * 16];
            int i = 0;
            for (int r = 0; r < dim; r++) {
                for (int g = 0; g < dimG; g++) {
                    for (int b = 0; b < dimB; b++) {
                        // Each channel index n maps to n*255/16 in integer math, so 15 gives 239.
                        lut[i++] = (b * 255 / 16) | (g * 255 / 16) << 8 | (r * 255 / 16) << 16;
                    }
                }
            }
        }
        final Type.Builder lutOptions_rgb = new Type.Builder(mRs, Element.U8_4(mRs));
        lutOptions_rgb.setX(dim).setY(dimG).setZ(dimB);

        mAllocCube = Allocation.createTyped(mRs, lutOptions_rgb.create());
        mAllocCube.copyFromUnchecked(lut);
        mScriptlut.setLUT(mAllocCube);
        mScriptlut.forEach(mAllocIn, mAllocOut);
        mAllocOut.copyTo(mOutputBitmap);
        // Allocations are freed per call; their data is already copied into mOutputBitmap.
        mAllocIn.destroy();
        mAllocOut.destroy();
        mAllocCube.destroy();

        return mOutputBitmap;
    }

}
