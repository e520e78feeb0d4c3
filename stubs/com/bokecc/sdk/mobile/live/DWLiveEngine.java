// Stand-in for the BokeCC live SDK's DWLiveEngine: keeps the application context given at start-up.
package com.bokecc.sdk.mobile.live;

import android.content.Context;

public class DWLiveEngine {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
