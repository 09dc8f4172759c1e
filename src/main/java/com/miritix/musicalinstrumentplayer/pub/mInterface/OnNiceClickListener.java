/*
 * Single-callback listener reporting a nice click at a list position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnNiceClickListener {
    void onNiceClick(int position);
}
