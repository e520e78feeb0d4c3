/*
 * Runs a live-class screen with a video player on top and a two-tab pager of comment and Q&A
 * fragments below, plus countdown, network-state, sign-in and rating overlays. onCreate locks
 * portrait, registers a network receiver and binds the player views, then the inner ViewHolder
 * reads the live object from the intent, fetches its details, and shows either a countdown or the
 * player. It then opens a real-time messaging link whose callbacks route comments and notices to
 * the fragments or pop dialogs. Two lazily created holders carry all shared state: getViewHolder()
 * owns the player, getPageHolder() owns page views, fragments and the messaging link. Lifecycle
 * callbacks pause, resume, background and release the player.
 */
package org.almefen.online.ui.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.cloud.videoplayer.bar.AdvancedMediaController;
import com.baidu.cloud.videoplayer.ui.viewholder.AdvancedPlayerViewHolder;
import com.bokecc.video.util.DialogUtils;
import com.google.android.material.tabs.TabLayout;
import com.cydalix.HubUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.commons.util.VCProgressDialog;
import org.almefen.net.HttpRequest;
import org.almefen.net.request.LiveInfoRequestBody;
import org.almefen.net.request.LiveScoreRequestBody;
import org.almefen.net.request.LiveSignInRequestBody;
import org.almefen.net.response.LiveInfoResponseBody;
import org.almefen.net.response.LiveResponseBody;
import org.almefen.net.response.LiveScoreResponseBody;
import org.almefen.net.response.LiveSignInResponseBody;
import org.almefen.net.response.VideoResponseBody;
import org.almefen.net.retrofit.Request;
import org.almefen.online.R;
import org.almefen.online.model.Comment;
import org.almefen.online.ui.base.BaseActivity;
import org.almefen.online.util.JsonUtils;
import org.almefen.receiver.NetStateChangedReceiver;

public class LiveActivity extends BaseActivity {

    /**
     * Player-side holder, created on the first getViewHolder() call; lifecycle methods reach the
     * video view and the isPausedByOnPause flag through it.
     */
    private AdvancedPlayerViewHolder viewHolder;
    /**
     * Page-side holder, created lazily; the network listener and onDestroy reach its overlays and
     * messaging link through it.
     */
    private ViewHolder pageHolder;
    private static final String TAG = "LiveActivity";
    /**
     * handleMessage only defers to super; onDestroy clears this handler's queue with
     * removeCallbacksAndMessages(null).
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy; its listener reports an int network
     * state that the switch in registerReceiver maps to player actions.
     */
    private final NetStateChangedReceiver receiver = new NetStateChangedReceiver();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // setStatusBarColor exists only from Lollipop; the translucent flag is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added so the black color actually takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(android.R.color.black));
        }

        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Must come before initViewModes and setViewModels, since findViewById returns null until
        // the layout is set.
        setContentView(R.layout.activity_live);

        registerReceiver();

        // Must run before setViewModels, which hides normalHeaderRl and normalControllerRl; those
        // fields stay null until assigned here.
        initViewModes();

        getPageHolder().setViewModels();

    }

    /**
     * Created on the first call and reused afterwards, so every caller shares one player state for
     * the activity's lifetime.
     */
    public AdvancedPlayerViewHolder getViewHolder() {
        if (viewHolder == null) {
            viewHolder = new AdvancedPlayerViewHolder(this);
        }
        return viewHolder;
    }

    /**
     * Same lazy pattern as getViewHolder; the holder keeps this activity as its context.
     */
    public ViewHolder getPageHolder() {
        if (pageHolder == null) {
            pageHolder = new ViewHolder(this);
        }
        return pageHolder;
    }

    /**
     * Listens for Ethernet, connectivity and Wi-Fi changes. Each change is stored on the player
     * holder, then mapped: 1 resumes playback and hides the network overlay, while 0 and any other
     * value pause playback and show the overlay with that state.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.ethernet.ETHERNET_STATE_CHANGED");
        intentFilter.addAction("android.net.ethernet.STATE_CHANGE");
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(receiver, intentFilter);
        receiver.setOnNetStateChangeListener((netstate) -> {
            Log.i("tag", "On net has changed 1 " + netstate);

            // Stored before the switch, so later getNetstate() reads, such as the one in
            // setViewModels, see the newest value.
            getViewHolder().setNetstate(netstate);
            switch (netstate) {
                default:
                    if (getViewHolder().bdCloudVideoView != null) {
                        getViewHolder().bdCloudVideoView.pause();
                    }

                    // The network overlay is only touched while the countdown overlay is hidden,
                    // so a waiting viewer keeps seeing the countdown.
                    if (!getPageHolder().getWaitViewHolder().isShow()) {
                        if (!getPageHolder().getNetWorkViewHolder().isShow()) {
                            getPageHolder().getNetWorkViewHolder().hide();
                        }
                        getPageHolder().getNetWorkViewHolder().show();
                        getPageHolder().getNetWorkViewHolder().updateState(netstate);
                    }

                    break;
                case 1:
                    if (getViewHolder().bdCloudVideoView != null) {
                        getViewHolder().bdCloudVideoView.start();
                    }
                    // Hides the network overlay only when it is showing and the countdown is not.
                    if (!getPageHolder().getWaitViewHolder().isShow() && getPageHolder().getNetWorkViewHolder().isShow()) {
                        getPageHolder().getNetWorkViewHolder().hide();
                    }
                    break;
                case 0:
                    if (getViewHolder().bdCloudVideoView != null) {
                        getViewHolder().bdCloudVideoView.pause();
                    }

                    if (!getPageHolder().getWaitViewHolder().isShow()) {
                        getPageHolder().getNetWorkViewHolder().show();
                        getPageHolder().getNetWorkViewHolder().updateState(netstate);
                    }
                    break;
            }
        });
    }

    /**
     * Copies the player-area views from activity_live into the player holder's fields; the holder
     * works on these references afterwards.
     */
    private void initViewModes() {
        getViewHolder().ibBack = findViewById(R.id.ibtn_back);
        getViewHolder().rlback = findViewById(R.id.rl_back);
        getViewHolder().tvTitle = findViewById(R.id.tv_top_title);
        getViewHolder().root = findViewById(R.id.root);
        getViewHolder().video_layout = findViewById(R.id.video_layout);
        getViewHolder().mViewHolder = findViewById(R.id.view_holder);
        getViewHolder().mediaController = findViewById(R.id.media_controller_bar);
        getViewHolder().fullHeaderRl = findViewById(R.id.rl_fullscreen_header);
        getViewHolder().fullControllerRl = findViewById(R.id.rl_fullscreen_controller);
        getViewHolder().normalHeaderRl = findViewById(R.id.rl_normalscreen_header);
        getViewHolder().normalControllerRl = findViewById(R.id.rl_normalscreen_controller);
        getViewHolder().headerBar = findViewById(R.id.rl_header_bar);
        getViewHolder().ibScreen = findViewById(R.id.ibtn_screen_control);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Pauses and sets the flag only when the video is actually playing, so onResume restarts
        // only playback that this method stopped, not a video the user paused.
        if (getViewHolder().bdCloudVideoView != null && getViewHolder().bdCloudVideoView.isPlaying()) {
            getViewHolder().isPausedByOnPause = true;
            getViewHolder().bdCloudVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // The flag is set true only in onPause when the video view was non-null, so this start()
        // follows that case.
        if (getViewHolder().isPausedByOnPause) {
            getViewHolder().isPausedByOnPause = false;
            getViewHolder().bdCloudVideoView.start();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.v(TAG, "onRestart");
        if (getViewHolder().bdCloudVideoView != null) {
            // Pairs with enterBackground in onStop.
            getViewHolder().bdCloudVideoView.enterForeground();
        }
    }

    @Override
    protected void onStop() {
        Log.v(TAG, "onStop");
        if (getViewHolder().bdCloudVideoView != null) {
            // Runs before super.onStop so the player is backgrounded while the activity is still
            // in its stopping state.
            getViewHolder().bdCloudVideoView.enterBackground();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player before the reference is dropped below.
        if (getViewHolder().bdCloudVideoView != null) {
            getViewHolder().bdCloudVideoView.stopPlayback();
            getViewHolder().bdCloudVideoView.release();
        }
        getViewHolder().bdCloudVideoView = null;
        if (getViewHolder().bdCloudVideoView != null) {
            getViewHolder().bdCloudVideoView.release();
        }
        // Drops pending messages and callbacks so none run against the destroyed activity.
        handler.removeCallbacksAndMessages(null);
        // Reads the field rather than getWaitViewHolder(), so teardown never creates a new
        // countdown overlay.
        if (getPageHolder().waitViewHolder != null) getPageHolder().waitViewHolder.hide();
        // Pairs with registerReceiver in onCreate, which always registers, so this call has a
        // matching registration.
        unregisterReceiver(receiver);
        // setOnLine errors are swallowed so teardown still reaches super.onDestroy.
        try {
            if (getPageHolder().hubUtil != null) {
                getPageHolder().hubUtil.setOnLine();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPageHolder().hubUtil = null;

        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In fullscreen, Back only scales the player back to normal and returns true to consume
        // the event; otherwise the activity finishes.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 判断是否全屏状态，如果是直接变成竖屏，如果不是直接返回finish
            if (!getViewHolder().isFullScreen) {
                finish();
            } else {
                getViewHolder().scaleToNormal();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Non-static inner class so it can call findViewById, getIntent, runOnUiThread and
     * getSupportFragmentManager on the activity. Holds the page's data: intent extras, fragments,
     * overlays, dialogs and the messaging link.
     */
    private class ViewHolder {
        private VideoResponseBody.ResultBean.CoursesBean.ChaptersBean.NodesBean.VideoBean videoInfo;
        /**
         * Read from the "type" intent extra (0 when absent) and passed to the player holder's
         * setViewModels.
         */
        private int videoType;

        /**
         * Null until initSocial runs after a live-info response with a result; the send listener
         * and onDestroy check it for null.
         */
        private HubUtil hubUtil;
        /**
         * Taken from the "video" intent extra; every request method returns early when it is null.
         */
        private LiveResponseBody.Live liveInfo;

        /**
         * Holds the comment fragment then the Q&A fragment; callbacks find them by instanceof, not
         * by index.
         */
        private List<Fragment> fragments;
        private List<String> titles;
        private PagerAdapter pagerAdapter;
        /**
         * Both overlays are created lazily by their getters below.
         */
        private LiveWaitViewHolder waitViewHolder;
        private LiveNetWorkViewHolder netWorkViewHolder;

        /**
         * One sign-in dialog is reused across repeated sign-in notices.
         */
        private AlertDialog signinDialog;
        private Dialog dialog;

        private RelativeLayout default_layout;
        private LinearLayout base_layout;
        private TabLayout tabLayout;
        private ViewPager viewPager;
        private RelativeLayout play_state_layout;
        private TextView state_text;
        private TextView refresh;
        private Context context;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        /**
         * Binds page views, reads intent extras, shows the network overlay when not connected,
         * starts the live-info request when a live object is present, then builds the pager.
         */
        private void setViewModels() {
            default_layout = findViewById(R.id.default_layout);
            base_layout = findViewById(R.id.base_layout);
            tabLayout = findViewById(R.id.tab_layout);
            viewPager = findViewById(R.id.view_pager);
            play_state_layout = findViewById(R.id.play_state_layout);
            state_text = findViewById(R.id.state_text);
            refresh = findViewById(R.id.retry);

            // The normal-screen header and controller start hidden.
            getViewHolder().normalHeaderRl.setVisibility(View.GONE);
            getViewHolder().normalControllerRl.setVisibility(View.GONE);
            // Used later when the live-info response is handed to the player holder.
            videoType = getIntent().getIntExtra("type", 0);

            // The default layout shows until a 200 response swaps in base_layout.
            default_layout.setVisibility(View.VISIBLE);

            // 1 is the connected state in the receiver's switch; any other stored value shows the
            // state layout and the network overlay.
            if (getViewHolder().getNetstate() != 1) {
                play_state_layout.setVisibility(View.VISIBLE);
                if (!getPageHolder().getNetWorkViewHolder().isShow()) {
                    getNetWorkViewHolder().show();
                    getNetWorkViewHolder().updateState(getViewHolder().getNetstate());
                }
            }

            // Retry re-runs the same request, which hides this button again until a failure.
            refresh.setOnClickListener(v -> requesForLiveInfo());

            liveInfo = (LiveResponseBody.Live) getIntent().getSerializableExtra("video");

            if (liveInfo != null) {
                requesForLiveInfo();
            }

            fragments = new ArrayList<>();
            titles = new ArrayList<>();

            LiveCommentFragment liveCommentFragment = LiveCommentFragment.newInstance();
            // Text typed in the comment fragment goes out through hubUtil; it is dropped while
            // hubUtil is null, that is before initSocial.
            liveCommentFragment.setOnMessageSendListener((msg) -> {
                if (hubUtil != null) {
                    hubUtil.send(msg);
                }
            });
            // Stores the signed-in user's guid in the fragment's comment data.
            liveCommentFragment.getViewHolder().getLiveCommentData().setId(SharedPreference.getUserInfo(getContext()).getGuid());
            fragments.add(liveCommentFragment);
            fragments.add(LiveQaaFragment.newInstance());

            FragmentManager fragmentManager = getSupportFragmentManager();
            // The adapter receives the titles list while it is still empty; the two titles are
            // added below.
            pagerAdapter = new PagerAdapter(fragmentManager, fragments, titles);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.commit();
            viewPager.setAdapter(pagerAdapter);

            titles.add("讨论区");
            titles.add("问答区");

            for (int i = 0; i < titles.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(i)));
            }
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            // getTabAt(0) has a tab here because two titles were added just above.
            tabLayout.getTabAt(0).select();

        }

        /**
         * When the countdown runs out, the overlay hides itself and the player holder starts
         * playback.
         */
        public LiveWaitViewHolder getWaitViewHolder() {
            if (waitViewHolder == null) {
                waitViewHolder = new LiveWaitViewHolder(getContext());
                waitViewHolder.setOnTimeCountDownOutListener(() -> {
                    waitViewHolder.hide();
                    getViewHolder().start();
                });
            }
            return waitViewHolder;
        }

        /**
         * Tapping the network overlay hides the state layout and starts the video if it exists and
         * is not playing.
         */
        public LiveNetWorkViewHolder getNetWorkViewHolder() {
            if (netWorkViewHolder == null) {
                netWorkViewHolder = new LiveNetWorkViewHolder(getContext());
                netWorkViewHolder.setOnClickListener(() -> {
                    play_state_layout.setVisibility(View.GONE);
                    if (getViewHolder().bdCloudVideoView != null && !getViewHolder().bdCloudVideoView.isPlaying()) {
                        getViewHolder().bdCloudVideoView.start();
                    }
                });
            }
            return netWorkViewHolder;
        }

        /**
         * The dialog is created once and reused; any showing copy is dismissed, then a freshly
         * inflated view is set. It cannot be cancelled, so only a successful sign-in request
         * closes it.
         */
        private void showSignInDialog() {

            if (signinDialog == null) {
                signinDialog = new AlertDialog.Builder(getContext()).create();
            }

            if (signinDialog.isShowing()) {
                signinDialog.dismiss();
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_signin, null, false);
            TextView sure = view.findViewById(R.id.sign_in);
            sure.setOnClickListener((v) -> {
                // Passes the dialog itself so the success callback can dismiss it.
                requestForLiveSignIn(signinDialog);
            });

            signinDialog.setCancelable(false);
            signinDialog.setCanceledOnTouchOutside(false);
            signinDialog.setView(view);
            signinDialog.show();

        }

        /**
         * The rating form is built by DialogUtils into the reused dialog. Submitting shows a
         * non-cancelable progress dialog and sends the scores; requestForLiveScore dismisses the
         * progress dialog when the reply or an error arrives.
         */
        private void showCommentDialog() {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.DialogTheme);
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            DialogUtils.getCommentDialog((Activity) getPageHolder().getContext(), dialog, (comment, vedioScore, peopleScore, systemScore) -> {
                VCProgressDialog.show(getContext(), "提交评价中");
                if (VCProgressDialog.getProgressDialog() != null) {
                    VCProgressDialog.getProgressDialog().setCancelable(false);
                    VCProgressDialog.getProgressDialog().setCanceledOnTouchOutside(false);
                }
                requestForLiveScore(comment, vedioScore, peopleScore, systemScore);
            });
        }


        /**
         * Builds the connection query string, creates hubUtil for this live id, hands it to the
         * comment fragment, calls init, then registers callbacks that parse traffic and route it
         * to the fragments or dialogs.
         */
        private void initSocial(String liveId, String photoPath, String roomId, String roleId, String userId, String name) {
            StringBuilder sb = new StringBuilder();
            Map<String, String> param = new HashMap<>();
            param.put("IsDisable", "0");
            param.put("LiveId", liveId);
            param.put("Photopath", photoPath);
            param.put("RoleId", roleId);
            // userId is sent lowercased, and a null userId would throw here.
            param.put("UserId", userId.toLowerCase());
            if (!TextUtils.isEmpty(name)) {
                param.put("UserName", name);
            } else {
                // A missing name is sent as an empty string, so all six keys are always present.
                param.put("UserName", "");
            }
            Set<String> set = param.keySet();
            for (String key : set) {
                try {
                    // Each value is URL-encoded twice in UTF-8, for example "a b" becomes "a+b"
                    // and then "a%2Bb". Key order follows HashMap iteration, not insertion order.
                    sb.append(key).append("=").append(URLEncoder.encode(URLEncoder.encode(param.get(key), "UTF-8"), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("&");
            }
            // Drops the trailing "&"; the map always has six entries, so the builder is never
            // empty here.
            sb.replace(sb.length() - 1, sb.length(), "");
            hubUtil = new HubUtil("http://messaging.example:80/Signalr", liveId, sb.toString());

            // The comment fragment gets hubUtil before init, so it holds the same instance the
            // callbacks below use.
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null && fragments.get(i) instanceof LiveCommentFragment) {
                    ((LiveCommentFragment) fragments.get(i)).getViewHolder().setHubUtil(hubUtil);
                }
            }
            hubUtil.init();
            // Parses the message as a JSON array of comment objects. A missing key throws, ends
            // parsing and keeps the comments already parsed. Results are split by TalkType: 0 goes
            // to the comment fragment, 1 to the Q&A fragment, and any other type is dropped.
            hubUtil.setOnMessageReceiverListener(msg -> {
                Log.i("tag", "message: " + msg);
                List<Comment> comments = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(msg);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Comment comment = new Comment();
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (jsonObject != null) {
                            comment.setContent(jsonObject.getString("Content"))
                                    .setCreateTime(jsonObject.getString("CreateTime"))
                                    .setCreatorDisplayName(jsonObject.getString("CreatorDisplayName"))
                                    .setCreatorId(jsonObject.getString("CreatorId"))
                                    .setDisable(jsonObject.getBoolean("IsDisable"))
                                    .setTalkType(jsonObject.getInt("TalkType"))
                                    .setId(jsonObject.getString("Id"))
                                    .setLiveId(jsonObject.getString("LiveId"))
                                    .setModifierDisplayName(jsonObject.getString("ModifierDisplayName"))
                                    .setModifyTime(jsonObject.getString("ModifyTime"))
                                    .setModifierId(jsonObject.getString("ModifierId"))
                                    .setCreateTime(jsonObject.getString("CreateTime"))
                                    .setPhotoId(jsonObject.getString("PhotoId"))
                                    .setPhotoPath(jsonObject.getString("PhotoPath"))
                                    .setTeacherType(jsonObject.getInt("TeacherType"))
                                    .setRoleId(jsonObject.getString("RoleId"));
                        }
                        comments.add(comment);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<Comment> communities = new ArrayList<>();
                List<Comment> qaas = new ArrayList<>();
                // Example: types [0, 1, 3] give one entry to communities, one to qaas, and the
                // third is dropped.
                for (int i = 0; i < comments.size(); i++) {

                    switch (comments.get(i).getTalkType()) {
                        case 0:
                            communities.add(comments.get(i));
                            break;
                        case 1:
                            qaas.add(comments.get(i));
                            break;
                        default:
                            break;
                    }
                }

                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof LiveCommentFragment) {
                        ((LiveCommentFragment) fragments.get(i)).addComments(communities);
                    }

                    if (fragments.get(i) instanceof LiveQaaFragment) {
                        ((LiveQaaFragment) fragments.get(i)).addComments(qaas);
                    }
                }
            });
            // A send acknowledgement is forwarded only to the comment fragment.
            hubUtil.setOnMessageSendListener(() -> {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) instanceof LiveCommentFragment) {
                        ((LiveCommentFragment) fragments.get(i)).sendMessageSuccess();
                    }
                }
            });
            // type arrives as a string, and a non-numeric value throws NumberFormatException into
            // the catch below. 0 goes to the comment fragment, 1 to the Q&A fragment, 2 opens the
            // sign-in dialog, 4 removes disabled comments, and 5 opens the rating dialog. 3 and
            // other values do nothing.
            hubUtil.setOnNoticeListener((content, doubt, doubtTime, doubtId, doubltDisplayName, user, signInTime, type, onlineCounts) -> {
                try {
                    switch (Integer.valueOf(type)) {
                        case 0:
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof LiveCommentFragment) {
                                    ((LiveCommentFragment) fragments.get(i)).onNotice(content, doubt, doubtTime, doubtId, doubltDisplayName, user, signInTime, type, onlineCounts);
                                }
                            }
                            break;
                        case 1://问答
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof LiveQaaFragment) {
                                    ((LiveQaaFragment) fragments.get(i)).onNotice(content, doubt, doubtTime, doubtId, doubltDisplayName, user, signInTime, type, onlineCounts);
                                }
                            }
                            break;
                        case 2: //签到
                            Log.i("tag", "sign in");
                            // Posted to the UI thread because dialogs must be created and shown
                            // there.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSignInDialog();
                                }
                            });

                            break;
                        case 3:
                            break;
                        case 4:
                            for (int i = 0; i < fragments.size(); i++) {
                                if (fragments.get(i) instanceof LiveCommentFragment) {
                                    ((LiveCommentFragment) fragments.get(i)).removeDisabledComments(content);
                                }
                            }
                            break;
                        case 5: //评论
                            Log.i("tag", "comment");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showCommentDialog();
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Empty messages are ignored, and the loop stops at the first null fragment slot.
            hubUtil.setOnMessagesReceived((msg) -> {
                if (TextUtils.isEmpty(msg)) return;
                if (getContext() == null) return;
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) == null) break;
                    if (fragments.get(i) instanceof LiveCommentFragment) {
                        ((LiveCommentFragment) fragments.get(i)).onMessages(new ArrayList<>());
                    }

                    if (fragments.get(i) instanceof LiveQaaFragment) {
                        ((LiveQaaFragment) fragments.get(i)).onMessages(new ArrayList<Comment>());
                    }
                }
            });

            // Forwards the disabled flag and user id from the message to the comment fragment.
            hubUtil.setOnDisabledListener((msg, disabled) -> {
                if (msg == null) return;
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null && fragments.get(i) instanceof LiveCommentFragment) {
                        ((LiveCommentFragment) fragments.get(i)).hasDisabled(msg.getIsDisable(), msg.getUserId());
                    }
                }
            });


        }

        /**
         * Signs a live-info request, sends it with the signature headers and, on reply, switches
         * between content and error layouts. It then either starts the countdown or hands the
         * result to the player, and finally opens messaging.
         */
        private void requesForLiveInfo() {
            // Returns without a request when the id is null or empty.
            if (liveInfo == null || liveInfo.getId() == null || TextUtils.isEmpty(liveInfo.getId())) return;
            LiveInfoRequestBody.Builder builder = new LiveInfoRequestBody.Builder();
            builder.setLiveId(liveInfo.getId()).sign();
            Map<String, String> params = new HashMap<>();
            // If a signature getter throws, the request still goes out with whatever headers were
            // filled.
            try {
                params.put("clientId", builder.getClientId());
                params.put("stamp", String.valueOf(builder.getStamp()));
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Retry stays hidden while a request is in flight.
                refresh.setVisibility(View.GONE);
                VCProgressDialog.show(getContext(), "");
                HttpRequest.liveInfoByStr(JsonUtils.getHeaderMap(getContext(), params), liveInfo.getId(), new Request.ResultCakllBack<String>(getContext()) {
                    @Override
                    public void success(String liveInfoResponseBody) {
                        runOnUiThread(() -> {
                            LiveInfoResponseBody result = JsonUtils.json2Object(liveInfoResponseBody, LiveInfoResponseBody.class);
                            // Only status 200 shows the content. Any other status keeps the
                            // default layout and shows the server message, or an empty text when
                            // the body could not be parsed.
                            if (result != null && result.getStatusCode() == 200) {
                                base_layout.setVisibility(View.VISIBLE);
                                default_layout.setVisibility(View.GONE);
                            } else {
                                refresh.setVisibility(View.VISIBLE);
                                base_layout.setVisibility(View.GONE);
                                default_layout.setVisibility(View.VISIBLE);
                                state_text.setText(result != null ? result.getMessage() : "");
                            }
                            // A non-200 reply that still carries a result continues below into the
                            // countdown or player setup.
                            if (result == null || result.getResult() == null) {
                                return;
                            }

                            // A positive duration from now to the start time means the live has
                            // not begun, so the countdown is shown. For example, 90 units before
                            // the start, the countdown is set to 90 and the player holder still
                            // receives the result.
                            if (DateTimeUtil.timeDuration(result.getResult().getNowDateTime(), result.getResult().getStartTime()) > 0) {
                                getWaitViewHolder().show().setVideo_name(result.getResult().getName());
                                getWaitViewHolder().setCountDown(DateTimeUtil.timeDuration(result.getResult().getNowDateTime(), result.getResult().getStartTime()));
                                getWaitViewHolder().setStartTime(result.getResult().getStartTime());
                                getViewHolder().setViewModels(videoType, result, getWaitViewHolder().getDuration(), null);
                            } else {
                                // Past the start time, the state layout is hidden unless the
                                // network overlay is up.
                                if (!getNetWorkViewHolder().isShow()) {
                                    play_state_layout.setVisibility(View.GONE);
                                }
                                getViewHolder().setViewModels(videoType, result, getWaitViewHolder().getDuration(), null);
                            }
                            // Every reply with a result calls initSocial, which builds a new
                            // hubUtil and replaces the field.
                            initSocial(liveInfo.getId(), result.getResult().getPhotoPath(), "", "00000000-0000-0000-0000-000000000000", SharedPreference.getUserInfo(ViewHolder.this.getContext()).getGuid(), SharedPreference.getUserInfo(ViewHolder.this.getContext()).getFull_name());

                        });
                    }

                    @Override
                    public void onResponse(String s) {
                        // Closes the progress dialog shown before the call.
                        runOnUiThread(() -> {
                            VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                refresh.setVisibility(View.VISIBLE);
                VCProgressDialog.getProgressDialog().dismiss();
            }
        }


        /**
         * Signs and posts a sign-in with the user's guid and full name. On success it shows a
         * toast and closes the given dialog on the UI thread.
         */
        private void requestForLiveSignIn(Dialog dialog) {
            if (liveInfo == null) return;
            LiveSignInRequestBody.Builder builder = new LiveSignInRequestBody.Builder();
            builder.setLiveId(liveInfo.getId())
                    .setNavigator("")
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid());
            builder.setUserName(SharedPreference.getUserInfo(getContext()).getFull_name())
                    .sign();
            Map<String, String> params = new HashMap<>();
            // Header filling mirrors requesForLiveInfo: a failing getter leaves headers partly
            // filled.
            try {
                params.put("clientId", builder.getClientId());
                params.put("stamp", String.valueOf(builder.getStamp()));
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (VCProgressDialog.getProgressDialog() != null)
                    VCProgressDialog.show(getContext(), "");
                HttpRequest.liveSignIn(JsonUtils.getHeaderMap(getContext(), params), builder.create(), new Request.ResultCakllBack<LiveSignInResponseBody>(getContext()) {
                    @Override
                    public void success(LiveSignInResponseBody liveSignInResponseBody) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(ViewHolder.this.getContext(), "签到成功，可继续观看直播");
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                        });

                    }

                    @Override
                    public void onResponse(LiveSignInResponseBody liveSignInResponseBody) {
                        // Closes the progress dialog only if one exists.
                        runOnUiThread(() -> {
                            if (VCProgressDialog.getProgressDialog() != null)
                                VCProgressDialog.dismiss();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                if (VCProgressDialog.getProgressDialog() != null)
                    VCProgressDialog.dismiss();
            }

        }


        /**
         * Maps the form's scores to the request: vedioScore becomes the teacher score, peopleScore
         * the class teacher score, and systemScore the platform score. The teacher id comes from
         * liveInfo.
         */
        private void requestForLiveScore(String comment, int vedioScore, int peopleScore, int systemScore) {
            if (liveInfo == null) return;
            LiveScoreRequestBody.Builder builder = new LiveScoreRequestBody.Builder();
            builder.setLiveId(liveInfo.getId())
                    .setContent(comment)
                    .setTeacherScore(vedioScore)
                    .setClassTeacherScore(peopleScore)
                    .setPlatformScore(systemScore)
                    .setTeacherId(liveInfo.getTeacherId())
                    .setUserId(SharedPreference.getUserInfo(getContext()).getGuid()).sign();
            Map<String, String> params = new HashMap<>();
            try {
                params.put("clientId", builder.getClientId());
                params.put("stamp", String.valueOf(builder.getStamp()));
                params.put("sign", builder.getSign());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                HttpRequest.liveScore(JsonUtils.getHeaderMap(getContext(), params), builder.create(), new Request.ResultCakllBack<LiveScoreResponseBody>(getContext()) {
                    @Override
                    public void success(LiveScoreResponseBody liveScoreResponseBody) {
                        // The success toast confirms submission; the progress dialog shown in
                        // showCommentDialog is closed in onResponse.
                        runOnUiThread(() -> ToastUtils.show(ViewHolder.this.getContext(), "评价提交成功！"));
                    }

                    @Override
                    public void onResponse(LiveScoreResponseBody liveScoreResponseBody) {
                        runOnUiThread(() -> VCProgressDialog.dismiss());

                    }
                });
            } catch (Exception e) {
                // On a send error the progress dialog is still dismissed, so the user is not left
                // blocked by it.
                e.printStackTrace();
                VCProgressDialog.dismiss();
            }
        }

    }


}
