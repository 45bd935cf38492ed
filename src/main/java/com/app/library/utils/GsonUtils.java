/*
 * Parses JSON text into objects or lists through one shared Gson instance.
 */
package com.app.library.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtils {

	private static final Gson gson = new Gson();

	public static <T> T readObject(String json, Class<T> clz) {
		return gson.fromJson(json, clz);
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> readList(String json, Class<T> clz) {
		// Parameterizing List with clz makes Gson build each element as clz rather than as a map.
		return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
	}
}
