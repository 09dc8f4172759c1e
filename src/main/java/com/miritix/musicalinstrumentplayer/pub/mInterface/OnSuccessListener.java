/*
 * Argument-free success callback; no result data reaches the listener.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnSuccessListener {
    public void onSuccess();
}
