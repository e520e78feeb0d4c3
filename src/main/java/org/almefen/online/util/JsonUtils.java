/*
 * Helpers for reading JSON, building request headers, checking phone numbers and signing requests.
 * The parse helpers catch their errors and return an empty string or null instead of throwing.
 * getAuthentic is the only instance method: the class acts as its own comparator, ordering keys
 * case-insensitively before the key=value pairs are joined and hashed with a fixed suffix.
 */
package org.almefen.online.util;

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
     * Returns "" when the text isn't valid JSON or the key is null, but null when the key is
     * absent, because that JSONException leaves res unset.
     */
    public static String getJSONObjectKeyVal(String resposeJSON, String key) {
        JSONObject object = null;
        try {
            object = new JSONObject(resposeJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (object == null) {
            return "";
        }
        if (key == null) {
            return "";

        }
        String res = null;
        try {
            Object val = object.get(key);
            // A JSON null value comes back as the text "null".
            res = val != null ? val.toString() : "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * json字符串转对象
     */
    public static <T> T json2Object(String jsonText, Class<T> objType) {
        T t = null;
        try {
            // Null or empty text returns null without calling Gson, and malformed JSON is caught
            // and also gives null.
            if (jsonText != null && !TextUtils.isEmpty(jsonText)) {
                GsonBuilder gb = new GsonBuilder();//gson构造
                Gson gs = gb.create();//创建
                t = gs.fromJson(jsonText, objType);//将字符串转姐成你想要转换的的类
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * 生成网络请求头部Map，并附带转为json的参数map
     */
    public static Map<String, String> getHeaderMap(Context context, Map<String, String> map) {//传入map
        // The whole parameter map travels as one JSON header value, alongside the two fixed
        // headers that both overloads set.
        Gson gson = new Gson();
        String info = gson.toJson(map);//转为json

        Map<String, String> headerMap = new HashMap<>();//头部map
        headerMap.put("xk-from","android");
        headerMap.put("xk-app-version", PackageUtil.getVersionName(context));

        headerMap.put("dfsx-authorize",info);//将转换后的加入

        return headerMap;
    }

    /**
     * 生成网络请求头部Map
     */
    public static Map<String, String> getHeaderMap(Context context) {
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("xk-from","android");
        headerMap.put("xk-app-version", PackageUtil.getVersionName(context));

        return headerMap;
    }

    /**
     * 检验手机号
     */
    public static boolean isMobileNO(String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            // matches tests the whole string, so anything not exactly 11 characters fails. For
            // example, "13800138000" passes, while "23800138000" fails on its first digit.
            if (number.length() < 11) {
                return false;
            }
            String num = "[1][0123456789]\\d{9}";//"[1]"代表第1位为数字1，第二位为0～9中的任意数字，"\\d{9}"代表后面是可以是0～9的数字，有9位。
            if (number.matches(num)){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 拼接签名
     */
    public  String getAuthentic(TreeMap<String, String> map) {
        // 得到map的key的set集合
        Set<String> set = map.keySet();
        // The TreeMap already orders keys case-sensitively, and re-sorting with compare changes
        // that order. For example, "B" and "a" become "a", "B".
        List<String> keyList = new ArrayList<String>(set);
        // 对得到的key进行排序，忽略大小写
        Collections.sort(keyList, this);

        //拼接字符串 设置终值
        String context = "";
        // Pairs are joined with "&" and the last one has no trailing "&", so {a=1, B=2} gives
        // "a=1&B=2". An empty map hashes only the suffix.
        for (int i = 0, il = keyList.size(); i < il; i++) {
            if(i == keyList.size()-1){
                context += keyList.get(i) + "=" + map.get(keyList.get(i));
            }else {
                context += keyList.get(i) + "=" + map.get(keyList.get(i)) + "&";
            }
        }

        return MD5Util.md5(context + "YOUR_SIGN_SECRET");
    }

    @Override
    public int compare(Object o1, Object o2) {

        // Keys that differ only in case compare equal, and because Collections.sort is stable they
        // keep their TreeMap order.
        return o1.toString().toUpperCase().compareTo(o2.toString().toUpperCase());
    }

    /**
     * 去除null
     */
    public static String jsonVal(String msg) {
        if (msg == null) {
            return "";
        }
        return msg;
    }

}
