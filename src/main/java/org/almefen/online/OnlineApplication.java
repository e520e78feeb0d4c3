package org.almefen.online;

import android.app.Application;

import com.baidu.cloud.videoplayer.BaiduSdkInitialUtil;
import com.bokecc.video.profile.GlobalConfig;
import com.netease.nim.uikit.api.NimUIKit;

import org.almefen.db.crud.DaoManager;

/**
 * The app's process: starts the live engine, the Baidu player, the NIM UI kit that
 * WelcomeActivity waits for, and the database.
 */
public class OnlineApplication extends Application {

    @Override
    public void onCreate() {
        // Runs once per process before any activity is created, so these SDKs and the database are
        // ready when WelcomeActivity starts.
        super.onCreate();
        GlobalConfig.init(this);
        BaiduSdkInitialUtil.initBdSdk();
        NimUIKit.init(this);
        DaoManager.getInstance().init(this);
    }
}
