/*
 * Holds one city's id, its province's id and its name, all set by the constructor and changeable
 * through setters.
 */
package com.miritix.musicalinstrumentplayer.pub.entity;

/**
 * A city of assets/address.json, as read by AddressParser.
 */
public class City {
    private int city_id;
    /**
     * Links the city to a Province by id; nothing here checks that such a province exists.
     */
    private int province_id;
    private String name;

    public City(int city_id, int province_id, String name) {
        this.city_id = city_id;
        this.province_id = province_id;
        this.name = name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
