/*
 * Shows a network-status overlay inside the activity's play_state_layout container. show inflates
 * the overlay and wires its back and return buttons. updateState then switches text and visibility
 * for mobile, normal or missing network, and hide empties and hides the container. updateState and
 * hide rely on show having run first, since show is what looks up the container and the child
 * views.
 */
package org.almefen.online.ui.live;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.almefen.online.R;

public class LiveNetWorkViewHolder {
    private Context context;
    /**
     * Set by show and hide; setShow changes only this flag, not the views.
     */
    private boolean isShow = false;
    private OnClickListener onClickListener;
    private RelativeLayout play_state_layout;
    private TextView video_name;
    private TextView video_state;
    private TextView return_live;
    private ImageView ibtn_back ;
    private RelativeLayout rl_back;
    private View view;
    public LiveNetWorkViewHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public boolean isShow() {
        return isShow;
    }

    public LiveNetWorkViewHolder setShow(boolean isShow) {
        this.isShow = isShow;
        return this;
    }

    public void show() {

        if(getContext() == null) return;
        play_state_layout = ((Activity) getContext()).findViewById(R.id.play_state_layout);
        // The container is emptied before inflating, so repeated show calls replace the overlay
        // instead of stacking copies.
        play_state_layout.removeAllViews();
        // Inflated against the container with attach false, so it gets the container's layout
        // params; addView then attaches it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_network_layout, play_state_layout, false);
        play_state_layout.addView(view);

        return_live = view.findViewById(R.id.return_live);
        video_name = view.findViewById(R.id.video_name);
        video_state = view.findViewById(R.id.video_state);
        rl_back = view.findViewById(R.id.rl_back);
        ibtn_back = view.findViewById(R.id.ibtn_back);
        play_state_layout.setVisibility(View.VISIBLE);
        isShow = true;

        // Back finishes the hosting activity; rl_back forwards to this same handler through
        // performClick.
        ibtn_back.setOnClickListener((v)->{
            if(getContext() != null) {
                 ((Activity)getContext()).finish();
            }
        });
        rl_back.setOnClickListener((v)->{
            ibtn_back.performClick();
        });
        // The listener field is read at click time, so one set after show still receives taps.
        return_live.setOnClickListener((v)->{
            if(onClickListener != null) {
                onClickListener.onClick();
            }
        });
    }


    //网络状态：0：使用移动网络 1：正常 其他：无网络
    public void updateState(int state) {
        // State 1 hides the overlay, and 0 shows the mobile-data warning with the return button.
        // Any other value, such as -1, shows the no-network text and hides the return button.
        switch (state) {
            case 1:
                play_state_layout.setVisibility(View.GONE);
                break;
            case 0:
                play_state_layout.setVisibility(View.VISIBLE);
                if(video_name != null) {
                    video_name.setText("您正在使用移动网络");
                }
                if(video_state != null) {
                    video_state.setText("建议使用Wifi观看，继续观看会耗费通用流量");
                }
                return_live.setVisibility(View.VISIBLE);
                break;
            default:
                play_state_layout.setVisibility(View.VISIBLE);
                if(video_name != null) {
                    video_name.setText("网络无链接");
                }
                if(video_state != null) {
                    video_state.setText("请检查网络状态");
                }
                return_live.setVisibility(View.GONE);

                break;
        }
    }

    public LiveNetWorkViewHolder hide() {
            // Called before show, this does nothing and leaves isShow unchanged.
            if (play_state_layout != null) {
                play_state_layout.removeAllViews();
                play_state_layout.setVisibility(View.GONE);
                isShow = false;
            }
        return this;
    }

    public LiveNetWorkViewHolder setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public interface OnClickListener {
        void onClick();
    }
}
