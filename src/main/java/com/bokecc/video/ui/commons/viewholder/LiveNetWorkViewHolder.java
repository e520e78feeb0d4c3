/*
 * Shows a network-status overlay inside the hosting activity's play_state_layout container and
 * switches its text by network state. show() must come before updateState(), because show() looks
 * up the container, inflates the overlay and binds the views that updateState() reads. hide()
 * empties the container again. Back taps finish the activity, and return_live taps go to the
 * caller's OnClickListener.
 */
package com.bokecc.video.ui.commons.viewholder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.video.R;

public class LiveNetWorkViewHolder {

    /**
     * Must be an Activity, because show() and the back button cast it; with a null context show()
     * does nothing.
     */
    private Context context;
    private RelativeLayout play_state_layout;
    private TextView video_name;
    private TextView video_state;
    private TextView return_live;
    private RelativeLayout rl_back;
    private ImageView ibtn_back;
    private View view;

    private OnClickListener onClickListener;

    public LiveNetWorkViewHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /**
     * setShow only changes this flag and leaves the views as they are.
     */
    private boolean isShow = false;
    public boolean isShow() {
        return isShow;
    }

    public LiveNetWorkViewHolder setShow(boolean show) {
        isShow = show;
        return this;
    }

    public void show() {
        if (getContext() == null)
            return;
        play_state_layout = ((Activity) getContext()).findViewById(R.id.play_state_layout);
        // Clearing first stops repeated show() calls from stacking overlays, and it also drops any
        // other overlay the container held.
        play_state_layout.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cc_live_network_layout, play_state_layout, false);
        play_state_layout.addView(view);
        return_live = view.findViewById(R.id.return_live);
        video_name = view.findViewById(R.id.video_name);
        video_state = view.findViewById(R.id.video_state);
        rl_back = view.findViewById(R.id.rl_back);
        ibtn_back = view.findViewById(R.id.ibtn_back);
        play_state_layout.setVisibility(View.VISIBLE);
        isShow = true;
        ibtn_back.setOnClickListener(view1 -> {
            if (getContext() != null) {
                ((Activity) getContext()).finish();
            }
        });
        // The whole back area delegates to the icon, so both go through the same finish path.
        rl_back.setOnClickListener(view1 -> ibtn_back.performClick());
        return_live.setOnClickListener(view12 -> {
            if (onClickListener != null)
                onClickListener.onClick();
        });
    }

    public LiveNetWorkViewHolder setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    // 0：移动网络，1：WiFi，其他：无网络
    public void updateState(int networkState) {
        // Relies on the views bound by show(). Only video_name and video_state are null-checked.
        switch (networkState) {
            case 1:
                // WiFi only hides the container and keeps the inflated views and isShow, so a
                // later state can show it again without re-inflating.
                play_state_layout.setVisibility(View.GONE);
                break;
            case 0:
                play_state_layout.setVisibility(View.VISIBLE);
                if (video_name != null)
                    video_name.setText("您正在使用移动网络");
                if (video_state != null)
                    video_state.setText("建议使用Wifi观看，继续观看会耗费通用流量");
                // return_live is visible only in this case and hidden for every other non-WiFi
                // state.
                return_live.setVisibility(View.VISIBLE);
                break;
            default:
                play_state_layout.setVisibility(View.VISIBLE);
                if (video_name != null)
                    video_name.setText("网络无链接");
                if (video_state != null)
                    video_state.setText("请检查网络状态");
                return_live.setVisibility(View.GONE);
                break;
        }
    }

    public LiveNetWorkViewHolder hide() {
        // Before show() this does nothing and leaves isShow unchanged.
        if (null != play_state_layout) {
            play_state_layout.removeAllViews();
            play_state_layout.setVisibility(View.GONE);
            isShow = false;
        }
        return this;
    }

    public interface OnClickListener {
        void onClick();
    }
}
