/*
 * Shows a portrait splash screen and then opens the main screen after a delay. onCreate creates
 * the inner holder lazily and calls setViewModels. That step first configures the window and
 * layout, then schedules the hand-off to MainActivity on a Handler. The splash activity finishes
 * itself only when the start call returns without throwing.
 */
package org.almefen.online.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.almefen.commons.util.ActivityUtil;
import org.almefen.online.R;
import org.almefen.online.ui.main.MainActivity;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    private ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewHolder().setViewModels();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    public ViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new ViewHolder(this);
        }
        return viewHolder;
    }

    private class ViewHolder {
        /**
         * The no-argument Handler uses the Looper of the thread that creates the holder. Here that
         * is the main thread, through onCreate, so the delayed runnable also runs there.
         */
        private final Handler handler = new Handler();
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private void setViewModels() {
            setActivityProperties();
            goToNextPage();
        }

        private void setActivityProperties() {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // setStatusBarColor and the system-bar background flag exist only from API 21. Older
            // devices therefore keep their default status bar, while the orientation lock and
            // layout below apply on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0xFF282828);
            }
            // The window flags and status bar color are set before the content view is attached.
            // The action bar is hidden afterwards, once the layout is in place.
            setContentView(R.layout.activity_splash);


            if (getSupportActionBar() != null)
                getSupportActionBar().hide();
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
        }


        private void goToNextPage() {
            // Runs 2000 ms after onCreate. finish() follows a successful start, so Back from the
            // main screen does not return to the splash. A failed start leaves the splash open
            // with only a printed stack trace.
            handler.postDelayed(() -> {
                Intent intent = new Intent();
                intent.setClass(getContext(), MainActivity.class);
                try {
                    ActivityUtil.startActivity(getContext(), intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 2000);
        }
    }

}
