package com.bokecc.video.content.popup;

import android.content.Context;

/**
 * The teacher's roll call; the viewer answers by signing in.
 */
public class RollCallPopup extends NoticePopup {

    public RollCallPopup(Context context) {
        super(context, "签到", "老师发起了签到", "签到");
    }

    /**
     * For the owning screen's teardown; dismissing also notifies the dismiss listener.
     */
    public void onDestroy() {
        dismiss();
    }
}
