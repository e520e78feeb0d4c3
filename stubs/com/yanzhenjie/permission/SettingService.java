// Replacement of AndPermission's SettingService: opens the app's system settings page (execute)
// or does nothing (cancel).
package com.yanzhenjie.permission;

public interface SettingService {

    void execute();

    void cancel();
}
