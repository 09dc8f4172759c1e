/*
 * Result type declaring no fields or methods, so instances carry no data.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

public class MechanismBannerResult {
}
