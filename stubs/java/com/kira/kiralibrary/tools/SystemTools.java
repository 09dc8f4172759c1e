// Replacement for the kira library's SystemTools, written from the app's callers: picks an image
// from the gallery (request 1002) and crops it (request 1003) with Android's own intents. The
// camera photo (request 1001) is kept at PICTURE_PATH / imageUri, and the crop at HEAD_PATH.
package com.kira.kiralibrary.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class SystemTools {

    private static final int PICK_CODE = 1002;
    private static final int CROP_CODE = 1003;

    /** Set before the camera screen is opened for a photo. */
    public static boolean TAKE_PICTURE = false;
    /** File of the last camera photo. */
    public static String PICTURE_PATH = "";
    /** Uri of the last camera photo. */
    public static Uri imageUri;
    /** File of the last cropped image. */
    public static String HEAD_PATH = "";

    /** Opens the gallery; the picked image comes back as the data Uri of request 1002. */
    public static void getImageUrlFromPhone(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, PICK_CODE);
    }

    /** Crops the image to width by height into fileName, which becomes HEAD_PATH; request 1003. */
    public static void cropImageUri(Activity activity, Uri uri, int width, int height, String fileName) {
        File file = new File(getImageDir(activity), fileName);
        HEAD_PATH = file.getAbsolutePath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        intent.putExtra("outputFormat", "JPEG");
        activity.startActivityForResult(intent, CROP_CODE);
    }

    /** The folder for photos and crops: the app's external cache, else its internal cache. */
    public static File getImageDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
