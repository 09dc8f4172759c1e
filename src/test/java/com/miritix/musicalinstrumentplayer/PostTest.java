/*
 * Robolectric tests for publishing a post from the personal page: picture posts with photos from
 * the camera or the album screens, video posts that send a typed link, and the form's checks.
 * Before each test, an in-memory media provider is registered and filled, along with external
 * storage, with five PNG photos in two folders, which the album and folder screens then list. Each
 * test starts in openPost, which logs in, launches MainActivity into the shared main field and
 * opens PostActivity from a popup. The tests then drive the screens by clicks, unwind them with
 * TestTools.back, and check through lastPost what reached the test server.
 */
package com.miritix.musicalinstrumentplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.kira.kiralibrary.OpenCameraActivity;
import com.kira.kiralibrary.multiPhoto.utils.ImageItem;
import com.kira.kiralibrary.tools.SystemTools;
import com.miritix.musicalinstrumentplayer.activity.MainActivity;
import com.miritix.musicalinstrumentplayer.activity.multiPhoto.AlbumActivity;
import com.miritix.musicalinstrumentplayer.activity.multiPhoto.GalleryActivity;
import com.miritix.musicalinstrumentplayer.activity.multiPhoto.ImageFileActivity;
import com.miritix.musicalinstrumentplayer.activity.multiPhoto.ShowAllPhotoActivity;
import com.miritix.musicalinstrumentplayer.activity.my.ComicActivity;
import com.miritix.musicalinstrumentplayer.activity.my.PostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

    /**
     * Account that openPost logs in with before each launch.
     */
    private static final String MOBILE = "13800001010";
    /**
     * lastPost keeps only posts with this uid, so it must be the uid the server gives the MOBILE
     * account; otherwise lastPost returns null and the first field read throws.
     */
    private static final int UID = 101;
    /**
     * Set by openPost and read later by the first test to open the comic page, so openPost must
     * run before any use of it.
     */
    private MainActivity main;

    /** The device's media store, which Robolectric lacks: the image rows in SQLite. */
    public static class DeviceMedia extends ContentProvider {
        /**
         * Created afresh in onCreate, so each registration of the provider starts with an empty
         * images table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns match the MediaStore keys written in putPhotosOnDevice and in call; _id
            // is filled in by SQLite on each insert.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri is ignored, so every query hits the one table; projection, selection and
            // sort order pass straight to SQLite, which is what orders the album by date_added.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, which is appended to the caller's Uri, e.g. a
            // sixth row gives the external images Uri followed by /6.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        /** The media scanner: Android hands the camera a content Uri for the photo's file. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only the path column is set, so rows added this way have no bucket name or date,
            // unlike the five seeded photos.
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, arg);
            Bundle out = new Bundle();
            // Whatever the method name, the reply always carries the new row's Uri under
            // EXTRA_STREAM.
            out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values));
            return out;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports PNG, matching the files writePhoto writes.
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Rows are never removed; the reply always reports zero affected rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Rows are never changed; the reply always reports zero affected rows.
            return 0;
        }
    }

    /** Five photos on the device: three in DCIM/Camera, then two in Pictures (the newest). */
    @Before
    public void putPhotosOnDevice() throws Exception {
        // Must come before the inserts below, which reach the provider through the content
        // resolver under the media store authority.
        Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        String[] paths = {"DCIM/Camera/c1.png", "DCIM/Camera/c2.png", "DCIM/Camera/c3.png", "Pictures/p1.png", "Pictures/p2.png"};
        for (int i = 0; i < paths.length; i++) {
            // Paths are relative to external storage, so the parent folder name is Camera for the
            // first three and Pictures for the last two.
            File file = new File(Environment.getExternalStorageDirectory(), paths[i]);
            // Each index shifts the fill colour, so no two files have the same bytes.
            writePhoto(file, 0xFF203080 + i * 0x202000);
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, file.getPath());
            // The bucket name comes from the parent folder, giving exactly two buckets, which the
            // folder screen in pickPhotosThroughFoldersAndPreviewThenDeleteOne counts.
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
            // Values rise with the index, so the last path written has the largest date_added.
            values.put(MediaStore.Images.Media.DATE_ADDED, 1700000000 + i);
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
    }

    @Test
    public void picturePostFromCameraAndAlbumShowsOnPersonalPage() throws Exception {
        // The camera item of the popup opens the picture variant of the form.
        PostActivity post = openPost(R.id.item_popupwindows_camera);
        assertEquals("发布图文", ((TextView) post.findViewById(R.id.title_text)).getText().toString());
        // First picture: a camera shot, whose file is kept to compare bytes with the upload.
        File shot = takePhoto(post);
        tapAddTile(post);
        popupClick(R.id.item_popupwindows_Photo);
        AlbumActivity album = TestTools.next(post, AlbumActivity.class);
        // Second picture: the first tile of the album grid.
        tick(album.findViewById(R.id.myGrid), 0);
        album.findViewById(R.id.ok_button).performClick();
        TestTools.back(post, album);
        // Two pictures plus the trailing add tile make 3.
        assertEquals(3, grid(post).getCount());

        ((EditText) post.findViewById(R.id.title_edit)).setText("周末练琴");
        ((EditText) post.findViewById(R.id.content_edit)).setText("今天练了两小时音阶");
        post.findViewById(R.id.title_right_text).performClick();
        // The activity finishes once the server accepts the post.
        TestTools.waitFor("the post to go out", post::isFinishing);

        JsonObject saved = lastPost();
        assertEquals("周末练琴", saved.get("title").getAsString());
        // Two thumbs, one for each picture; the add tile is not uploaded.
        assertEquals(2, saved.getAsJsonArray("thumb").size());
        // The first thumb's key maps to the exact bytes of the camera file, so the picture chosen
        // first is uploaded first and unchanged.
        assertArrayEquals(Files.readAllBytes(shot.toPath()), TestTools.server().images.get(saved.getAsJsonArray("thumb").get(0).getAsString()));
        // the location the main activity's AMap stand-in handed over
        assertEquals(host.AppStart.LATITUDE, saved.get("lat").getAsDouble(), 1e-6);

        // main must show this text before its comic entry is tapped.
        TestTools.waitForText(main, "发帖小周");
        main.findViewById(R.id.comic_text).performClick();
        ComicActivity comic = TestTools.next(main, ComicActivity.class);
        // The comic page lists the new post's content.
        TestTools.waitForText(comic, "今天练了两小时音阶");
    }

    @Test
    public void videoPostSendsTheTypedAddress() throws Exception {
        // The popup's Photo item opens the video variant, which hides the picture grid.
        PostActivity post = openPost(R.id.item_popupwindows_Photo);
        assertEquals("发布视频", ((TextView) post.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, post.findViewById(R.id.gridview_layout).getVisibility());
        ((EditText) post.findViewById(R.id.title_edit)).setText("视频练习");
        ((EditText) post.findViewById(R.id.content_edit)).setText("http://media.example/video/post.mp4");
        post.findViewById(R.id.title_right_text).performClick();
        // Without a picture grid, the post goes out with only a title and content.
        TestTools.waitFor("the post to go out", post::isFinishing);

        JsonObject saved = lastPost();
        assertEquals("视频练习", saved.get("title").getAsString());
        // The typed content is sent as the post's link, and no thumbs are attached.
        assertEquals("http://media.example/video/post.mp4", saved.get("link").getAsString());
        assertEquals(0, saved.getAsJsonArray("thumb").size());
    }

    @Test
    public void pickPhotosThroughFoldersAndPreviewThenDeleteOne() throws Exception {
        PostActivity post = openPost(R.id.item_popupwindows_camera);
        tapAddTile(post);
        popupClick(R.id.item_popupwindows_Photo);
        AlbumActivity album = TestTools.next(post, AlbumActivity.class);
        // The album lists all five rows of the media table.
        assertEquals(5, ((GridView) album.findViewById(R.id.myGrid)).getAdapter().getCount());
        // The title's right button leads to the folder list.
        album.findViewById(R.id.title_right_text).performClick();

        ImageFileActivity folders = TestTools.next(album, ImageFileActivity.class);
        GridView folderGrid = folders.findViewById(R.id.fileGridView);
        assertEquals(2, folderGrid.getAdapter().getCount());
        // Pictures comes first; it holds the two newest rows.
        assertEquals("Pictures", folderGrid.getAdapter().getItem(0));
        tick(folderGrid, 0);
        ShowAllPhotoActivity pictures = TestTools.next(folders, ShowAllPhotoActivity.class);
        GridView photoGrid = pictures.findViewById(R.id.showallphoto_myGrid);
        assertEquals(2, photoGrid.getAdapter().getCount());
        tick(photoGrid, 0);
        tick(photoGrid, 1);
        // Both ticked photos go to the preview.
        pictures.findViewById(R.id.showallphoto_preview).performClick();

        GalleryActivity gallery = TestTools.next(pictures, GalleryActivity.class);
        gallery.findViewById(R.id.title_right_btn).performClick();
        // The gallery's right title button drops the shown photo from the selection: two ticked
        // minus one leaves 1.
        assertEquals(1, PostActivity.selectList.size());
        gallery.findViewById(R.id.send_button).performClick();
        // Unwinds the four screens in the reverse of the order they opened.
        TestTools.back(pictures, gallery);
        TestTools.back(folders, pictures);
        TestTools.back(album, folders);
        TestTools.back(post, album);

        ListAdapter grid = grid(post);
        // One kept photo plus the add tile.
        assertEquals(2, grid.getCount());
        assertTrue(((ImageItem) grid.getItem(0)).getImagePath().endsWith("Pictures/p1.png"));
        // clickType 1 marks the add tile; the photo tiles checked in the last test have 0.
        assertEquals(1, ((ImageItem) grid.getItem(1)).getClickType());
    }

    @Test
    public void emptyFieldsAreRefusedACancelledPickKeepsTheAddTileAndTheAlbumStopsAtFour() throws Exception {
        PostActivity post = openPost(R.id.item_popupwindows_camera);
        // Post count before any attempt, to prove the refusals send nothing.
        int posts = TestTools.server().arr("posts").size();
        post.findViewById(R.id.title_right_text).performClick();
        // The title is checked before the content, so an empty form gets only the title prompt.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.title_edit)).setText("标题");
        post.findViewById(R.id.title_right_text).performClick();
        assertEquals("请输入帖子内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.content_edit)).setText("内容");

        // the camera comes back with no photo: the add tile is back, so nothing goes out
        tapAddTile(post);
        popupClick(R.id.item_popupwindows_camera);
        OpenCameraActivity camera = TestTools.next(post, OpenCameraActivity.class);
        // A cancelled result with no data, as the camera app sends when nothing is shot.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        TestTools.back(post, camera);
        // Only the add tile is left.
        assertEquals(1, grid(post).getCount());
        post.findViewById(R.id.title_right_text).performClick();
        // A form with no pictures is refused on the client, and the server's post count stays the
        // same.
        assertEquals("请添加图片", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, TestTools.server().arr("posts").size());

        tapAddTile(post);
        popupClick(R.id.item_popupwindows_Photo);
        AlbumActivity album = TestTools.next(post, AlbumActivity.class);
        // Five ticks: the first four are taken and the fifth triggers the limit toast.
        for (int i = 0; i < 5; i++) {
            tick(album.findViewById(R.id.myGrid), i);
        }
        assertEquals("最多只能选择4张图片", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.ok_button).performClick();
        TestTools.back(post, album);
        ListAdapter grid = grid(post);
        // At the limit of four the add tile is gone, so the grid holds exactly the four photos,
        // each with clickType 0.
        assertEquals(4, grid.getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(0, ((ImageItem) grid.getItem(i)).getClickType());
        }
    }

    /** Logs in, starts the app, waits for a location fix, and takes MyFragment's popup item to PostActivity. */
    private PostActivity openPost(int item) throws Exception {
        // The login must come before launch so the app starts signed in.
        TestTools.loginAs(MOBILE);
        main = TestTools.launch();
        // The city label reads 广州 once the location has been handed to main.
        TestTools.waitFor("the location", () -> ((TextView) main.findViewById(R.id.city_text)).getText().toString().equals("广州"));
        main.findViewById(R.id.my_text).performClick();
        // post_layout opens the popup whose item picks the post variant.
        main.findViewById(R.id.post_layout).performClick();
        popupClick(item);
        return TestTools.next(main, PostActivity.class);
    }

    private static void popupClick(int id) {
        // Takes the newest popup shown anywhere in the app; the isShowing check fails fast on one
        // that was already dismissed.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    private static ListAdapter grid(PostActivity post) {
        // Its count includes the add tile.
        return ((GridView) post.findViewById(R.id.gridview)).getAdapter();
    }

    /** Taps the last tile of the picture grid, the add tile. */
    private static void tapAddTile(PostActivity post) {
        GridView grid = post.findViewById(R.id.gridview);
        // Waits until every adapter item has a laid-out child; before that the last child need not
        // be the add tile.
        host.AppStart.idleUntil(() -> grid.getChildCount() == grid.getAdapter().getCount());
        // The listener sits on the tile's goods_img, not on the grid item.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.goods_img).performClick();
    }

    private static void tick(GridView grid, int position) {
        // Uses the position both as the child index and as the id; this matches only while the
        // grid is scrolled to the top.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Takes a photo with the device's camera through OpenCameraActivity; returns its file. */
    private static File takePhoto(PostActivity post) throws Exception {
        tapAddTile(post);
        popupClick(R.id.item_popupwindows_camera);
        OpenCameraActivity camera = TestTools.next(post, OpenCameraActivity.class);
        // OpenCameraActivity must have started an image capture for a result.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The photo goes to SystemTools.PICTURE_PATH before RESULT_OK is delivered with null data,
        // so OpenCameraActivity can only find the shot at that fixed path.
        File shot = new File(SystemTools.PICTURE_PATH);
        writePhoto(shot, 0xFFC03030);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        TestTools.back(post, camera);
        return shot;
    }

    private static void writePhoto(File file, int color) throws Exception {
        // Creates missing folders, e.g. DCIM/Camera on the first call.
        file.getParentFile().mkdirs();
        // A 120×90 bitmap of one colour; PNG is lossless, so the quality argument has no effect.
        Bitmap bitmap = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The newest post of this area's user on the stand-in. */
    private static JsonObject lastPost() {
        // Scans the whole array and keeps the last match, so "newest" means last in array order;
        // null when the user has no posts.
        JsonObject last = null;
        for (JsonElement e : TestTools.server().arr("posts")) {
            if (e.getAsJsonObject().get("uid").getAsInt() == UID) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }
}
