/*
 * Groups JSON helpers, header builders, a request signature and a phone number check.
 * getJSONObjectKeyVal and json2Object read JSON with org.json and Gson and turn failures into
 * empty or null results instead of exceptions. getAuthentic joins the parameters in
 * case-insensitive key order, using the instance itself as the Comparator, appends a fixed suffix
 * and returns the MD5 hex through MD5Util.
 */
package org.almefen.net.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.almefen.commons.util.PackageUtil;
import org.almefen.net.security.md5.MD5Util;

public class JsonUtils implements Comparator {
    /**
     * Fixed suffix appended to the joined parameters before hashing in getAuthentic.
     */
    private String myInternalSecrectKey = "SIGN_SALT_PLACEHOLDER";

    /**
     * 获取json_object中的某个节点的值
     *
     * @param str              json_str
     * @param json_object_name json_object_name
     */
    public static String getJSONObjectKeyVal(String str, String json_object_name) {
        JSONObject jsonObject = null;
        try {
            // Unparseable input only prints the stack trace; jsonObject stays null and an empty
            // string is returned.
            jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json_object_val = "";
        if (null == jsonObject) {
            return json_object_val;
        }
        if (json_object_name == null) {
            return json_object_val;
        }

        try {
            // get throws JSONException for an absent key, which yields null, while a JSON null
            // yields an empty string; for {"a":null}, key a gives an empty string and key b gives
            // null, and {"a":1} gives "1".
            Object obj = jsonObject.get(json_object_name);
            if ((obj == null) || (obj.equals(null)))
                json_object_val = "";
            else json_object_val = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            json_object_val = null;
        }
        return json_object_val;
    }

    public static <T> T json2Object(String jsonString, Class<T> clazz) {
        T t = null;
        try {
            // A new Gson per call; any exception, malformed JSON included, leaves the result null.
            t = new GsonBuilder()
                    .create()
                    .fromJson(jsonString, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return t;
    }

    public static String jsonVal(String val) {
        // Maps null to an empty string and leaves other values unchanged.
        return val != null ? val : "";
    }

    public static Map<String, String> getHeaderMap(Context context, Map<String, String> param) {
        Gson gson = new Gson();
        Map<String, String> map = new HashMap<>();
        map.put("xk-from", "android");
        map.put("xk-app-version", PackageUtil.getVersionName(context));
        map.put("dfsx-authorize", gson.toJson(param));

        return map;
    }

    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("xk-from", "android");
        map.put("xk-app-version", PackageUtil.getVersionName(context));

        return map;
    }

    public String getAuthentic(TreeMap<String, String> params){
        Set<String> set = params.keySet();
        List<String> list = new ArrayList<String>(set);
        // Re-sorts with compare, so case is ignored: keys B and a come out as a, B, although the
        // TreeMap holds B first.
        Collections.sort(list, this);//按字母排序

        int size = list.size();
        String tempValue = "";
        for (int i = 0; i < size; i++) {
            // No ampersand follows the last pair, giving a=1&B=2 before the suffix; an empty map
            // hashes the suffix alone.
            if (i == size - 1) {
                tempValue += list.get(i) + "=" + params.get(list.get(i));
            } else {
                tempValue += (list.get(i) + "=" + params.get(list.get(i)) + "&");
            }
        }
        tempValue += myInternalSecrectKey;
        return MD5Util.md5(tempValue);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Compares upper-cased toString values, so keys that differ only in case compare equal and
        // keep their order, since Collections.sort is stable.
        String key1 = o1.toString();
        String key2 = o2.toString();
        key1 = key1.toUpperCase();
        key2 = key2.toUpperCase();
        return key1.compareTo(key2);
    }

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles))
            return false;
        // Anything shorter than 11 characters fails before the regex runs.
        if (mobiles.length()<11){
            return false;
        }

        if (TextUtils.isEmpty(mobiles))
            return false;
        // matches must cover the whole string: exactly 11 digits starting with 1, so 12 digits
        // fail.
        return mobiles.matches("[1][0123456789]\\d{9}");
    }
}
