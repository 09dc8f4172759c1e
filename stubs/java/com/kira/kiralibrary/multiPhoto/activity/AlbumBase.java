// Replacement written from the app's photo picker screens: the grid of all the device's
// photos, where a tap ticks or unticks a photo in the shared selection, up to the max size.
// The subclass sets its content view and hands its views over through the onSet methods.
package com.kira.kiralibrary.multiPhoto.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.kira.kiralibrary.multiPhoto.utils.ImageItem;

import java.util.ArrayList;

public abstract class AlbumBase extends Activity {
    private PhotoGrid.SelectAdapter adapter;

    public abstract int onSetMaxSize();

    public abstract GridView onSetGridview();

    public abstract ArrayList<ImageItem> onSetSelectList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = new ArrayList<>();
        PhotoGrid.queryImages(this, null, paths, null);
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
     * Takes the selection again (another screen may have changed it) and redraws the ticks.
     */
    public void dataChange(ArrayList<ImageItem> list) {
        adapter.setSelectList(list);
    }
}
