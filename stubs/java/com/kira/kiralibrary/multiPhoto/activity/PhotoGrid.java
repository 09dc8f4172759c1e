// Part of the photo picker replacement: what its screens share. It reads the device's image
// files from MediaStore, loads small thumbnails off the main thread and builds the grid cells
// in code (a square image with a tick).
package com.kira.kiralibrary.multiPhoto.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kira.kiralibrary.multiPhoto.utils.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class PhotoGrid {
    static final int SELECTED_COLOR = 0xFF8E44AD;
    private static final int THUMB_SIDE = 240;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> THUMBS = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Fills paths (newest first) and, when folders is given, the folder name of each path.
     * Only the photos of folder are listed when it is not null.
     */
    static void queryImages(Context context, String folder, List<String> paths, List<String> folders) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                folder == null ? null : MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?",
                folder == null ? null : new String[]{folder}, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    paths.add(path);
                    if (folders != null) {
                        folders.add(cursor.getString(1) == null ? "" : cursor.getString(1));
                    }
                }
            }
        } finally {
            cursor.close();
        }
    }

    static void loadThumb(final ImageView imageView, final String path) {
        imageView.setTag(path);
        Bitmap cached = THUMBS.get(path);
        imageView.setImageBitmap(cached);
        if (cached != null) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int sample = 1;
                while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIDE) {
                    sample *= 2;
                }
                options = new BitmapFactory.Options();
                options.inSampleSize = sample;
                final Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap == null) {
                    return;
                }
                THUMBS.put(path, bitmap);
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * A square cell: child 0 the image, child 1 the label (a tick, or a folder's name).
     */
    static FrameLayout newCell(Context context, boolean tick) {
        FrameLayout cell = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (2 * density);
        cell.setPadding(pad, pad, pad, pad);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(Color.LTGRAY);
        cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        if (tick) {
            int side = (int) (24 * density);
            label.setText("✓");
            cell.addView(label, new FrameLayout.LayoutParams(side, side, Gravity.TOP | Gravity.END));
        } else {
            label.setBackgroundColor(0x99000000);
            label.setSingleLine(true);
            cell.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        return cell;
    }

    /**
     * The photos of a grid, each ticked when the shared selection holds its path. A tap adds or
     * removes it, up to maxSize photos.
     */
    static class SelectAdapter extends BaseAdapter {
        private final Activity activity;
        private final List<String> paths;
        private final int maxSize;
        private ArrayList<ImageItem> selectList;

        SelectAdapter(Activity activity, List<String> paths, ArrayList<ImageItem> selectList, int maxSize) {
            this.activity = activity;
            this.paths = paths;
            this.selectList = selectList == null ? new ArrayList<ImageItem>() : selectList;
            this.maxSize = maxSize;
        }

        void setSelectList(ArrayList<ImageItem> selectList) {
            this.selectList = selectList == null ? new ArrayList<ImageItem>() : selectList;
            notifyDataSetChanged();
        }

        private ImageItem findSelected(String path) {
            for (ImageItem item : selectList) {
                if (item.getClickType() != 1 && path.equals(item.getImagePath())) {
                    return item;
                }
            }
            return null;
        }

        void toggle(int position) {
            String path = paths.get(position);
            ImageItem selected = findSelected(path);
            if (selected != null) {
                selectList.remove(selected);
            } else {
                int size = 0;
                for (ImageItem item : selectList) {
                    if (item.getClickType() != 1) {
                        size++;
                    }
                }
                if (size >= maxSize) {
                    Toast.makeText(activity, "最多只能选择" + maxSize + "张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                ImageItem item = new ImageItem();
                item.setImagePath(path);
                selectList.add(item);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = convertView == null ? newCell(activity, true) : (FrameLayout) convertView;
            String path = paths.get(position);
            loadThumb((ImageView) cell.getChildAt(0), path);
            cell.getChildAt(1).setBackgroundColor(findSelected(path) != null ? SELECTED_COLOR : 0x66000000);
            return cell;
        }
    }
}
