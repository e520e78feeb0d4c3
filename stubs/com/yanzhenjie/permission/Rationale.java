// Replacement of AndPermission's Rationale: shown before asking for permissions the user has
// refused once.
package com.yanzhenjie.permission;

import android.content.Context;

import java.util.List;

public interface Rationale {

    void showRationale(Context context, List<String> permissions, RequestExecutor executor);
}
