/*
 * Parses a reply body of the form {returnCode, error, data}, reports success when returnCode is
 * "0", and reads the data field into objects or lists through GsonUtils.
 */
package com.app.library.http;

import android.text.TextUtils;

import com.app.library.utils.GsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse {

    private String returnCode;
    private String error;
    private String data;

    public JsonResponse(String json) {
        // Null or empty input sets returnCode "-1" and leaves error and data null; malformed JSON
        // throws before any field is set, leaving all three null.
        if (TextUtils.isEmpty(json)) {
            returnCode = "-1";
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                this.data = jsonObject.optString("data");
                this.error = jsonObject.optString("error");
                // A missing returnCode defaults to "-1"; optString turns a nested data object or
                // array into its JSON text for later Gson parsing.
                this.returnCode = jsonObject.optString("returnCode", "-1");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return TextUtils.equals("0", returnCode);
    }

    /**
     * Returns null when data cannot be read; the exception is printed, not thrown.
     */
    public <T> T readObject(Class<T> clz) {
        T object = null;
        try {
            object = GsonUtils.readObject(data, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public <T> List<T> readList(Class<T> clz) {
        List<T> list = null;
        try {
            list = GsonUtils.readList(data, clz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getError() {
        // A null or empty error is replaced by a generic message and kept in the field, so later
        // calls return the same text.
        if (error == null || error.equals("")) {
            error = "未知错误，请稍候再试！";
        }
        return error;
    }

    public String getData() {
        return data;
    }

}
