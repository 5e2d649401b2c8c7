/*
 * Opens a per-user SQLite database holding the single weikelib table of locally recorded
 * micro-lessons. The database file is named after the logged-in user's name, so each account gets
 * its own store. getInstance keeps one shared helper and replaces it when the current user's name
 * differs from the name of the open database. onCreate builds the table the first time a database
 * file is opened.
 */
package com.ralrivel.lolteacher.function.weikelib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.ralrivel.lolteacher.LolApplication;
import com.ralrivel.lolteacher.app.LoginSession;

public class WeiKeLibDBHelper extends SQLiteOpenHelper {

    private static WeiKeLibDBHelper instance = null;
    /**
     * Columns mirror the fields of LocalWeiKeEntity; those marked NOT NULL reject an insert that
     * leaves them null, and no primary key is declared.
     */
    private String weikeTable = "CREATE TABLE weikelib" +
            "(weike_creat_time INTEGER NOT NUll," +
            " weike_remark TEXT NOT NUll, " +
            "weike_display_name TEXT NOT NUll, " +
            "weike_section_code TEXT NOT NUll, " +
            "weike_section_name TEXT NOT NUll, " +
            "weike_grade_code TEXT NOT NUll, " +
            "weike_grade_name TEXT NOT NUll, " +
            "weike_course_version_code TEXT NOT NUll, " +
            "weike_course_version_name TEXT NOT NUll, " +
            "weike_isshare INTEGER NOT NUll, " +
            "weike_state INTEGER, " +
            "id TEXT, " +
            "video_name TEXT NOT NUll, " +
            "video_path TEXT NOT NUll, " +
            "video_size INTEGER, " +
            "video_target INTEGER, " +
            "video_state INTEGER, " +
            "video_md5 TEXT, " +
            "video_Thumbnail_path TEXT, " +
            "videoThumbnailWebPath TEXT, " +
            "videoThumbnailName TEXT, " +
            "videoThumbnailUrl TEXT, " +
            "videoThumbnailState INTEGER, " +
            "weikedatauploaderstate INTEGER)";
    private static final int TABLE_VERSION = 2;

    public WeiKeLibDBHelper(Context context) {
        // Uses the current user name as the file name; with nobody logged in the name is null,
        // which SQLiteOpenHelper treats as an in-memory database.
        this(context, getUserDataBaseName(), null, TABLE_VERSION);
    }

    public WeiKeLibDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
        super(context, name, factory, version);
    }

    public static WeiKeLibDBHelper getInstance() {
        // Created from the application context and recreated when another user logs in; after a
        // logout the last user's database stays open for uploads still running.
        String userDataBaseName = getUserDataBaseName();
        // Example: the helper is open on user A's file and user B logs in, so the names differ and
        // the old helper is closed before a new one is built; a null name skips this branch.
        if (instance != null && userDataBaseName != null && !userDataBaseName.equals(instance.getDatabaseName())) {
            instance.close();
            instance = null;
        }
        if (instance == null) {
            instance = new WeiKeLibDBHelper(LolApplication.getInstance());
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(weikeTable);
    }

    private static String getUserDataBaseName() {
        String userId = null;
        // Both a session and a non-empty user name are required; otherwise null is returned.
        if (LoginSession.getUserInfo() != null && !TextUtils.isEmpty(LoginSession.getUserInfo().getUserName())) {
            userId = LoginSession.getUserInfo().getUserName();
        }
        return userId;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
