/*
 * Shows a waiting overlay with a countdown that updates once per second inside the hosting
 * activity's play_state_layout container. show() inflates the overlay and binds its views.
 * setCountDown() then stores the seconds left and posts callback, which redraws the text,
 * decrements duration and reposts itself until nothing is left. At that point
 * OnTimeCountDownOutListener.onOut() fires. A day or more left shows the start time stored by
 * setStartTime() instead. hide() cancels the pending callback and clears the container.
 */
package com.bokecc.video.ui.commons.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bokecc.video.R;

import java.util.Date;

import org.almefen.commons.util.DateTimeUtil;

public class LiveWaitViewHolder {

    private TextView video_name;
    private TextView video_state;
    private TextView time_count_down;
    private RelativeLayout play_state_layout, rl_back;
    private ImageView ibtn_back;
    /**
     * Built without a Looper argument, so it posts to the Looper of the thread that constructs
     * this holder, and callback updates views on that thread.
     */
    private final Handler handler = new Handler();
    private Context context;
    /**
     * Reused across ticks and cleared at the start of each formatting pass.
     */
    private final StringBuilder stringBuilder = new StringBuilder();
    private View view;
    /**
     * Seconds left. callback decrements it once per tick.
     */
    private long duration = 0;
    /**
     * Shown in place of the countdown when 24 hours or more remain. It stays empty until
     * setStartTime parses a value.
     */
    private String startTime = "";
    private OnTimeCountDownOutListener onTimeCountDownOutListener;

    public LiveWaitViewHolder(Context context) {
        this.context = context;
    }

    private boolean isShow = false;

    public boolean isShow() {
        return isShow;
    }

    public LiveWaitViewHolder setShow(boolean show) {
        isShow = show;
        return this;
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * Null or empty input keeps the previous value. Strings containing GMT use the Date(String)
     * constructor. Other strings have Z removed and T replaced by a space before fullFormatSdf
     * parses them. Any exception is printed and swallowed, so startTime stays unchanged.
     */
    public void setStartTime(String startTime) {
        try {
            if (null == startTime || TextUtils.isEmpty(startTime))
                return;
            Date date;
            if (startTime.contains("GMT")) {
                date = new Date(startTime);
            } else {
                date = DateTimeUtil.fullFormatSdf.parse(startTime.replace("Z", "")
                        .replace("T", " "));
            }
            if (null != date) {
                this.startTime = DateTimeUtil.formatYYMMDDHHMMSS(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return context;
    }

    public LiveWaitViewHolder setContext(Context context) {
        this.context = context;
        return this;
    }

    public View getView() {
        return view;
    }

    public LiveWaitViewHolder setView(View view) {
        this.view = view;
        return this;
    }

    public LiveWaitViewHolder show() {
        if (getContext() == null)
            return this;
        play_state_layout = ((Activity) getContext()).findViewById(R.id.play_state_layout);
        // Removes any overlay the container held before, so only this one is shown.
        play_state_layout.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cc_live_wait_layout, play_state_layout, false);
        play_state_layout.addView(view);
        video_name = view.findViewById(R.id.video_name);
        video_state = view.findViewById(R.id.video_state);
        time_count_down = view.findViewById(R.id.time_count_down);
        rl_back = view.findViewById(R.id.rl_back);
        ibtn_back = view.findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(view1 -> {
            if (getContext() != null) {
                ((Activity) getContext()).finish();
            }
        });
        rl_back.setOnClickListener(view12 -> ibtn_back.performClick());
        video_state.setText("直播即将开始");
        isShow = true;
        return this;
    }

    /**
     * Must follow show(), since video_name is only bound there.
     */
    public LiveWaitViewHolder setVideo_name(String video_name) {
        this.video_name.setText(video_name);
        return this;
    }

    public LiveWaitViewHolder hide() {
        // Cancelling first means no tick runs after hiding, even when the container was never
        // bound.
        handler.removeCallbacks(callback);
        if (null != play_state_layout) {
            play_state_layout.removeAllViews();
            play_state_layout.setVisibility(View.GONE);
            isShow = false;
        }
        return this;
    }

    public void setCountDown(long countDown) {
        // Ignored until show() has bound the container.
        if (null == this.play_state_layout)
            return;
        if (countDown > 0) {
            this.play_state_layout.setVisibility(View.VISIBLE);
        } else {
            // For zero or less the container is hidden, but callback is still posted below; it
            // then shows 00:00:00 and calls onOut at once.
            this.play_state_layout.setVisibility(View.GONE);
        }
        setDuration(countDown);
        // Removing before posting keeps a single callback chain when setCountDown is called
        // repeatedly. post runs the first tick immediately rather than after a second.
        this.handler.removeCallbacks(this.callback);
        this.handler.post(this.callback);
    }

    public LiveWaitViewHolder setOnTimeCountDownOutListener(OnTimeCountDownOutListener onTimeCountDownOutListener) {
        this.onTimeCountDownOutListener = onTimeCountDownOutListener;
        return this;
    }

    private Runnable callback = new Runnable() {
        @Override
        public void run() {
            if (getDuration() > 0) {
                stringBuilder.setLength(0);
                // Example: 3725 seconds gives hour 1, minute (3725 - 3600) / 60 = 2, second 5,
                // shown as 01:02:05. 90000 seconds gives hour 25, so the start time is shown
                // instead.
                long hour = getDuration() / 3600;
                long minute = (getDuration() - hour * 3600) / 60;
                long second = (getDuration() - hour * 3600 - minute * 60);
                if (hour >= 24) {
                    time_count_down.setText(startTime);
                    video_state.setText("直播开始时间");
                } else {
                    // Pads single digits only, so hours 10 to 23 print as they are.
                    if (hour < 10) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(hour).append(":");
                    if (minute < 10) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(minute).append(":");
                    if (second < 10) {
                        stringBuilder.append("0");
                    }
                    stringBuilder.append(second);
                    time_count_down.setText(stringBuilder.toString());
                    video_state.setText("直播即将开始");
                }
                // Decrementing after drawing makes the shown value the time left at this tick. The
                // 1000 ms repost spaces ticks about one second apart.
                duration--;
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            } else {
                // The chain ends here without reposting, so onOut runs once for this chain.
                time_count_down.setText("00:00:00");
                if (onTimeCountDownOutListener != null) {
                    onTimeCountDownOutListener.onOut();
                }
            }
        }
    };

    /**
     * Called when callback finds no seconds left.
     */
    public interface OnTimeCountDownOutListener {
        void onOut();
    }
}
