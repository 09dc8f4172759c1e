/*
 * Listener reporting a row click and a default click, each by position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface AddressOperateListener {
    void onItemClick(int position);
    void onDefaultClick(int position);
}
