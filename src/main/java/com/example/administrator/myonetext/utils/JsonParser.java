/*
 * Joins the recognised words of one dictation result into a single string. Parse errors are
 * printed and swallowed.
 */
package com.example.administrator.myonetext.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//讯飞听写结果：拼接 ws[].cw[0].w
public class JsonParser {

    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // Only the first candidate of each word is used; other candidates in cw are
                // ignored.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
