package com.velreto.genwolian.cn.db;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds a table whose columns are the instance fields of a bean class; the field "id" is the
 * primary key, so replace() overwrites a row with the same id.
 */
public class DBUtils {

    /**
     * Columns follow the order getDeclaredFields returns. Only a field named exactly "id" becomes
     * the primary key, and a bean without one gets none.
     */
    public void createTable(SQLiteDatabase db, Class<?> beanClass, String tableName) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
        boolean first = true;
        for (Field field : beanClass.getDeclaredFields()) {
            // Static constants and synthetic fields hold no bean data, so they get no column.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getName()).append(' ').append(columnType(field.getType()));
            if ("id".equals(field.getName())) {
                sql.append(" PRIMARY KEY");
            }
        }
        sql.append(')');
        db.execSQL(sql.toString());
    }

    private String columnType(Class<?> type) {
        // Every type other than String gets INTEGER, boolean and floating types included.
        return type == String.class ? "TEXT" : "INTEGER";
    }
}
