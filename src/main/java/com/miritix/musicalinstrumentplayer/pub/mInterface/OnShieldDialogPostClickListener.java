/*
 * Single callback carrying the position from a shield-dialog post click.
 */
package com.miritix.musicalinstrumentplayer.pub.mInterface;

public interface OnShieldDialogPostClickListener {
    void onShieldDialogPostClick(int position);
}
