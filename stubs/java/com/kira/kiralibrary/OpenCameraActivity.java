// Replacement written from the app's calls: takes a photo with the device's camera app
// (Android's image-capture intent) into a new file, kept as SystemTools.PICTURE_PATH and
// SystemTools.imageUri. It answers RESULT_OK once the photo is there, RESULT_CANCELED otherwise.
package com.kira.kiralibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;

import com.kira.kiralibrary.tools.SystemTools;

import java.io.File;

public class OpenCameraActivity extends Activity {
    private static final int CAMERA_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Recreated while the camera was in front: its result is still to come.
            SystemTools.PICTURE_PATH = savedInstanceState.getString("picture_path");
            SystemTools.imageUri = Uri.fromFile(new File(SystemTools.PICTURE_PATH));
            return;
        }
        File file = new File(SystemTools.getImageDir(this), "IMG_" + System.currentTimeMillis() + ".jpg");
        SystemTools.PICTURE_PATH = file.getAbsolutePath();
        SystemTools.imageUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, SystemTools.imageUri);
        // The camera app writes to a file path, which Android refuses to hand out from API 24
        // unless the VM policy allows it for this call.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        try {
            startActivityForResult(intent, CAMERA_CODE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("picture_path", SystemTools.PICTURE_PATH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_CODE) {
            boolean taken = resultCode == RESULT_OK && new File(SystemTools.PICTURE_PATH).length() > 0;
            setResult(taken ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}
