package org.almefen.commons.util;

import android.text.TextUtils;

/**
 * 正则表达式
 */
public class MatchesUtils {

    /**
     * True only when the whole message is #, four letters or digits, a space, one CJK character, a
     * colon and a space, for example #a1B2 张: followed by a space.
     */
    public static boolean isPublicMsg(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        // Such a message has exactly 9 characters, so this length check rejects only shorter
        // strings.
        if (msg.length() < 9) {
            return false;
        }
        if (TextUtils.isEmpty(msg)){
            return false;
        }
        return msg.matches("#([0-9a-zA-Z]){4}\\s[\\u4e00-\\u9fa5]{1}\\:\\s");
    }
}
