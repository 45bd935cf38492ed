package cn.zensaro.biz.send;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;

import cn.zensaro.biz.chatroom.InternalMessage;

/** Hashes and the pieces of SQL the engine builds from column names. */
public final class HashUtil {

	private HashUtil() {
	}

	public static boolean isEmpty(String s) {
		// Blank counts as empty: null, "" or only whitespace.
		return TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim());
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	public static String hash(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// Two hex digits per byte, so MD5's 16 bytes give 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	/** The key a message is queued under: its conversation and local id. */
	public static String hash(InternalMessage message) {
		// The same four fields in this order always give the same key.
		return hash(message.getTargetType() + "/" + message.getTargetAppKey() + "/" + message.getTargetID() + "/" + message.getId());
	}

	/** "a=? AND b=?" for the columns given. */
	public static String buildWhereClause(String[] columns) {
		StringBuilder sb = new StringBuilder();
		for (String column : columns) {
			// The separator goes only between columns; no columns give "".
			if (sb.length() > 0) {
				sb.append(" AND ");
			}
			sb.append(column).append("=?");
		}
		return sb.toString();
	}

	/** "column IN (1,2,3)" for the ids given (numbers only, so nothing else reaches the SQL). */
	public static String buildInClause(String column, Collection<?> ids) {
		StringBuilder sb = new StringBuilder(column).append(" IN (");
		boolean first = true;
		for (Object id : ids) {
			if (!first) {
				sb.append(',');
			}
			// Each id must read as a long, else NumberFormatException is thrown.
			sb.append(Long.parseLong(String.valueOf(id)));
			first = false;
		}
		// No ids give "column IN ()".
		return sb.append(')').toString();
	}
}
