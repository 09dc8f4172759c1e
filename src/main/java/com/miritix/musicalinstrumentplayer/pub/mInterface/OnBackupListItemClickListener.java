/*
 * Listener for three per-row actions: nice, comment and select, by position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnBackupListItemClickListener {
    void onNiceClick(int position);
    void onCommentClick(int position);
    void onSelectClick(int position);
}
