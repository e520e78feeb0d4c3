/*
 * Shows a dialog for permissions the user has turned down for good. It offers to open the app's
 * system settings or to give up, using AndPermission's setting service.
 */
package org.almefen.online.permission;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * 权限被永久拒绝时，提示用户去系统设置页打开
 */
public class DefaultPermissionSetting {

    private final Context mContext;

    public DefaultPermissionSetting(Context context) {
        this.mContext = context;
    }

    /**
     * message is shown as given.
     */
    public void showSetting(List<String> permissions, String message) {
        // Taken before the dialog is built, so both buttons act on the same service: execute opens
        // the settings page, cancel ends the request.
        SettingService settingService = AndPermission.permissionSetting(mContext);
        // Not cancelable, so the dialog closes only through one of the two buttons, and each ends
        // the service one way.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("去设置", (dialog, which) -> settingService.execute())
                .setNegativeButton("取消", (dialog, which) -> settingService.cancel())
                .show();
    }
}
