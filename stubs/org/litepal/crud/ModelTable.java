// Stand-in for LitePal's table mapping (org.litepal): maps a model class to its table. The table is
// named after the class's simple name and has an "id" key plus a column per field of the model
// (declared in the class or its superclasses below LitePalSupport; static and transient fields
// are left out): TEXT for String, INTEGER for int, long and boolean (and their boxed types).
// Fields of other types are not stored.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModelTable {

    private static final Set<String> created = new HashSet<>();

    private ModelTable() {
    }

    /**
     * Every row of the model's table, oldest first, made through the model's constructor with
     * blank arguments and then filled in field by field.
     */
    public static <T> List<T> findAll(SQLiteDatabase db, Class<T> modelClass) {
        String table = ensure(db, modelClass);
        Map<String, Field> fields = fields(modelClass);
        List<T> models = new ArrayList<>();
        try (Cursor cursor = db.query(table, null, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                T model = blank(modelClass);
                for (Field field : fields.values()) {
                    int column = cursor.getColumnIndex(field.getName());
                    if (column >= 0) {
                        field.set(model, read(cursor, column, field.getType()));
                    }
                }
                if (model instanceof LitePalSupport) {
                    ((LitePalSupport) model).assignId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                }
                models.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load " + modelClass.getName(), e);
        }
        return models;
    }

    /**
     * Makes the model's table if this database does not have it yet; returns its name, quoted.
     */
    static synchronized String ensure(SQLiteDatabase db, Class<?> modelClass) {
        String table = quote(modelClass.getSimpleName());
        String key = db.getPath() + "#" + table;
        if (created.add(key)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields(modelClass).values()) {
                sql.append(", ").append(quote(field.getName()))
                        .append(field.getType() == String.class ? " TEXT" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return table;
    }

    /**
     * The model's field values, keyed by column.
     */
    static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields(model.getClass()).values()) {
                Object value = field.get(model);
                String column = field.getName();
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read " + model.getClass().getName(), e);
        }
        return values;
    }

    /**
     * Forgets which tables were made, for a database opened anew.
     */
    public static synchronized void forget() {
        created.clear();
    }

    private static Map<String, Field> fields(Class<?> modelClass) {
        Map<String, Field> fields = new LinkedHashMap<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || !stored(field.getType()) || field.getName().equalsIgnoreCase("id")
                        || fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    /**
     * Float, double, Date and other field types are left out here, unlike LitePal, which stores
     * them as columns too.
     */
    private static boolean stored(Class<?> type) {
        return type == String.class || type == int.class || type == Integer.class || type == long.class
                || type == Long.class || type == boolean.class || type == Boolean.class;
    }

    private static Object read(Cursor cursor, int column, Class<?> type) {
        if (cursor.isNull(column)) {
            if (type == int.class) {
                return 0;
            } else if (type == long.class) {
                return 0L;
            } else if (type == boolean.class) {
                return false;
            }
            return null;
        }
        if (type == String.class) {
            return cursor.getString(column);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(column);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(column);
        }
        return cursor.getInt(column) != 0;
    }

    /**
     * The model made through its declared constructor (the one with fewest parameters), given
     * 0, false, "" or null for each parameter.
     */
    private static <T> T blank(Class<T> modelClass) throws ReflectiveOperationException {
        Constructor<?> chosen = null;
        for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
            if (chosen == null || c.getParameterTypes().length < chosen.getParameterTypes().length) {
                chosen = c;
            }
        }
        if (chosen == null) {
            throw new InstantiationException(modelClass.getName() + " has no constructor");
        }
        Class<?>[] types = chosen.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = blankValue(types[i]);
        }
        chosen.setAccessible(true);
        return modelClass.cast(chosen.newInstance(args));
    }

    private static Object blankValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        } else if (type == char.class) {
            return '\0';
        } else if (type == byte.class) {
            return (byte) 0;
        } else if (type == short.class) {
            return (short) 0;
        } else if (type == int.class) {
            return 0;
        } else if (type == long.class) {
            return 0L;
        } else if (type == float.class) {
            return 0f;
        } else if (type == double.class) {
            return 0d;
        } else if (type == String.class) {
            return "";
        }
        return null;
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
