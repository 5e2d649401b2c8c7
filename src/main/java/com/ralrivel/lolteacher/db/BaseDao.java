/*
 * Each instance opens the app's SQLite database through a private SQLiteOpenHelper and keeps a
 * readable and a writable handle for subclasses. onCreate builds both tables only when the
 * database file is new. A schema change therefore needs a higher DB_VERSION and steps in
 * onUpgrade.
 */
package com.ralrivel.lolteacher.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库的DAO基类：打开应用的数据库，子类通过readableDatabase和writableDatabase读写
 */
public class BaseDao {

    private static final String DB_NAME = "lolteacher.db";
    private static final int DB_VERSION = 1;

    protected SQLiteDatabase readableDatabase;
    protected SQLiteDatabase writableDatabase;

    public BaseDao(Context context) {
        // The application context keeps the helper from holding on to an activity.
        DBHelper helper = new DBHelper(context.getApplicationContext());
        writableDatabase = helper.getWritableDatabase();
        // Opened after the writable handle, so SQLiteOpenHelper normally returns the same open
        // database here.
        readableDatabase = helper.getReadableDatabase();
    }

    /**
     * 建表：通知草稿(klassMessage，KlassMessageDao按列的位置读取，列序不可改)和版本记录(appVersion)
     */
    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE klassMessage(id TEXT PRIMARY KEY, title TEXT, content TEXT, createTime TEXT,"
                    + " needMark INTEGER, receiver TEXT, receiverId TEXT, reason TEXT, user_name TEXT)");
            db.execSQL("CREATE TABLE appVersion(versionCode INTEGER, versionName TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
