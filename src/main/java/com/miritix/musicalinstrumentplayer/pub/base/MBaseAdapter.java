/*
 * Subclasses get the Context, the navigation helper and one inflater from this constructor, so
 * they must call super(context) before using any of them. getItem returns null unless a subclass
 * overrides it.
 */
package com.miritix.musicalinstrumentplayer.pub.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.miritix.musicalinstrumentplayer.pub.ActivityEntrance;

/**
 * Adapter基类：保存Context、页面跳转入口和布局填充器。子类只需实现getCount和getView。
 */
public abstract class MBaseAdapter extends BaseAdapter {
    public Context context;                     //所在页面的Context
    public ActivityEntrance entrance;           //转换页面的入口类
    private LayoutInflater inflater;

    public MBaseAdapter(Context context) {
        this.context = context;
        this.entrance = new ActivityEntrance(context);
        this.inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift with items when the list changes;
        // BaseAdapter reports ids as not stable by default.
        return position;
    }
}
