/*
 * Holds a code, a message and a city id.
 */
package com.miritix.musicalinstrumentplayer.pub.result;

/**
 * City id for a located city name.
 */
public class CityCodeResult {
    private int code;
    private String msg;
    /**
     * The id is a String here, while City keeps city_id as an int, so moving between the two needs
     * parsing.
     */
    private String city_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }
}
