/*
 * Single-method listener reporting the position of a clicked child item.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface ChildItemClickListener {
    void onChildItemClick(int position);
}
