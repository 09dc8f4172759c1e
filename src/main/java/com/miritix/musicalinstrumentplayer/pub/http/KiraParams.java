/*
 * Extends xUtils RequestParams so that put overloads skip absent values: null strings and files,
 * and -1 for int and double. Callers can therefore pass sentinels without checks. Every body
 * parameter is logged as it is added.
 */
package com.miritix.musicalinstrumentplayer.pub.http;

import com.kira.kiralibrary.tools.UsualTools;

import java.io.File;

import org.xutils.http.RequestParams;

public class KiraParams extends RequestParams {

    public void put(String key, String value){
        if(value != null){
            addBodyParameter(key, value);
        }
    }

    /**
     * For example, put("page", -1) adds nothing, while put("page", 0) adds "0".
     */
    public void put(String key, int value){
        if(value != -1){
            addBodyParameter(key, value+"");
        }
    }

    public void put(String key, double value){
        if(value != -1){
            addBodyParameter(key, value+"");
        }
    }

    public void put(String key, File value){
        if(value != null){
            addBodyParameter(key, value);
        }
    }

    @Override
    public void addBodyParameter(String name, Object value) {
        super.addBodyParameter(name, value);
        // keep the auth token out of the log
        UsualTools.showPrintMsg("params:" + name + "=" + ("token".equals(name) ? "***" : value));
    }
}
