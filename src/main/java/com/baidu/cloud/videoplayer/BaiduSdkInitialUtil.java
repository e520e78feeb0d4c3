/*
 * Registers BAIDU_ACCESS_KEY with the player through the static BDCloudVideoView.setAK when
 * initBdSdk is called.
 */
package com.baidu.cloud.videoplayer;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;

public class BaiduSdkInitialUtil {

    public static void initBdSdk() {
        initialBaiduVideoPlayer();
    }

    private static void initialBaiduVideoPlayer() {
        BDCloudVideoView.setAK(BaiduConstants.BAIDU_ACCESS_KEY);
    }
}
