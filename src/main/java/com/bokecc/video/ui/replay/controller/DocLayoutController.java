/*
 * Finds the document view under the given parent, makes it visible and turns off scrolling when
 * the controller is built, then exposes it through getDocView.
 */
package com.bokecc.video.ui.replay.controller;

import android.content.Context;
import android.view.View;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.video.R;

public class DocLayoutController {
    DocView mDocView;
    Context mContext;

    public DocLayoutController(Context context, View parent) {
        mContext = context;

        findViews(parent);
    }

    private void findViews(View parent) {
        mDocView = (DocView) parent.findViewById(R.id.live_doc);
        mDocView.setScrollable(false);
        mDocView.setVisibility(View.VISIBLE);
    }

    public DocView getDocView() {
        return mDocView;
    }
}
