/*
 * Single-callback listener reporting a focus click at a list position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnFocusClickListener {
    public void onFocusClick(int position);
}
