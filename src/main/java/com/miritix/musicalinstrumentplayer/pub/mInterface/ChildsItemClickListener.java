/*
 * Listener reporting a click by group position and child position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface ChildsItemClickListener {
    void onChildItemClick(int groupPosition, int childPosition);
}
