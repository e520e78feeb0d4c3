// Replacement of AndPermission's invisible request screen: asks Android for the permissions of one
// request and hands the answer back to it.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

public final class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static String[] permissions;
    private static Runnable done;

    static void request(Context context, String[] permissions, Runnable done) {
        PermissionActivity.permissions = permissions;
        PermissionActivity.done = done;
        Intent intent = new Intent(context, PermissionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (permissions == null) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
        Runnable callback = done;
        permissions = null;
        done = null;
        finish();
        if (callback != null) {
            callback.run();
        }
    }
}
