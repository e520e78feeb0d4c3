// Replacement of the NIM UIKit's AnnouncementHelper: a team announcement is a JSON array of
// entries; makeAnnounceJson adds a new entry to the given array text.
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public final class AnnouncementHelper {

    private AnnouncementHelper() {
    }

    public static String makeAnnounceJson(String announce, String title, String content) {
        JSONArray array = new JSONArray();
        try {
            if (!TextUtils.isEmpty(announce)) {
                array = new JSONArray(announce);
            }
            JSONObject entry = new JSONObject();
            entry.put("id", UUID.randomUUID().toString());
            entry.put("title", title);
            entry.put("content", content);
            entry.put("time", System.currentTimeMillis() / 1000);
            array.put(entry);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }
}
