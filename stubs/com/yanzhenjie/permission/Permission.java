// Replacement of AndPermission's Permission helper: readable names of permissions for dialogs.
package com.yanzhenjie.permission;

import android.Manifest;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Permission {

    private Permission() {
    }

    public static List<String> transformText(Context context, List<String> permissions) {
        List<String> texts = new ArrayList<>();
        for (String permission : permissions) {
            String text;
            if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                text = "存储";
            } else if (Manifest.permission.CAMERA.equals(permission)) {
                text = "相机";
            } else if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                text = "麦克风";
            } else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
                text = "电话";
            } else {
                // Other permissions show their raw last segment, such as ACCESS_FINE_LOCATION; the
                // library names every dangerous group, location included.
                text = permission.substring(permission.lastIndexOf('.') + 1);
            }
            if (!texts.contains(text)) {
                texts.add(text);
            }
        }
        return texts;
    }
}
