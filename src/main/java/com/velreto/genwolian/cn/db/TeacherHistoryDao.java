/*
 * Reads and writes teacher history rows as TeacherModel.Data.Teacher objects through the shared
 * TeacherHistoryDB helper. addData stores one teacher, the two delete methods clear every row or
 * the rows with a given id, and queryData turns every row back into a Teacher marked as history.
 * Each write runs in its own transaction.
 */
package com.velreto.genwolian.cn.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velreto.genwolian.cn.activity.course.model.TeacherModel;

import java.util.ArrayList;
import java.util.List;

public class TeacherHistoryDao {
    /**
     * Static, so every TeacherHistoryDao shares it; each method reassigns it before use, so
     * between calls it just holds the last handle opened.
     */
    private static SQLiteDatabase db;
    private TeacherHistoryDB teacherDB;

    public TeacherHistoryDao(Context context) {
        // Uses the shared helper, so all Dao instances work on the same database.
        teacherDB = TeacherHistoryDB.getInstance(context);
    }

    /**
     * 添加数据
     */
    public void addData(TeacherModel.Data.Teacher teacher) {
        db = teacherDB.getWritableDatabase();
        db.beginTransaction(); // 手动设置开始事务
        ContentValues values = new ContentValues();
        // These seventeen column names must match the ones DBUtils built from Teacher, and
        // queryData reads back the same seventeen.
        values.put("level_label", teacher.getLevel_label());
        values.put("level", teacher.getLevel());
        values.put("specialty_category_name", teacher.getSpecialty_category_name());
        values.put("id", teacher.getId());
        values.put("school", teacher.getSchool());
        values.put("gender", teacher.getGender());
        values.put("birthday", teacher.getBirthday());
        values.put("specialty_id", teacher.getSpecialty_id());
        values.put("mobile", teacher.getMobile());
        values.put("course_price", teacher.getCourse_price());
        values.put("course_min_num", teacher.getCourse_min_num());
        values.put("city_name", teacher.getCity_name());
        values.put("specialty_name", teacher.getSpecialty_name());
        values.put("province_name", teacher.getProvince_name());
        values.put("type", teacher.getType());
        values.put("name", teacher.getName());
        values.put("picture", teacher.getPicture());

        // INSERT OR REPLACE: saving a teacher again replaces the old row only if a unique
        // constraint covers the clashing column; otherwise a second row is added.
        db.replace(TeacherHistoryDB.TABLE_NAME, null, values);

        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成
    }

    /**
     * 删除数据
     */
    public void delData() {
        // A null where clause below removes every row, leaving an empty table for later addData
        // calls.
        db = teacherDB.getWritableDatabase();
        db.beginTransaction(); // 手动设置开始事务
        /**
         * 第一个参数String：表名
         * 第二个参数String：表示删除条件
         * 第三个参数String[]：可以根据String[]内容的排序，来一次删除表中多行数据
         */
        db.delete(TeacherHistoryDB.TABLE_NAME, null, null);
        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成
    }

    /**
     * 删除数据根据 Id 删除
     */
    public void delDataById(String id) {
        // SQLite column names ignore case, so "Id" in the where clause matches the "id" column; an
        // id with no row deletes nothing.
        db = teacherDB.getWritableDatabase();
        db.beginTransaction(); // 手动设置开始事务
        /**
         * 第一个参数String：表名
         * 第二个参数String：表示删除条件
         * 第三个参数String[]：可以根据String[]内容的排序，来一次删除表中多行数据
         */
        db.delete(TeacherHistoryDB.TABLE_NAME, "Id = ?", new String[]{id});
        db.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
        db.endTransaction(); // 处理完成
    }

    /**
     * 始终返回 true
     */

    public boolean queryDataById() {
        return true;
    }

    /**
     * 查询所有数据
     */
    public List<TeacherModel.Data.Teacher> queryData() {
        // An empty table gives an empty list, never null; rows come back in table order, since no
        // sort is given.
        db = teacherDB.getReadableDatabase();
        List<TeacherModel.Data.Teacher> list = new ArrayList<>();
        // Null columns means all columns are returned.
        Cursor cursor = db.query(TeacherHistoryDB.TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            TeacherModel.Data.Teacher teacher = new TeacherModel.Data.Teacher();
            // Each column index is looked up by name for every row, so column order in the table
            // does not matter.
            teacher.setId(cursor.getString(cursor.getColumnIndex("id")));
            teacher.setLevel_label(cursor.getString(cursor.getColumnIndex("level_label")));
            teacher.setLevel(cursor.getString(cursor.getColumnIndex("level")));
            teacher.setSpecialty_category_name(cursor.getString(cursor.getColumnIndex("specialty_category_name")));
            teacher.setSchool(cursor.getString(cursor.getColumnIndex("school")));
            teacher.setGender(cursor.getString(cursor.getColumnIndex("gender")));
            teacher.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
            teacher.setSpecialty_id(cursor.getString(cursor.getColumnIndex("specialty_id")));
            teacher.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
            teacher.setCourse_price(cursor.getString(cursor.getColumnIndex("course_price")));
            teacher.setCourse_min_num(cursor.getString(cursor.getColumnIndex("course_min_num")));
            teacher.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
            teacher.setSpecialty_name(cursor.getString(cursor.getColumnIndex("specialty_name")));
            teacher.setProvince_name(cursor.getString(cursor.getColumnIndex("province_name")));
            teacher.setType(cursor.getString(cursor.getColumnIndex("type")));
            teacher.setName(cursor.getString(cursor.getColumnIndex("name")));
            teacher.setPicture(cursor.getString(cursor.getColumnIndex("picture")));
            // The history flag is never stored by addData; it is set only on objects built here.
            teacher.setHistory(true);
            list.add(teacher);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

}
