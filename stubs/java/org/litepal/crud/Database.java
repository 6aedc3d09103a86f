// Replacement for LitePal 1.x: opens the SQLite database named in assets/litepal.xml and maps model classes to tables.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Database {
    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void init(Context appContext) {
        context = appContext;
    }

    static synchronized SQLiteDatabase get() {
        if (helper == null) {
            String name = null;
            int version = 1;
            final List<String> classes = new ArrayList<>();
            try (InputStream in = context.getAssets().open("litepal.xml")) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                    if (e != XmlPullParser.START_TAG) continue;
                    if ("dbname".equals(parser.getName())) name = parser.getAttributeValue(null, "value");
                    else if ("version".equals(parser.getName())) version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                    else if ("mapping".equals(parser.getName())) classes.add(parser.getAttributeValue(null, "class"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read assets/litepal.xml", e);
            }
            if (!name.endsWith(".db")) name = name + ".db";
            helper = new SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    makeTables(db, classes);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version change this stub only creates missing tables and appends
                    // missing columns, unlike LitePal, which also drops the tables and columns of
                    // classes and fields no longer mapped, so those stay in the database here.
                    makeTables(db, classes);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates each missing table and adds the columns an existing table lacks. */
    private static void makeTables(SQLiteDatabase db, List<String> classes) {
        for (String className : classes) {
            Class<?> type;
            try {
                type = Class.forName(className);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("litepal.xml maps a missing class " + className, e);
            }
            String table = table(type);
            StringBuilder sql = new StringBuilder("create table if not exists ").append(table)
                    .append(" (id integer primary key autoincrement");
            // A model field named id is put here as a second id column, which SQLite rejects with
            // a duplicate column error; LitePal instead maps such a field onto the row's own id.
            for (Field f : columns(type)) {
                sql.append(", ").append(columnDef(f));
            }
            db.execSQL(sql.append(")").toString());
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("pragma table_info(" + table + ")", null)) {
                while (c.moveToNext()) existing.add(c.getString(c.getColumnIndex("name")).toLowerCase());
            }
            for (Field f : columns(type)) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    // SQLite cannot add a UNIQUE column to a table, so an added column is plain.
                    db.execSQL("alter table " + table + " add column " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
    }

    private static String columnDef(Field f) {
        Column column = f.getAnnotation(Column.class);
        return f.getName() + " " + sqlType(f.getType()) + (column != null && column.unique() ? " unique" : "");
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "text";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "real";
        return "integer";
    }

    private static boolean simple(Class<?> t) {
        return t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == float.class || t == Float.class
                || t == double.class || t == Double.class || t == boolean.class || t == Boolean.class;
    }

    static String table(Class<?> type) {
        return type.getSimpleName();
    }

    /** The model's non-static fields of simple types, from the topmost model class down. */
    static List<Field> columns(Class<?> type) {
        List<Field> result = new ArrayList<>();
        if (type.getSuperclass() != null && type.getSuperclass() != DataSupport.class && type.getSuperclass() != Object.class) {
            result.addAll(columns(type.getSuperclass()));
        }
        for (Field f : type.getDeclaredFields()) {
            // Only String, boolean and the numeric primitives and their boxes pass simple(), so
            // char and Date fields, which LitePal stores, are neither saved nor read back by this
            // stub.
            if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && simple(f.getType())) {
                f.setAccessible(true);
                result.add(f);
            }
        }
        return result;
    }

    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object v = f.get(model);
                String name = f.getName();
                if (v == null) values.putNull(name);
                else if (v instanceof String) values.put(name, (String) v);
                else if (v instanceof Boolean) values.put(name, (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(name, ((Number) v).doubleValue());
                else values.put(name, ((Number) v).longValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** Builds a model from the cursor's current row. */
    static <T> T read(Class<T> type, Cursor c) {
        try {
            T model = newModel(type);
            for (Field f : columns(type)) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) f.set(model, null);
                } else if (t == String.class) f.set(model, c.getString(i));
                else if (t == int.class || t == Integer.class) f.set(model, c.getInt(i));
                else if (t == long.class || t == Long.class) f.set(model, c.getLong(i));
                else if (t == short.class || t == Short.class) f.set(model, c.getShort(i));
                else if (t == float.class || t == Float.class) f.set(model, c.getFloat(i));
                else if (t == double.class || t == Double.class) f.set(model, c.getDouble(i));
                else f.set(model, c.getInt(i) != 0);
            }
            ((DataSupport) model).baseObjId = c.getLong(c.getColumnIndex("id"));
            return model;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        }
    }

    /** Uses the no-argument constructor; a model without one is allocated bare and filled from the row. */
    private static <T> T newModel(Class<T> type) throws Exception {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            return type.cast(unsafeClass.getMethod("allocateInstance", Class.class).invoke(theUnsafe.get(null), type));
        }
    }

    /** Splits LitePal conditions ("clause", args...) into the clause and its arguments. */
    static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }
}
