// Stand-in for the ImagePicker library (com.esafirm.android-image-picker, not served here): opens the
// system picker for one image (ACTION_GET_CONTENT, image/*) and hands the result back as an Image whose
// path is a copy of the picked content in the app's cache directory. The system picker has its own folders,
// toolbar and camera, so the options that style the library's own screen have nothing to set here.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImagePicker {

    static final int RC_IMAGE_PICKER = 553;

    // The result arrives in static calls without a context; the picker's context is kept for them.
    private static Context appContext;

    private final Activity activity;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        appContext = activity.getApplicationContext();
        return new ImagePicker(activity);
    }

    /** The result always goes back to the calling activity's onActivityResult. */
    public ImagePicker returnMode(ReturnMode returnMode) {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker toolbarFolderTitle(String title) {
        return this;
    }

    public ImagePicker toolbarImageTitle(String title) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    /** One image per pick, which is what ACTION_GET_CONTENT gives without EXTRA_ALLOW_MULTIPLE. */
    public ImagePicker single() {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public void start() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, RC_IMAGE_PICKER);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null
                && data.getData() != null;
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        Image image = getFirstImageOrNull(data);
        if (image != null) {
            images.add(image);
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = appContext.getContentResolver();
        String name = displayName(resolver, uri);
        File file = new File(appContext.getCacheDir(), name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return new Image(name, file.getAbsolutePath());
    }

    private static String displayName(ContentResolver resolver, Uri uri) {
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (name == null) {
            name = uri.getLastPathSegment();
        }
        // Only the last part, so the copy stays inside the cache directory.
        return new File(name == null ? "picked_image" : name).getName();
    }
}
