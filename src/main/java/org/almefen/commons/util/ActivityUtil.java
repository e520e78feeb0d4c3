/*
 * Thin wrappers that start an activity, or start one for a result from an activity or a fragment.
 */
package org.almefen.commons.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class ActivityUtil {

    public static void startActivity(Context context,Intent intent){
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity or the cast throws; the request code comes before the intent
     * here but after it in the fragment variant.
     */
    public static void startActivityForResult(Context context,int code, Intent intent){
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent,code);
    }
    public static void startActivityForResultFromFragment(Fragment fragment,Intent intent,int code){
        fragment.startActivityForResult(intent,code);
    }
}
