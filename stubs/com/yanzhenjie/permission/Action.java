// Replacement of AndPermission's Action (com.yanzhenjie:permission is not served): the callback the
// adapters pass to onGranted/onDenied.
package com.yanzhenjie.permission;

import java.util.List;

public interface Action {

    void onAction(List<String> permissions);
}
