/*
 * Holds one province's id and name with the list of its City objects, all set by the constructor
 * and changeable through setters.
 */
package com.miritix.musicalinstrumentplayer.pub.entity;

import java.util.ArrayList;

/**
 * A province of assets/address.json with its cities, as read by AddressParser.
 */
public class Province {
    private int province_id;
    private String name;
    private ArrayList<City> city;

    /**
     * The given list is stored without copying, so later changes to it show through getCity.
     */
    public Province(int province_id, String name, ArrayList<City> city) {
        this.province_id = province_id;
        this.name = name;
        this.city = city;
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

    public ArrayList<City> getCity() {
        return city;
    }

    public void setCity(ArrayList<City> city) {
        this.city = city;
    }
}
