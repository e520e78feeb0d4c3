/*
 * Adds one padded text view to the root showing the room's name as the SDK holds it when initIntro
 * runs; the root must be a ViewGroup.
 */
package com.bokecc.video.ui.live.controller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;

/**
 * The introduction page of the live screen: shows the room's name.
 */
public class IntroLayoutController {
    private final Context mContext;
    private final View mRoot;

    public IntroLayoutController(Context context, View root) {
        mContext = context;
        mRoot = root;
    }

    public void initIntro() {
        TextView title = new TextView(mContext);
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        // Without room info the view is still added, but empty; the text is set once and does not
        // follow later changes.
        if (DWLive.getInstance().getRoomInfo() != null) {
            title.setText(DWLive.getInstance().getRoomInfo().getName());
        }
        ((ViewGroup) mRoot).addView(title);
    }
}
