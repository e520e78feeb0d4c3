package com.bokecc.video.content.popup;

import android.content.Context;

/**
 * The announcement popup of the portrait player; same content as the landscape one.
 */
public class AnnouncePcPortaritPopup extends AnnounceLandscapePopup {

    /**
     * Same layout, size and behaviour as its parent; only the type differs.
     */
    public AnnouncePcPortaritPopup(Context context) {
        super(context);
    }
}
