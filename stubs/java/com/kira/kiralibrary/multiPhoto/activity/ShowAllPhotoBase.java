// Replacement written from the app's photo picker screens: the photos of one folder (the
// "folderName" the screen was started with), ticked into the shared selection up to the max
// size.
package com.kira.kiralibrary.multiPhoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.UsualTools;

import java.util.ArrayList;

public abstract class ShowAllPhotoBase extends Activity {
    private PhotoGrid.SelectAdapter adapter;

    public abstract int onSetMaxSize();

    public abstract ArrayList<ImageItem> onSetSelectList();

    public abstract GridView onSetGridview();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        String folderName = UsualTools.getIntentBundle(this).getString("folderName");
        if (folderName != null) {
            PhotoGrid.queryImages(this, folderName, paths, null);
        }
        adapter = new PhotoGrid.SelectAdapter(this, paths, onSetSelectList(), onSetMaxSize());
        GridView gridView = onSetGridview();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggle(position);
            }
        });
    }

    /**
     * The preview may have removed photos from the selection.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }
}
