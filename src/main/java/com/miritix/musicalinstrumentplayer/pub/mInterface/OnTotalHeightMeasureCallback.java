/*
 * Callback handing a measured total height, as an int, to its listener.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnTotalHeightMeasureCallback {
    void onTotalHeightMeasure(int totalHeight);
}
