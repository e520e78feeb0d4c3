/*
 * Drives the waiting screen shown before a live stream starts. show() inflates a layout into the
 * activity's play_state_layout and wires the back buttons. setCountDown() starts a once-per-second
 * countdown on a Handler, and hide() cancels it and clears the layout. Each tick reads and
 * decrements the shared duration and formats it as HH:MM:SS. When 24 hours or more remain it shows
 * the formatted start time instead, and when the count reaches zero it calls the listener. show()
 * must run first: setCountDown returns early while play_state_layout is null, and setVideo_name
 * needs the inflated views.
 */
package org.almefen.online.ui.live;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Date;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.online.R;

public class LiveWaitViewHolder {
    /**
     * Bound to the looper of the thread that constructs this object; every countdown tick runs
     * there and updates views.
     */
    private final Handler handler = new Handler();
    /**
     * Reused for each tick and cleared with setLength(0) before formatting.
     */
    private final StringBuilder stringBuilder = new StringBuilder();
    /**
     * Remaining seconds. setCountDown and the ticking callback both write it through the
     * synchronized accessors.
     */
    private long duration = 0;
    /**
     * The formatted start time, shown when 24 hours or more remain. It stays empty if it was never
     * set or could not be parsed.
     */
    private String startTime = "";
    private TextView video_name;
    private TextView video_state;
    private TextView time_count_down;
    private boolean isShow = false;
    private ImageView ibtn_back;
    private RelativeLayout rl_back;

    private OnTimeCountDownOutListener onTimeCountDownOutListener;

    public LiveWaitViewHolder(Context context) {
        this.context = context;
    }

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
     * Strings containing "GMT" are parsed with the Date(String) constructor. Other strings have
     * "T" replaced by a space and "Z" removed, then are parsed with fullFormatSdf. Any parse
     * failure is logged and the previous startTime is kept.
     */
    public void setStartTime(String startTime) {

        try {
            if (startTime != null && !TextUtils.isEmpty(startTime)) {
                Date start = null;
                if (startTime.contains("GMT")) {
                    start = new Date(startTime);
                } else {
                    start = DateTimeUtil.fullFormatSdf.parse(startTime.replace("Z", "").replace("T", " "));
                }
                if (start != null)
                    this.startTime = DateTimeUtil.formatYYMMDDHHMMSS(start);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Context context;

    public Context getContext() {
        return context;
    }

    public LiveWaitViewHolder setContext(Context context) {
        this.context = context;
        return this;
    }

    private View view;

    public View getView() {
        return view;
    }

    public LiveWaitViewHolder setView(View view) {
        this.view = view;
        return this;
    }

    private RelativeLayout play_state_layout;

    /**
     * Without a context nothing is built and isShow stays unchanged. Each call clears
     * play_state_layout and inflates a fresh layout, replacing the view references that the
     * countdown uses.
     */
    public LiveWaitViewHolder show() {

        if (getContext() == null)
            return this;

        // The context is cast to Activity, and its layout must contain play_state_layout.
        play_state_layout = ((Activity) getContext()).findViewById(R.id.play_state_layout);
        play_state_layout.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.live_wait_layout, play_state_layout, false);
        play_state_layout.addView(view);
        video_name = view.findViewById(R.id.video_name);
        video_state = view.findViewById(R.id.video_state);
        time_count_down = view.findViewById(R.id.time_count_down);
        rl_back = view.findViewById(R.id.rl_back);
        ibtn_back = view.findViewById(R.id.ibtn_back);

        ibtn_back.setOnClickListener(v -> {
            if (getContext() != null)
                ((Activity) getContext()).finish();
        });
        // Taps on the surrounding area are forwarded to the back button, so both finish the
        // activity.
        rl_back.setOnClickListener(v -> {
            ibtn_back.performClick();
        });
        video_state.setText("直播即将开始");
        isShow = true;
        return this;
    }

    /**
     * Worked example: a duration of 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 5,
     * shown as "01:02:05". From 86400 upward, hour is 24 or more and the start time is shown
     * instead. Each run decrements the duration by one and reposts itself one second later. At
     * zero it shows zeros and notifies the listener without reposting.
     */
    private Runnable callback = new Runnable() {
        @Override
        public void run() {
            if (getDuration() > 0) {
                stringBuilder.setLength(0);
                long hour = getDuration() / 3600;
                long minute = (getDuration() - hour * 3600) / 60;
                long second = getDuration() - hour * 3600 - minute * 60;

                if (hour >= 24) {
                    time_count_down.setText(startTime);
                    video_state.setText("直播开始时间");
                } else {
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

                setDuration(getDuration() - 1);

                // Removing before reposting keeps at most one tick pending.
                handler.removeCallbacks(callback);

                handler.postDelayed(callback, 1000);

            } else {

                time_count_down.setText("00:00:00");
                if (onTimeCountDownOutListener != null)
                    onTimeCountDownOutListener.onOut();
            }
        }
    };


    /**
     * video_name is null until show() has inflated the layout.
     */
    public LiveWaitViewHolder setVideo_name(String video_name) {
        this.video_name.setText(video_name);
        return this;
    }

    /**
     * Pending ticks are always cancelled, but the layout is hidden and isShow cleared only if
     * show() had found play_state_layout.
     */
    public LiveWaitViewHolder hide() {
        handler.removeCallbacks(callback);
        if (play_state_layout != null) {
            play_state_layout.removeAllViews();
            play_state_layout.setVisibility(View.GONE);
            isShow = false;
        }
        return this;
    }

    /**
     * A positive countDown shows the layout. Zero or less hides it, yet the callback still runs
     * once and at once reports the countdown as over. Any pending tick is removed first, so a new
     * countdown replaces the old one.
     */
    public void setCountDown(long countDown) {

        if (play_state_layout == null) {
            return;
        }

        if (countDown > 0) {
            play_state_layout.setVisibility(View.VISIBLE);
        } else {
            play_state_layout.setVisibility(View.GONE);
        }
        setDuration(countDown);


        handler.removeCallbacks(callback);
        handler.post(callback);
    }


    public LiveWaitViewHolder setOnTimeCountDownOutListener(OnTimeCountDownOutListener onTimeCountDownOutListener) {
        this.onTimeCountDownOutListener = onTimeCountDownOutListener;
        return this;
    }

    /**
     * Called when the countdown reaches zero, including when setCountDown was given zero or less.
     */
    public interface OnTimeCountDownOutListener {
        void onOut();
    }
}
