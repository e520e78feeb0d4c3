/*
 * Shows the completed-video download screen by setting its layout on create.
 */
package org.almefen.online.ui.downlaod;

import android.os.Bundle;

import org.almefen.online.R;
import org.almefen.online.ui.base.BaseActivity;

public class VideoDCompleteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dcomplete);
    }
}
