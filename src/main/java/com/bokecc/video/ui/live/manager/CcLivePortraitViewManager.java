/*
 * Runs the portrait-mode overlay of a live player: a top bar and a right-side bar that show and
 * hide together with 300 ms slides, hiding themselves 5 seconds after being shown or clicked. The
 * announcement label, the line-change icon and the close icon all go through onViewClick, while
 * the full-screen icon only requests landscape when the context is CcLivePlayActivity. The
 * announcement and line popups are built in init(), which must run before onInitFinish,
 * onNewAnnounce, updateSourceSelectItem or isAnnouncementShown, because those use the popup
 * fields. One Handler and Runnable pair carries the hide timer: opening a popup cancels it, and
 * closing a popup restarts it or shows the bars again.
 */
package com.bokecc.video.ui.live.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;
import com.bokecc.video.content.popup.AnnouncePcPortaritPopup;
import com.bokecc.video.content.popup.LiveSourcePcPortraitPopup;
import com.bokecc.video.ui.live.activity.CcLivePlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.WindowUtil;

public class CcLivePortraitViewManager {

    private final Handler handler = new Handler();

    private Context mContext;

    private RelativeLayout mTopLayout;
    private TextView mTitle;
    private LinearLayout mRightLayout;
    private ImageView ivFullScreen;
    private ImageView ivPortraitLiveChangeLine;
    private ImageView ivPortraitLiveClose;
    private RelativeLayout rlPcPortraitLayout;
    private TextView tvPortraitLiveAnnounce;
    private ImageView ivAnnounceNew;

    private AnnouncePcPortaritPopup mAnnouncePopup;
    private LiveSourcePcPortraitPopup mLiveSourcePopup;
    private View rootView;
    private View parent;

    private InputMethodManager inputMethodManager;
    /**
     * Used by the line popup only: closing it restarts the 5-second hide timer but does not show
     * hidden bars again.
     */
    private final BasePopupWindow.OnPopupDismissListener mOnPopupDismissListener = () -> postDelayScreenDisappear();

    private DWLive dwLive = DWLive.getInstance();

    /**
     * Views are found under parent and listeners are attached right away, but the popups stay null
     * until init() is called.
     */
    public CcLivePortraitViewManager(Context context, View parent, View rootView,
                                     InputMethodManager inputMethodManager) {
        this.mContext = context;
        this.rootView = rootView;
        this.parent = parent;
        this.inputMethodManager = inputMethodManager;
        findViews(parent);
        setListeners();
    }

    private void findViews(View parent) {
        mTopLayout = (RelativeLayout) parent.findViewById(R.id.rl_portrait_live_top_layout);
        ivPortraitLiveClose = (ImageView) parent.findViewById(R.id.iv_portrait_live_close);
        mTitle = (TextView) parent.findViewById(R.id.tv_portrait_live_title);
        tvPortraitLiveAnnounce = (TextView) parent.findViewById(R.id.tv_portrait_live_announce);
        ivAnnounceNew = (ImageView) parent.findViewById(R.id.iv_portrait_announce_new);

        mRightLayout = (LinearLayout) parent.findViewById(R.id.ll_portrait_live_right_layout);
        ivFullScreen = (ImageView) parent.findViewById(R.id.iv_portrait_live_full);
        ivPortraitLiveChangeLine = (ImageView) parent.findViewById(R.id.iv_portrait_live_change_line);
        rlPcPortraitLayout = (RelativeLayout) parent.findViewById(R.id.rl_pc_portrait_layout);
    }

    /**
     * The title is set only if room info is already there; otherwise the text from the layout
     * stays.
     */
    public void init() {
        if (DWLive.getInstance().getRoomInfo() != null) {
            mTitle.setText(DWLive.getInstance().getRoomInfo().getName());
        }

        initAnnouncePopup();
        initSourceChangePopup();
    }

    private void initSourceChangePopup() {
        // The popup is one third of the window in each direction, e.g. a 1080×1920 window gives
        // 360×640.
        mLiveSourcePopup = new LiveSourcePcPortraitPopup(
                mContext,
                (int) (WindowUtil.getWindowWidth(mContext) / 3f),
                (int) (WindowUtil.getWindowHeight(mContext) / 3f)
        );
        mLiveSourcePopup.setOutsideCancel(true);
        mLiveSourcePopup.setKeyBackCancel(true);
        mLiveSourcePopup.setOnPopupDismissListener(this.mOnPopupDismissListener);
    }

    private void setListeners() {
        ivFullScreen.setOnClickListener(view -> {
            if (mContext instanceof CcLivePlayActivity) {
                ((CcLivePlayActivity)mContext).setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        tvPortraitLiveAnnounce.setOnClickListener(this::onViewClick);
        ivPortraitLiveChangeLine.setOnClickListener(this::onViewClick);
        ivPortraitLiveClose.setOnClickListener(this::onViewClick);
    }

    /**
     * Shows or hides the bars based on whether the top bar is shown now, and returns the new
     * state: true means they were just shown.
     */
    public boolean onPlayClick() {
        if (mTopLayout.isShown()) {
            setScreenVisible(false, true);
            return false;
        } else {
            setScreenVisible(true, true);
            return true;
        }
    }

    public void setScreenVisible(boolean isVisible, boolean isAnim) {
        // Any pending auto-hide is cancelled first, so a stale timer cannot hide the bars after
        // this call or cut short the new countdown.
        handler.removeCallbacks(runnable);
        if (isVisible) {
            postDelayScreenDisappear();
            mRightLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
            // Each bar slides in from its own height off screen, the right bar from below and the
            // top bar from above; fillAfter keeps the end position.
            if (isAnim) {
                mRightLayout.startAnimation(getTranslateAnimation(0, 0,
                        mRightLayout.getHeight(), 0, true));
                mTopLayout.startAnimation(getTranslateAnimation(0, 0,
                        mTopLayout.getHeight() * (-1), 0, true));
            }
        } else {
            // Hiding always animates, whatever isAnim is; the view is set GONE right after the
            // animation starts, and fillAfter is false so no offset is left behind.
            mRightLayout.startAnimation(getTranslateAnimation(0, 0, 0,
                    mRightLayout.getHeight(), false));
            mRightLayout.setVisibility(View.GONE);

            mTopLayout.startAnimation(getTranslateAnimation(0, 0, 0,
                    mTopLayout.getHeight() * (-1), false));
            mTopLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Auto-hide task run by postDelayScreenDisappear; it goes through the same hide branch, so it
     * also animates.
     */
    private final Runnable runnable = () -> setScreenVisible(false, false);

    /**
     * Removing the callback first keeps at most one hide pending, so each call restarts the full
     * 5000 ms.
     */
    private void postDelayScreenDisappear() {
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * Deltas are pixels from the view's laid-out position; every animation here lasts 300 ms.
     */
    private TranslateAnimation getTranslateAnimation(float fromXDelta, float toXDelta,
                                                     float fromYDelta, float toYDelta, boolean fillAfter) {
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(fromXDelta, toXDelta,
                fromYDelta, toYDelta);
        mTranslateAnimation.setFillAfter(fillAfter);
        mTranslateAnimation.setDuration(300);
        return mTranslateAnimation;
    }

    private void toastOnUiThread(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each click first restarts the hide timer. The announcement and line branches then override
     * it: showAnnounce hides the bars, and the line popup cancels the timer. The close branch only
     * acts when the context is CcLivePlayActivity.
     */
    public void onViewClick(View v) {
        postDelayScreenDisappear();
        Log.i("tag", "exit");
        if (v.getId() == R.id.tv_portrait_live_announce) {
            showAnnounce();
        } else if (R.id.iv_portrait_live_change_line == v.getId()) {
            showSourcePopupWindow();
        } else if (v.getId() == R.id.iv_portrait_live_close) {
            if (mContext instanceof CcLivePlayActivity) {
                ((CcLivePlayActivity)mContext).getViewHolder().getViewModel()
                        .getExtraViewModel().showClosePopupWindow();
            }
        }
    }

    /**
     * The timer is cancelled after the popup opens so the bars stay while the user picks a line;
     * the dismiss listener starts it again.
     */
    private void showSourcePopupWindow() {
        mLiveSourcePopup.showAsDrop(ivPortraitLiveChangeLine);
        handler.removeCallbacks(runnable);
    }

    /**
     * Needs init() to have created the popup.
     */
    public void updateSourceSelectItem(int position) {
        mLiveSourcePopup.setSelectedItem(position);
    }

    /**
     * Closing the announcement shows the bars again with animation. The new-announcement marker is
     * shown only if an announcement already exists at init.
     */
    private void initAnnouncePopup() {
        mAnnouncePopup = new AnnouncePcPortaritPopup(mContext);
        mAnnouncePopup.setOnPopupDismissListener(new BasePopupWindow.OnPopupDismissListener() {
            @Override
            public void onDismiss() {
                hideAnnounce();
            }
        });
        mAnnouncePopup.setOutsideCancel(true);
        mAnnouncePopup.setKeyBackCancel(true);
        if (dwLive.getAnnouncement() != null) {
            mAnnouncePopup.setAnnounceContent(dwLive.getAnnouncement());
            ivAnnounceNew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The bars are hidden with no timer left pending while the popup is open, and then the player
     * view holder is told the announcement is showing.
     */
    private void showAnnounce() {
        mAnnouncePopup.show(parent);
        setScreenVisible(false, false);
        if (mContext instanceof CcLivePlayActivity) {
            ((CcLivePlayActivity)mContext).getViewHolder().getViewModel().
                    getVideoPlayerViewHolder().onShowAnnounce();
        }
    }

    public void onShowAnnounce() {
        ivAnnounceNew.setVisibility(View.INVISIBLE);
    }

    private void hideAnnounce() {
        setScreenVisible(true, true);
    }

    /**
     * Three outcomes: with no announcement, the placeholder text is set and the marker hidden;
     * otherwise the content is set and the marker is visible only when isRead is false.
     */
    public void onNewAnnounce(boolean isNoAnnounce, String content, boolean isRead) {
        if (isNoAnnounce) {
            mAnnouncePopup.setAnnounceContent("暂无公告");
            ivAnnounceNew.setVisibility(View.INVISIBLE);
        } else {
            mAnnouncePopup.setAnnounceContent(content);
            if (isRead) {
                ivAnnounceNew.setVisibility(View.INVISIBLE);
            } else {
                ivAnnounceNew.setVisibility(View.VISIBLE);
            }
        }

    }

    public void onUserCountMsg(int number) {
    }

    /**
     * Needs init() to have created the popup.
     */
    public boolean isAnnouncementShown() {
        return mAnnouncePopup.isShown();
    }

    /**
     * Builds one entry per line, e.g. lineCount 3 gives "线路1", "线路2", "线路3"; mediaInfos
     * and surface are not read. Selection resets to the first line every call.
     */
    public void onInitFinish(int lineCount, List<QualityInfo> mediaInfos, Surface surface) {
        //初始化切换线路PopupWindow
        List<String> lineList = new ArrayList<>();
        for (int i = 0 ; i < lineCount ; ++ i) {
            lineList.add("线路" + (i + 1));
        }
        // Tapping an item selects it, closes the popup and asks the player to switch source by
        // that zero-based position, so "线路1" is position 0.
        mLiveSourcePopup.setSelectedItem(0).setAdapterList(lineList)
                .setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
                    mLiveSourcePopup.setSelectedItem(position);
                    mLiveSourcePopup.dismiss();
                    if (mContext instanceof CcLivePlayActivity) {
                        ((CcLivePlayActivity)mContext).getViewHolder().getViewModel()
                                .getVideoPlayerViewHolder().changeSource(true, position);
                    }
                });
    }
}
