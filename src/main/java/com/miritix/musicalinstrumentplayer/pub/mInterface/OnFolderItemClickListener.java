/*
 * Reports a folder item click as group position plus child position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnFolderItemClickListener {
    void onFolderItemClick(int groupPosition, int childPosition);
}
