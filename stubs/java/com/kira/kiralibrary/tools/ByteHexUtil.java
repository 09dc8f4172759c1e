// Replacement for the kira library's ByteHexUtil, written from the app's callers: a bitmap as a
// Base64 string (JPEG), as the avatar upload sends it.
package com.kira.kiralibrary.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ByteHexUtil {

    public String Bitmap2StrByBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
