/*
 * Opens one SQLite database file per signed-in user and wraps its query, insert, update, delete
 * and exec calls so that a SQLException becomes a log line and a neutral result. Every call
 * reaches the database through db(), which reopens it when the user changes, so callers need not
 * track sign-in. The async variants run the same synchronous methods on the Bolts background
 * executor. runInTransaction wraps caller work in begin, mark-successful and end on that database.
 * Returned cursors may be null and are the caller's to close.
 */
package cn.zensaro.biz.conversation2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.Callable;

import bolts.Task;
import cn.jpush.im.android.api.exceptions.JMessageException;
import cn.zensaro.biz.AppContext;
import cn.zensaro.biz.BizConfig;
import cn.zensaro.common.log.Logger;
import cn.zensaro.storage.db.HttpCleaner;

/**
 * Runs the SQL it is given on the signed-in user's database, now or in the background. A
 * statement that fails is logged and answered as no rows (null cursor, 0 or -1).
 */
public final class AsyncSqlHelper {

    private static final String TAG = "AsyncSqlHelper";

    /** Work done inside one transaction. */
    public interface Transaction {
        /**
         * runInTransaction ignores the returned value; a thrown JMessageException rolls the
         * transaction back.
         */
        Object execInTransaction(HttpCleaner db) throws JMessageException;
    }

    /**
     * Shared by all callers and guarded by db()'s class lock; dbUser records whose file is open,
     * with -1 before the first open.
     */
    private static SQLiteDatabase db;
    private static long dbUser = -1;

    private AsyncSqlHelper() {
    }

    private static synchronized SQLiteDatabase db() {
        long uid = BizConfig.getCurrentUserId();
        // Reopens when nothing is open, the handle was closed or another user signed in, e.g. user
        // 42 gets im_42.db in the app's private storage.
        if (db == null || !db.isOpen() || dbUser != uid) {
            db = AppContext.context.openOrCreateDatabase("im_" + uid + ".db", Context.MODE_PRIVATE, null);
            dbUser = uid;
            // Each newly opened handle is passed to HttpCleaner.remember.
            HttpCleaner.remember(db);
        }
        return db;
    }

    public static Cursor query(String table, String[] columns, String selection, String[] args, String groupBy, String orderBy) {
        try {
            // An empty columns array is passed as null, which selects every column; the having
            // clause is null in every call.
            return db().query(table, columns == null || columns.length == 0 ? null : columns, selection, args, groupBy, null, orderBy);
        } catch (SQLException e) {
            Logger.error(TAG, "query failed: " + e.getMessage());
            return null;
        }
    }

    public static Cursor rawQuery(String sql, String[] args) {
        try {
            return db().rawQuery(sql, args);
        } catch (SQLException e) {
            Logger.error(TAG, "query failed: " + e.getMessage());
            return null;
        }
    }

    /** Updates; the answer tells whether any row changed. */
    public static boolean update(String table, ContentValues values, String where, String[] args) {
        try {
            // Zero changed rows also gives false, so false alone doesn't show that the statement
            // failed.
            return db().update(table, values, where, args) > 0;
        } catch (SQLException e) {
            Logger.error(TAG, "update failed: " + e.getMessage());
            return false;
        }
    }

    public static long insert(String table, ContentValues values, int conflictAlgorithm) {
        try {
            // Returns the new row id, or -1 when the insert fails.
            return db().insertWithOnConflict(table, null, values, conflictAlgorithm);
        } catch (SQLException e) {
            Logger.error(TAG, "insert failed: " + e.getMessage());
            return -1;
        }
    }

    public static int delete(String table, String where, String[] args) {
        try {
            return db().delete(table, where, args);
        } catch (SQLException e) {
            Logger.error(TAG, "delete failed: " + e.getMessage());
            return 0;
        }
    }

    public static boolean execute(String sql) {
        try {
            db().execSQL(sql);
            return true;
        } catch (SQLException e) {
            Logger.error(TAG, "statement failed: " + e.getMessage());
            return false;
        }
    }

    public static Task<Cursor> rawQueryAsync(final String sql, final String[] args) {
        // The query runs on a background thread, and a failed query completes the task with a null
        // cursor rather than an error.
        return Task.callInBackground(() -> rawQuery(sql, args));
    }

    public static Task<Cursor> executeAsync(String sql, String[] args) {
        // Same as rawQueryAsync, so the SQL runs as a query that returns a cursor.
        return rawQueryAsync(sql, args);
    }

    public static Task<Boolean> updateAsync(final String table, final ContentValues values, final String where, final String[] args) {
        return Task.callInBackground(() -> update(table, values, where, args));
    }

    public static Task<Long> insertAsync(final String table, final ContentValues values) {
        // Uses CONFLICT_NONE, so a constraint clash ends as -1.
        return Task.callInBackground(() -> insert(table, values, SQLiteDatabase.CONFLICT_NONE));
    }

    /** Deletes; the answer tells whether any row went. */
    public static Task<Boolean> deleteAsync(final String table, final String where, final String[] args) {
        return Task.callInBackground(() -> delete(table, where, args) > 0);
    }

    /** Runs the work in one transaction in the background; it is rolled back when the work throws. */
    public static Task<Void> runInTransaction(final Transaction work) {
        return Task.callInBackground(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The database is picked when the task runs, so if the user changes between the
                // call and the run, the work lands on the new user's file.
                SQLiteDatabase database = db();
                database.beginTransaction();
                try {
                    // The work receives a new HttpCleaner instance, not the database handle.
                    work.execInTransaction(new HttpCleaner());
                    // Reached only when the work returned normally; a thrown exception skips it,
                    // endTransaction then rolls back, and the task ends faulted with that
                    // exception.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
        });
    }
}
