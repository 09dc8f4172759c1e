// Replacement written from the app's photo picker screens: the device's photo folders, each
// shown with its newest photo, name and count; a tap hands the folder's name to onJumpActivity.
package com.kira.kiralibrary.multiPhoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ImageFileBase extends Activity {
    private final List<String> names = new ArrayList<>();
    private final List<List<String>> folderPaths = new ArrayList<>();

    public abstract GridView onSetGridview();

    public abstract void onJumpActivity(String show_all_photo_name);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> paths = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        PhotoGrid.queryImages(this, null, paths, folders);
        Map<String, List<String>> byFolder = new LinkedHashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            List<String> list = byFolder.get(folders.get(i));
            if (list == null) {
                list = new ArrayList<>();
                byFolder.put(folders.get(i), list);
            }
            list.add(paths.get(i));
        }
        names.addAll(byFolder.keySet());
        folderPaths.addAll(byFolder.values());
        GridView gridView = onSetGridview();
        gridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = convertView == null ? PhotoGrid.newCell(ImageFileBase.this, false) : (FrameLayout) convertView;
                List<String> list = folderPaths.get(position);
                PhotoGrid.loadThumb((ImageView) cell.getChildAt(0), list.get(0));
                ((TextView) cell.getChildAt(1)).setText(names.get(position) + "(" + list.size() + ")");
                return cell;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onJumpActivity(names.get(position));
            }
        });
    }
}
