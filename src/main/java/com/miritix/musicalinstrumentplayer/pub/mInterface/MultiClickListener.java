/*
 * Listener with separate item-click and delete-click callbacks, each given a position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface MultiClickListener {
    void onItemClick(int position);
    void onDelClick(int position);
}
