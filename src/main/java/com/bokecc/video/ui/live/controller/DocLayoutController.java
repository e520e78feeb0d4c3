/*
 * Finds the document view inside the given root view, turns its scrolling off and hands that same
 * view to callers.
 */
package com.bokecc.video.ui.live.controller;

import android.content.Context;
import android.view.View;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BaseLayoutController;

public class DocLayoutController extends BaseLayoutController {
	
	private DocView mDocView;
	
	private Context mContext;

	public DocLayoutController(Context context,View rootView) {
		mContext = context;
		// If rootView has no live_doc view, this yields null and the next line fails.
		mDocView = (DocView) rootView.findViewById(R.id.live_doc);
		mDocView.setScrollable(false);
	}
	
	public DocView getDocView(){
		
		return mDocView;
	}

}
