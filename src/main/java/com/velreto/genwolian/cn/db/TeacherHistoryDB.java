/*
 * Opens the SQLite database for teacher history and creates its one table, with columns taken from
 * TeacherModel.Data.Teacher through DBUtils. getInstance hands out one shared helper, and a
 * version change drops and rebuilds the table, losing stored rows.
 */
package com.velreto.genwolian.cn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;

public class TeacherHistoryDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "tchrhis.db";
    /**
     * 如果修改了数据库结构，请更新此版本号,
     * 在{@link #onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)}中去升级数据库
     */

    private static final int DB_VERSION = 1;

    /**
     * Shared helper returned by getInstance; only the first caller's Context is used to build it.
     */
    private static TeacherHistoryDB instance;

    public static final String TABLE_NAME = "teacherhistory";

    public TeacherHistoryDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * 获取单例对象
     */
    public static TeacherHistoryDB getInstance(Context context) {
        if (instance == null) {
            instance = new TeacherHistoryDB(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DBUtils dbUtils = new DBUtils();
        // onCreate runs only when the database file is first made, so a field added to Teacher
        // reaches existing installs only after DB_VERSION rises.
        dbUtils.createTable(db, TeacherModel.Data.Teacher.class, TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
