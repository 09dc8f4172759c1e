/*
 * Wraps a code and a data field that, unlike most sibling replies, is a single String instead of a
 * nested object or list.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * The rules of a contest as HTML.
 */
public class MatchRuleResult {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
