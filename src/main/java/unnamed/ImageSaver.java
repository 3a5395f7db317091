/*
 * Inserts a gallery entry through the content resolver, then streams the compressed bitmap into it
 * and returns the entry's Uri. A failure reaches the caller as IOException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves pictures into the phone's gallery through MediaStore.
 */
public final class ImageSaver {

    private ImageSaver() {
    }

    /**
     * Writes the bitmap as JPEG (jpeg true) or PNG into Pictures and returns its gallery Uri.
     * A null name gets one from the time.
     */
    public static Uri saveToGallery(Context context, Bitmap bitmap, boolean jpeg, String name) throws IOException {
        if (name == null) {
            // For example, IMG_ followed by the epoch milliseconds. The extension is added below.
            name = "IMG_" + System.currentTimeMillis();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + (jpeg ? ".jpg" : ".png"));
        values.put(MediaStore.Images.Media.MIME_TYPE, jpeg ? "image/jpeg" : "image/png");
        // RELATIVE_PATH exists only from API 29. On earlier systems the gallery chooses the folder
        // itself.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider refuses the row, and nothing has been written at
        // that point.
        if (uri == null) {
            throw new IOException("The gallery refused the picture");
        }
        // try-with-resources closes the stream even when compress throws.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 95 applies to JPEG only, because PNG is lossless and ignores it.
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
        }
        return uri;
    }
}
