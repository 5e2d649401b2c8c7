/*
 * Stores KlassMessage rows in the local SQLite table klassMessage. It uses the database handles
 * inherited from BaseDao: insert writes one entity as a ContentValues row, the two finders run
 * parameterised raw queries and rebuild entities from cursor columns by position, and deleteById
 * removes rows by id inside a transaction. BaseDao must have opened readableDatabase and
 * writableDatabase before any method here runs.
 */
package com.ralrivel.lolteacher.home.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ralrivel.lolteacher.db.BaseDao;
import com.ralrivel.lolteacher.entity.KlassMessage;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class KlassMessageDao extends BaseDao {
    /**
     * Used by insert and deleteById only; both queries spell the table name as a literal, so
     * renaming the table means changing every place.
     */
    private String tableName = "klassMessage";

    public KlassMessageDao(Context context) {
        super(context);
    }

    /**
     * 插入数据
     *
     * @return true：插入成功，false：插入失败
     */
    public boolean insert(KlassMessage klassMessage) {
        // Each key must match a column name in the table; user_name links the row to the user
        // whose rows findAll returns.
        ContentValues values = new ContentValues();
        values.put("id", klassMessage.getId());
        values.put("title", klassMessage.getTitle());
        values.put("content", klassMessage.getContent());
        values.put("createTime", klassMessage.getCreateTime());
        values.put("needMark", klassMessage.getNeedMark());
        values.put("receiver", klassMessage.getReceiver());
        values.put("receiverId", klassMessage.getReceiverId());
        values.put("reason", klassMessage.getReason());
        values.put("user_name", klassMessage.getUserName());
        // SQLiteDatabase.insert returns the new row ID, or -1 on error, so any result of 0 or more
        // is reported as true.
        long result = this.writableDatabase.insert(tableName, null, values);
        if (result > -1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 查询用户的所有数据
     */
    public List<KlassMessage> findAll(String name) throws ParseException {
        KlassMessage klassMessage;
        List<KlassMessage> lists = new ArrayList<KlassMessage>();
        // The name is bound as a parameter, so quotes in it cannot alter the SQL; no matching row
        // gives an empty list, never null.
        String sql = "select * from " + "klassMessage" + " where user_name=?";
        Cursor cursor = this.readableDatabase.rawQuery(sql, new String[]{name});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                klassMessage = new KlassMessage();
                // Columns are read by index 0 to 7, which requires the table's column order to be
                // id, title, content, createTime, needMark, receiver, receiverId, reason;
                // user_name is not copied back into the entity.
                klassMessage.setId(cursor.getString(0));
                klassMessage.setTitle(cursor.getString(1));
                klassMessage.setContent(cursor.getString(2));
                klassMessage.setCreateTime(cursor.getString(3));
                klassMessage.setNeedMark(cursor.getInt(4));
                klassMessage.setReceiver(cursor.getString(5));
                klassMessage.setReceiverId(cursor.getString(6));
                klassMessage.setReason(cursor.getString(7));
                lists.add(klassMessage);
            }
        }
        cursor.close();
        return lists;
    }

    /**
     * 名字查询
     */
    public List<KlassMessage> findByName(String name) throws ParseException {
        KlassMessage klassMessage;
        List<KlassMessage> lists = new ArrayList<KlassMessage>();
        String sql = "select * from " + "klassMessage" + " where chinese_name like ?";
        // The argument is wrapped in %, so any row whose chinese_name contains it matches: for
        // example "ab" becomes %ab% and matches "cabd", and an empty name becomes %% and matches
        // every non-null value.
        Cursor cursor = this.readableDatabase.rawQuery(sql, new String[]{"%" + name + "%"});
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                klassMessage = new KlassMessage();
                klassMessage.setId(cursor.getString(0));
                klassMessage.setTitle(cursor.getString(1));
                klassMessage.setContent(cursor.getString(2));
                klassMessage.setCreateTime(cursor.getString(3));
                klassMessage.setNeedMark(cursor.getInt(4));
                klassMessage.setReceiver(cursor.getString(5));
                klassMessage.setReceiverId(cursor.getString(6));
                klassMessage.setReason(cursor.getString(7));
                lists.add(klassMessage);
            }
        }
        cursor.close();
        return lists;

    }

    /**
     * 删除
     */
    public void deleteById(String id) throws ParseException {
        // The delete commits only because setTransactionSuccessful runs before endTransaction; an
        // id with no row deletes nothing.
        this.writableDatabase.beginTransaction();
        this.writableDatabase.delete(tableName, "id=?", new String[]{id});
        this.writableDatabase.setTransactionSuccessful();
        this.writableDatabase.endTransaction();

    }
}
