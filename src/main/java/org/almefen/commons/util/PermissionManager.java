/*
 * Checks runtime permissions and asks for the missing ones; the result of a request arrives in the
 * activity's onRequestPermissionsResult with the same request code.
 */
package org.almefen.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    public static boolean checkSelfPermission(Context context,String permissionCode){
        return ContextCompat.checkSelfPermission(context, permissionCode) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns the permissions not yet granted, in the order given and keeping duplicates; the list
     * is empty when all are granted or none are passed.
     */
    public static List<String> checkSelfPermissions(Context context, String... permissionCode){
        List<String> permission = new ArrayList<>();
        if (permissionCode!=null&&permissionCode.length>0){
            for (int i = 0;i<permissionCode.length;i++){
                if (!checkSelfPermission(context,permissionCode[i])){
                    permission.add(permissionCode[i]);
                }
            }
        }
        return permission;
    }

    public static void requestPermissions(Context context, int idCode,String...permissions) {
        // The context must be an Activity, or the cast throws.
        ActivityCompat.requestPermissions((Activity) context, permissions,idCode);
    }
}
