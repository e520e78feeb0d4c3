/*
 * Explains why a previously denied permission is needed before it is asked for again. The request
 * stays on hold until the user picks continue or cancel in the dialog.
 */
package org.almefen.online.permission;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 再次申请被拒绝过的权限前，先说明原因：继续则重新申请，取消则放弃
 */
public class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        // Maps the permission strings to readable names and joins them with "、"; two groups A and
        // B become "A、B" in the message.
        String names = TextUtils.join("、", Permission.transformText(context, permissions));
        // Not cancelable: continue asks again through executor.execute(), cancel ends the request
        // through executor.cancel().
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("需要" + names + "权限才能继续，请允许")
                .setPositiveButton("继续", (dialog, which) -> executor.execute())
                .setNegativeButton("取消", (dialog, which) -> executor.cancel())
                .show();
    }
}
