/*
 * Stores app version records in the appVersion table, one row per insert with no duplicate check,
 * through the writableDatabase inherited from BaseDao. query reads every row back as a PhoneInfo,
 * and VersionService picks the newest of these.
 */
package com.ralrivel.lolteacher.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralrivel.lolteacher.db.BaseDao;
import com.ralrivel.lolteacher.entity.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

public class VersionDao extends BaseDao {

    public VersionDao(Context context) {
        super(context);
    }

    private void updata() {
    }
    /**
     * 将持久化的记录添加到数据库里
     *
     * @param versionCode 版本号
     * @param versionName 版本名
     * @throws Exception
     */
    public void insert(int versionCode, String versionName) throws Exception {
        ContentValues cv = new ContentValues();
        cv.put("versionCode", versionCode);
        cv.put("versionName", versionName);
        writableDatabase.insert("appVersion", null, cv);
    }

    private void delete() {
        // Null where-clause arguments remove every row in the table.
        writableDatabase.delete("appVersion", null, null);
    }

    public List<PhoneInfo> query() throws Exception {
        List<PhoneInfo> list = new ArrayList<>();
        // Null columns and clauses select all columns of all rows, with no ordering. Callers must
        // not rely on row order.
        Cursor query = writableDatabase.query("appVersion", null, null, null, null, null, null);
        while (query.moveToNext()) {
            PhoneInfo phone = new PhoneInfo();
            phone.setVersionCode(query.getInt(query.getColumnIndex("versionCode")));
            phone.setVersionName(query.getString(query.getColumnIndex("versionName")));
            list.add(phone);
        }
        // The cursor is closed once every row has been copied into the list.
        query.close();
        return list;
    }
}
