/*
 * ContentProvider over a single SQLite table. The helper is built in onCreate, but the database
 * file is opened and the table created only on the first query or write. Every call ignores the
 * URI's path and passes selection and arguments straight to SQLite, and each change notifies the
 * URI so cursors registered on it are told to reload.
 */
package net.mivorio.dev24266.app216326;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import net.mivorio.dev24266.app216326.VideoContract.Items;

/**
 * Serves VideoContract.Items from an SQLite table; every change notifies the uri.
 */
public class VideoProvider extends ContentProvider {

    private static final String TABLE = "items";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "videos.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The UNIQUE pair lets each video appear once per channel; a second insert of the
                // same pair fails, which is why FeedLoader updates before it inserts.
                db.execSQL("CREATE TABLE " + TABLE + " (" + Items._ID + " INTEGER PRIMARY KEY, "
                        + Items.VIDEO_ID + " TEXT, " + Items.TITLE + " TEXT, " + Items.DESCRIPTION + " TEXT, "
                        + Items.THUMBNAIL_URL + " TEXT, " + Items.PUBLISHED_AT + " TEXT, "
                        + Items.CHANNEL_ID + " INTEGER, " + Items.LAST_UPDATE + " TEXT, "
                        + "UNIQUE (" + Items.CHANNEL_ID + ", " + Items.VIDEO_ID + "))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for notifyChange calls on the same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + VideoContract.AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row is refused, and the returned URI then ends
        // in -1.
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // Unlike update and delete, insert notifies whether or not a row was added.
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        if (count > 0)
            notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0)
            notifyChange(uri);
        return count;
    }

    private void notifyChange(Uri uri) {
        // A null observer means every registered observer is told.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
