/*
 * Saves and restores a map of DownloadModal objects with Java serialization. The map lives in a
 * single file, download.bin, inside a hidden app-named temp folder in the app's internal files
 * directory. saveFile replaces the whole file with the given map. readFile returns what was last
 * saved, or an empty map when the file is absent or cannot be read.
 */
package com.altanex.android.util;

import android.content.Context;
import android.content.ContextWrapper;

import com.altanex.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class ObjectRW extends ContextWrapper {
    Context mContext;

    public ObjectRW(Context base) {
        super(base);
        this.mContext = base;
    }

    public void saveFile(HashMap<String,DownloadModal> data) {
        File tempPath = new File(getFilesDir(), "." + getString(R.string.app_name)+"/temp");
        if (!tempPath.exists()) tempPath.mkdirs();
        File file = new File(tempPath,"download.bin");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream os = new ObjectOutputStream(fileOutputStream);
            os.writeObject(data);
            os.close();
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as a value that cannot be serialized, the file is deleted so
            // that partial data is not read back later.
            file.delete();
        }
    }

    public HashMap<String, DownloadModal> readFile() {
        File tempPath = new File(getFilesDir(), "." + getString(R.string.app_name)+"/temp");
        File file = new File(tempPath,"download.bin");
        if (file.exists()) {
            try {
                FileInputStream fileInputStream = new FileInputStream(file);
                ObjectInputStream is = new ObjectInputStream(fileInputStream);
                HashMap<String,DownloadModal> data = (HashMap<String, DownloadModal>) is.readObject();
                is.close();
                fileInputStream.close();
                return data;
            } catch (Exception e) {
                e.printStackTrace();
                // A file that cannot be read or deserialized is deleted, and the method falls
                // through to return an empty map.
                file.delete();
            }
        }
        return new HashMap<>();
    }
}
