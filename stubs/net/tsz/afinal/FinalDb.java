/*
 * Replacement for the afinal library's FinalDb (afinal is served by no registry): a small SQLite
 * object store in afinal.db. A class maps to the table named after it ('.' -> '_'), one column per
 * field of a plain type; the key is the @Id field, else a field named id or _id (an int key
 * auto-increments). Only the members the app calls are here.
 */
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.annotation.sqlite.Id;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {

	private static FinalDb instance;

	private final Context appContext;
	private final SQLiteDatabase db;
	private final Set<Class<?>> checkedTables = new HashSet<>();

	private FinalDb(Context appContext) {
		this.appContext = appContext;
		this.db = appContext.openOrCreateDatabase("afinal.db", Context.MODE_PRIVATE, null);
	}

	public static synchronized FinalDb create(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.appContext != appContext) {
			instance = new FinalDb(appContext);
		}
		return instance;
	}

	public synchronized void save(Object entity) {
		Table table = table(entity.getClass());
		ContentValues values = table.values(entity, false);
		if (table.autoIncrement) {
			values.remove(table.key.getName());
		}
		long rowId = db.insertOrThrow(table.name, null, values);
		// The new row id is written back into the entity here, unlike afinal, whose save leaves
		// the id unset and only saveBindId binds it.
		if (table.autoIncrement) {
			table.set(entity, table.key, (int) rowId);
		}
	}

	public synchronized void update(Object entity) {
		Table table = table(entity.getClass());
		Object key = table.get(entity, table.key);
		db.update(table.name, table.values(entity, true), table.key.getName() + "=?",
				new String[] { String.valueOf(key) });
	}

	public synchronized void update(Object entity, String strWhere) {
		Table table = table(entity.getClass());
		db.update(table.name, table.values(entity, true), strWhere, null);
	}

	public synchronized <T> T findById(Object id, Class<T> clazz) {
		if (id == null) {
			return null;
		}
		Table table = table(clazz);
		Cursor cursor = db.query(table.name, null, table.key.getName() + "=?",
				new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			T entity = clazz.getDeclaredConstructor().newInstance();
			for (Field field : table.fields) {
				int column = cursor.getColumnIndex(field.getName());
				if (column >= 0 && !cursor.isNull(column)) {
					table.set(entity, field, read(cursor, column, field.getType()));
				}
			}
			return entity;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			cursor.close();
		}
	}

	public synchronized void deleteAll(Class<?> clazz) {
		db.delete(table(clazz).name, null, null);
	}

	private static Object read(Cursor cursor, int column, Class<?> type) {
		if (type == String.class) return cursor.getString(column);
		if (type == int.class || type == Integer.class) return cursor.getInt(column);
		if (type == long.class || type == Long.class) return cursor.getLong(column);
		if (type == boolean.class || type == Boolean.class) return cursor.getInt(column) != 0;
		if (type == double.class || type == Double.class) return cursor.getDouble(column);
		return cursor.getFloat(column);
	}

	private Table table(Class<?> clazz) {
		Table table = new Table(clazz);
		if (checkedTables.add(clazz)) {
			db.execSQL(table.createSql());
		}
		return table;
	}

	private static final class Table {
		final String name;
		final List<Field> fields = new ArrayList<>();
		Field key;
		final boolean autoIncrement;

		Table(Class<?> clazz) {
			name = clazz.getName().replace('.', '_');
			for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					// Only String, int, long, boolean, double and float fields and their boxed
					// forms get columns, so short, byte, char and Date fields are dropped without
					// notice; afinal also stores those types.
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || columnType(field.getType()) == null) {
						continue;
					}
					field.setAccessible(true);
					fields.add(field);
					if (field.isAnnotationPresent(Id.class)
							|| (key == null && (field.getName().equals("id") || field.getName().equals("_id")))) {
						key = field;
					}
				}
			}
			if (key == null) {
				throw new IllegalArgumentException(clazz + " has no @Id, id or _id field");
			}
			autoIncrement = key.getType() == int.class || key.getType() == Integer.class;
		}

		String createSql() {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
			for (int i = 0; i < fields.size(); i++) {
				Field field = fields.get(i);
				sql.append(i == 0 ? "" : ", ").append(field.getName()).append(' ').append(columnType(field.getType()));
				if (field == key) {
					sql.append(autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
				}
			}
			return sql.append(')').toString();
		}

		ContentValues values(Object entity, boolean skipNulls) {
			ContentValues values = new ContentValues();
			for (Field field : fields) {
				Object value = get(entity, field);
				if (value == null) {
					if (!skipNulls) values.putNull(field.getName());
				} else if (value instanceof Boolean) {
					values.put(field.getName(), (Boolean) value ? 1 : 0);
				} else {
					values.put(field.getName(), value.toString());
				}
			}
			return values;
		}

		Object get(Object entity, Field field) {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		void set(Object entity, Field field, Object value) {
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}

		static String columnType(Class<?> type) {
			if (type == String.class) return "TEXT";
			if (type == int.class || type == Integer.class || type == long.class || type == Long.class
					|| type == boolean.class || type == Boolean.class) return "INTEGER";
			if (type == double.class || type == Double.class || type == float.class || type == Float.class) return "REAL";
			return null;
		}
	}
}
