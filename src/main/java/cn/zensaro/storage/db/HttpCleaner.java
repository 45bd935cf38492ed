package cn.zensaro.storage.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Handed to code that runs inside a transaction (which uses the engine's database directly). cleanup()
 * lets go of the open database, which is opened again on next use (for the next signed-in user).
 */
public final class HttpCleaner {

	private static SQLiteDatabase open;

	/** The database in use, remembered so that cleanup() can close it. */
	public static synchronized void remember(SQLiteDatabase db) {
		open = db;
	}

	public static synchronized void cleanup() {
		if (open != null && open.isOpen()) {
			open.close();
		}
		// Cleared even if the database was already closed, so a second cleanup() does nothing.
		open = null;
	}
}
