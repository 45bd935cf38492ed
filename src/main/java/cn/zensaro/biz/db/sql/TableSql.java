package cn.zensaro.biz.db.sql;

/** The statements that create the engine's tables. */
public final class TableSql {

	private TableSql() {
	}

	/** Creates a conversation's secondary message table (message ids and their receipt state). */
	public static String createStatement(String table) {
		// A second call for an existing table does nothing. msg_id is the primary key.
		return "CREATE TABLE IF NOT EXISTS " + table
				+ " (msg_id INTEGER PRIMARY KEY, server_msg_id INTEGER, unreceipt_count INTEGER, unreceipt_mtime INTEGER)";
	}
}
