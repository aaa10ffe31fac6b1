/*
 * Converts JSON arrays into typed lists with a shared Gson instance. Both jsonArrayToListBean
 * overloads end in GsonjsonToArrayList.
 */
package com.example.administrator.myonetext.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class JSONUtils {
    private static final Gson gson = new Gson();

    public static <T> ArrayList<T> GsonjsonToArrayList(String json, Class<T> clazz) {
        // Generic types are erased at runtime, so TypeToken builds ArrayList<clazz> explicitly.
        // Without it, Gson would produce maps instead of clazz objects.
        return gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
    }

    public static <T> List<T> jsonArrayToListBean(Class<T> clazz, JSONArray array) {
        // Serializes the org.json array back to text so that Gson can parse it.
        return GsonjsonToArrayList(array.toString(), clazz);
    }

    public static <T> List<T> jsonArrayToListBean(Class<T> clazz, String array) {
        return GsonjsonToArrayList(array, clazz);
    }
}
