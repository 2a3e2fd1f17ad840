package com.rendafen.telegraph;

/**
 * A callback that notifies clients when the color has been changed.
 */
public interface OnColorChangedListener {

    /**
     * Called when the color has changed.
     * @param color the new color
     */
    void onColorChanged(int color);

}
