/*
 * Gives one shared SQLiteOpenHelper for the "history" database through a lazily created singleton.
 * Foreign-key enforcement is switched on when the schema is created and again each time a writable
 * handle is fetched. The Question-taking methods are the entry points other code calls on that
 * instance.
 */
package com.altanex.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altanex.android.modal.Question;

import java.util.ArrayList;

public class DatabaseBackend extends SQLiteOpenHelper {


    private final String TAG = this.getClass().getSimpleName();
    private static final String DATABASE_NAME = "history";
    /**
     * When this number is raised, SQLiteOpenHelper calls onUpgrade for installs that hold an older
     * version.
     */
    private static final int DATABASE_VERSION = 19;
    private static DatabaseBackend instance = null;
    private static String CREATE_QUICK_MESSAGES_TABLE = "";

    private DatabaseBackend(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * synchronized so two threads cannot each build a helper. The Context passed on the first call
     * is the one kept for the process.
     */
    public static synchronized DatabaseBackend getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseBackend(context);
        }
        return instance;
    }

    // Enables foreign keys and creates the tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL(CREATE_QUICK_MESSAGES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys=ON;");
        return db;
    }

    public void updateConversation(Question contact) {
    }

    public void clearAllData(Question mContact) {

    }

    public void createConversation(Question contact) {
        final SQLiteDatabase db = this.getWritableDatabase();

    }

    public ArrayList<Question> getAllGallery(String type) {
        return new ArrayList<>();
    }


    public void deleteAccount(Question mContact) {

    }
}
