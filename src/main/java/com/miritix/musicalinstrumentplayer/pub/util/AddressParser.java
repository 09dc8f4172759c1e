/*
 * Loads the province and city list from the asset address.json once, then caches it in a static
 * field guarded by double-checked locking, so every caller shares one list.
 * getProvincesUnderground runs the same load on a new thread so that later getProvinces calls can
 * return without parsing. Gson reads the file leniently, turning each array element into a
 * Province whose "city" array becomes City objects.
 */
package com.miritix.musicalinstrumentplayer.pub.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.miritix.musicalinstrumentplayer.pub.entity.City;
import com.miritix.musicalinstrumentplayer.pub.entity.Province;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class AddressParser {

    /**
     * Stays null until the first parse finishes. volatile lets the double-checked lock publish the
     * fully built list to other threads. The same list instance is returned to every caller, so
     * changing it affects them all.
     */
    private static volatile ArrayList<Province> sProvinces = null;

    /**
     * 获取地址数据
     * @param context
     * @return
     */
    public static ArrayList<Province> getProvinces(Context context){
        if(sProvinces == null){
            synchronized(AddressParser.class){
                if(sProvinces == null){
                    sProvinces = parse(context);
                }
            }
        }
        return sProvinces;
    }

    /**
     * 提前在子线程初始化地址数据
     * @param context
     */
    public static void getProvincesUnderground(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                AddressParser.getProvinces(context);
            }
        }).start();
    }

    /**
     * Each province object needs "province_id", "name" and a "city" array; when a key is missing,
     * get returns null and the chained call throws NullPointerException.
     */
    private static ArrayList<Province> parse(Context context){
        JsonReader reader = new JsonReader(getJsonReader(context));
        reader.setLenient(true);

        ArrayList<Province> provinces = new ArrayList<>();

        JsonArray jsonArray = new JsonParser().parse(reader).getAsJsonArray();
        for (JsonElement ele : jsonArray) {
            JsonObject jsonObj = ele.getAsJsonObject();
            int provinceId = jsonObj.get("province_id").getAsInt();
            String provinceName = jsonObj.get("name").getAsString();
            ArrayList<City> cities = getCities(jsonObj.get("city").getAsJsonArray());
            Province province = new Province(provinceId, provinceName, cities);
            provinces.add(province);
        }

        return provinces;
    }

    /**
     * Each city object must supply "city_id", "province_id" and "name", and the ids are read as
     * ints.
     */
    private static ArrayList<City> getCities(JsonArray jsonArray){
        ArrayList<City> cities = new ArrayList<>();
        for(JsonElement ele : jsonArray){
            JsonObject jsonObj = ele.getAsJsonObject();
            int cityId = jsonObj.get("city_id").getAsInt();
            int provinceId = jsonObj.get("province_id").getAsInt();
            String cityName = jsonObj.get("name").getAsString();
            City city = new City(cityId, provinceId, cityName);
            cities.add(city);
        }
        return cities;
    }

    /**
     * Returns null, after printing the stack trace, when address.json cannot be opened.
     */
    private static Reader getJsonReader(Context context){
        BufferedReader bufferedReader = null;
        AssetManager assetManager = context.getAssets();
        try {
            InputStream stream = assetManager.open("address.json");
            InputStreamReader reader = new InputStreamReader(stream);
            bufferedReader = new BufferedReader(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bufferedReader;
    }

}
