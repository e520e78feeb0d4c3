package com.bokecc.video.content.popup;

import android.content.Context;

/**
 * The line picker of the portrait player, shown at the given size below its button.
 */
public class LiveSourcePcPortraitPopup extends LiveSourcePcLandscapePopup {

    /**
     * Same list and selection as the landscape picker, at the given size.
     */
    public LiveSourcePcPortraitPopup(Context context, int width, int height) {
        super(context, width, height);
    }
}
