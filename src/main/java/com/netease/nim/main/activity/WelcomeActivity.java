/*
 * Shows a one-time swipeable guide of three images the first time each app version runs. Otherwise
 * it waits one second, opens MainActivity and finishes. initView picks the path by looking up a
 * SharedPreferences entry keyed by the version name, and it writes that entry on the guide path so
 * later launches skip the guide. The static firstEnter flag is read in onCreate and onResume, and
 * onResume clears it, so the splash and UI-kit wait run once per process. Delayed navigation is
 * posted on one Handler, and onDestroy removes its pending callbacks.
 */
package com.netease.nim.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.netease.nim.main.adapter.WelcomeAdapter;
import com.netease.nim.uikit.ApplicationCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.umeng.UMengInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.almefen.commons.util.ActivityUtil;
import org.almefen.commons.util.PackageUtil;
import org.almefen.commons.util.SharedPreUtils;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.BannerWelcomeRequestBody;
import org.almefen.net.response.BannerResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.util.JsonUtils;

public class WelcomeActivity extends UI {
    private static final String TAG = "WelcomeActivity";

    /**
     * Being static, it survives activity recreation within the process; only the first onResume
     * after process start clears it.
     */
    private static boolean firstEnter = true; // 是否首次进入

    private final Handler handler = new Handler();
    /**
     * Set by showSplashView from onCreate and cleared by the runnable in onResume once the UI kit
     * reports initialization complete.
     */
    private boolean customSplash = false; // 是否自定义闪屏广告页
    private ViewPager view_pager;
    private ArrayList<View> views;
    private TextView tv_to_main;
    /**
     * Index of the selected guide page, written by the page listener and read by the last image's
     * click handler.
     */
    private int curpostion = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initView();
        // Marks the main task as launching; onDestroy sets it back to false.
        ApplicationCache.setMainTaskLaunching(true);
        if (savedInstanceState != null) {
            // Replaces the restored intent with an empty one so a recreated activity does not
            // process the original launch intent again.
            setIntent(new Intent()); // 从堆栈恢复，不再重复解析之前的intent
        }

        if (firstEnter) {
            showSplashView(); // 闪屏
        }
    }

    private void initView() {
        view_pager = findView(R.id.view_pager);
        tv_to_main = findView(R.id.tv_to_main);
        String versionName = PackageUtil.getVersionName(this);
        // A non-empty value means the guide was already shown for this version; the stored value
        // is the version name itself.
        String stringValue = SharedPreUtils.getInstance(getApplicationContext()).getValueBySharedPreferences(versionName, "");
        if (!TextUtils.isEmpty(stringValue)) {
            // Returning launch for this version: open the main screen after 1000 ms without
            // showing the guide.
            goToNextPage(1000);
        } else {
            view_pager.setVisibility(View.VISIBLE);
            tv_to_main.setVisibility(View.VISIBLE);
            tv_to_main.setOnClickListener(v -> {
                goToNextPage(0);
            });
            // Saved before the user sees the guide, so leaving mid-guide still makes the next
            // launch of the same version skip it.
            SharedPreUtils.getInstance(getApplicationContext()).saveValueBySharedPreferences(versionName, versionName);
            addImage();
            // views must be filled by addImage before the adapter is built from it.
            WelcomeAdapter welcomeAdapter = new WelcomeAdapter(this, views);
            view_pager.setAdapter(welcomeAdapter);
            view_pager.addOnPageChangeListener(new MyPageChangeListener());
        }
    }

    private void getImageUrl() {
        BannerWelcomeRequestBody.Builder builder = new BannerWelcomeRequestBody.Builder();
        builder.setProductHistoryId("app_start");
        builder.setClientId("0003");
        builder.signPhp();
        try {
            Map<String, String> map = new HashMap<>();
            try {
                map.put("clientId", builder.getClientId());
                map.put("stamp", "" + builder.getStamp());
                map.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            HttpRequest.getBanner(JsonUtils.getHeaderMap(getApplicationContext(), map), builder.create(), new Request.ResultCakllBack<BannerResponseBody>(this) {
                @Override
                public void success(BannerResponseBody bannerResponseBody) {
                    runOnUiThread(() -> {

                    });

                }

                @Override
                public void onResponse(BannerResponseBody bannerResponseBody) {
                    runOnUiThread(() -> {

                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addImage() {
        views = new ArrayList<>();
        ImageView mImageView;
        // 初始化图片资源
        mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.ic_page1);
        views.add(mImageView);
        mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.ic_page2);
        views.add(mImageView);
        mImageView = new ImageView(this);
        mImageView.setImageResource(R.drawable.ic_page3);
        views.add(mImageView);
        // Only the third image gets a click handler, and it navigates only while the last page is
        // selected; with three views that means curpostion == 2.
        mImageView.setOnClickListener(v -> {
            if (curpostion == views.size() - 1) {
                goToNextPage(0);
            }
        });
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            curpostion = position;
            // Keeps the skip button visible after every page change.
            tv_to_main.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengInitializer.onPause(this);
    }

    /**
     * 展示闪屏界面
     */
    private void showSplashView() {
        customSplash = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the original launch
        // intent.
        setIntent(intent);
    }

    /**
     * **************************************** 生命周期 **********************************
     */

    @Override
    protected void onResume() {
        super.onResume();

        if (firstEnter) {
            firstEnter = false;

            // Reposts itself every 100 ms until NimUIKit reports initialization complete, then
            // clears customSplash.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    if (!NimUIKit.isInitComplete()) {
                        LogUtil.i(TAG, "wait for uikit cache!");
                        new Handler().postDelayed(this, 100);
                        return;
                    }
                    customSplash = false;
                }
            };

            // With a custom splash the first check is deferred by 10 ms; otherwise it runs
            // synchronously inside onResume.
            if (customSplash) {
                new Handler().postDelayed(runnable, 10);
            } else {
                runnable.run();
            }
        }

        UMengInitializer.onResume(this);
    }

    private void goToNextPage(int dealyMills) {
        // Posting on the member handler lets onDestroy cancel a pending navigation; a delay of 0
        // still runs after the current message finishes.
        handler.postDelayed(() -> {
            Intent intent = new Intent();
            intent.setClass(WelcomeActivity.this, org.almefen.online.ui.main.MainActivity.class);
            try {
                ActivityUtil.startActivity(this, intent);
                // Reached only if starting the activity did not throw, so a failed launch leaves
                // the welcome screen open.
                WelcomeActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, dealyMills);
    }

    @Override
    public void finish() {
        super.finish();
        // 覆盖动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with setMainTaskLaunching(true) in onCreate.
        ApplicationCache.setMainTaskLaunching(false);

        // 释放资源
        if (views != null) {
            views.clear();
            views = null;
        }

        if (handler != null) {
            // Passing null removes all callbacks and messages queued on this handler, including a
            // delayed goToNextPage, so MainActivity is not started after destruction.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptied after super has written to it, so a recreated activity receives no saved view or
        // fragment state.
        outState.clear();
    }
}
