/*
 * Writes a bitmap into the app cache as a PNG and returns a Uri that other apps can be handed to
 * read it, choosing a content Uri or a file Uri by platform level.
 */
package org.vv.business;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.vv.song300.Constants;

public class ShareImage {
    private static final String TAG = ShareImage.class.getSimpleName();

    public Uri saveImage(Context context, Bitmap bitmap) {
        // One fixed name means each call overwrites the previously shared image.
        final String sharePicFileName = "shareImage.png";
        final File file = new File(context.getCacheDir(), sharePicFileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // If the file cannot be written, the error is only printed and a Uri to a stale or
            // missing file is still returned.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri imageUri;
        // From Android N on, passing file Uris outside the app raises FileUriExposedException, so
        // a FileProvider content Uri is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, Constants.FILE_CONTENT_FILEPROVIDER, file);
            context.grantUriPermission(context.getPackageName(), imageUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(file);
        }
        return imageUri;
    }
}
