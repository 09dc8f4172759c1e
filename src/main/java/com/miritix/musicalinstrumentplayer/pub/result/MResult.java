/*
 * Plain result holder with an int code and a message string, exposed through getters and setters;
 * they default to 0 and null.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

public class MResult {
    private int code;
    private String msges;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsges() {
        return msges;
    }

    public void setMsges(String msges) {
        this.msges = msges;
    }
}
