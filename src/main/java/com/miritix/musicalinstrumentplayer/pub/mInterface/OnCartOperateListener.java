/*
 * Row listener for item, subtract, add and delete clicks, each given a position.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnCartOperateListener {
    void onItemClick(int position);
    void onSubClick(int position);
    void onAddClick(int position);
    void onDelClick(int position);
}
