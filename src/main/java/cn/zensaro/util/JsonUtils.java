/*
 * Wraps two Gson instances for converting between JSON and Java objects: gson maps every field,
 * while gsonExposed maps only fields marked @Expose. Callers pick the instance through the method
 * they use. toJsonTree serialises with the exposed instance while both fromJsonElement overloads
 * read with the full one, so a round trip through a tree drops unexposed fields. fromJsonList
 * parses an array and hands each element as text to a caller-supplied ElementParser.
 */
package cn.zensaro.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import cn.zensaro.common.log.Logger;

public final class JsonUtils {

    /**
     * Shared across threads, which Gson supports because an instance keeps no per-call state.
     */
    private static Gson gson = new GsonBuilder().create();
    private static Gson gsonExposed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();


    public static JsonElement toJsonTree(Object obj) {
        return gsonExposed.toJsonTree(obj);
    }

    public static <T> T fromJsonElement(JsonElement jsonElement, TypeToken<T> token) {
        return gson.fromJson(jsonElement, token.getType());
    }

    public static <T> T fromJsonElement(JsonElement jsonElement, Class<T> clazz) {
        return gson.fromJson(jsonElement, clazz);
    }

    public static <T> T fromJson2(String jsonString, TypeToken<T> token) {
        return gson.fromJson(jsonString, token.getType());
    }

    public static <T> T fromJson3(String jsonString, Class<T> clazz) {
        return gson.fromJson(jsonString, clazz);
    }

    /**
     * Returns null when the input parses to no array, when any element's parser result is null, or
     * when any exception is thrown, which is logged. An empty array gives an empty list.
     */
    public static <T> Collection<T> fromJsonList(String json, ElementParser<T> parser) {
        Collection<T> results = null;
        try {
            JsonArray array = fromJson3(json, JsonArray.class);
            if (array == null)
                return null;

            results = new ArrayList<T>();
            for (JsonElement obj : array) {
                // Each element is serialised back to a string so the parser works on plain JSON
                // text.
                T entity = parser.fromJson(obj.toString());
                if (entity == null)
                    return null;
                results.add(entity);
            }
        } catch (Exception e) {
            Logger.error(strings[0], strings[1] + e.getMessage());
            e.printStackTrace();
            results = null;
        }
        return results;
    }


    public static Map<String, String> fromJsonToMap(String json) throws JsonSyntaxException {
        // The anonymous TypeToken subclass keeps the Map<String, String> type argument at runtime
        // so Gson knows the key and value types.
        return gson.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
    }

    /**
     * Only fields annotated with {@code @Expose} are read.
     */
    public static <T> T fromJsonExposed(String json, TypeToken<T> token) {
        return gsonExposed.fromJson(json, token.getType());
    }

    /**
     * Only fields annotated with {@code @Expose} are read.
     */
    public static <T> T fromJsonExposed(String json, Class<T> clazz) {
        return gsonExposed.fromJson(json, clazz);
    }

    public static String toJsonExposed(Object obj) {
        return gsonExposed.toJson(obj);
    }

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Converts one element's JSON text into an entity; returning null makes fromJsonList return
     * null for the whole list.
     */
    public interface ElementParser<T> {
        T fromJson(String json);
    }

    /**
     * Two entries, used as the log tag and message prefix in fromJsonList.
     */
    private static final String[] strings;

    // Decodes the XOR-encoded string table
    static {
        // Decodes two values with key sequence 68, 74, 16, 95, 91 chosen by position modulo 5,
        // storing strs[0] first and strs[1] second, then stops.
        String[] strs=new String[2];
        String sp="";int s=-1,p=0;char[] chars;int tt = 0;
        while(true){
            chars = sp.toCharArray();
            tt=chars.length;
            do{
                char c = chars[p];
                switch(p % 5){
                    case 0:
                        chars[p] = (char)(c ^ 68);
                        break;
                    case 1:
                        chars[p] = (char)(c ^ 74);
                        break;
                    case 2:
                        chars[p] = (char)(c ^ 16);
                        break;
                    case 3:
                        chars[p] = (char)(c ^ 95);
                        break;
                    default:
                        chars[p] = (char)(c ^ 91);
                        break;
                }
                p++;
            }while(tt > p);
            String te = new String(chars);
            te = te.intern();
            switch(s){
                case 0:
                    strs[1] = te;
                    break;
                default:
                    strs[0] = te;
                    s = 0;
                    p=0;sp="";
                    continue;
            }
            break;
        }
        strings = strs;
    }

}
