/*
 * Drives the landscape overlay of a live-stream player: a top bar, a right-side control column and
 * a bottom chat bar that hide themselves after five seconds without interaction, through one
 * Runnable posted on a Handler. The constructor looks up the views and wires one shared click
 * listener, and init() must then run to set up the emoji grid, the chat input and the
 * announcement, line-source and definition popups. The host feeds events in through onInitFinish,
 * onNewAnnounce, onSoftKeyChange, OnPlayClick, onBackPressed, onPause and onDestroy. Actions that
 * need the player go back to CcLivePlayActivity when the context is one, and chat text and quality
 * changes go to the DWLive singleton.
 */
package com.bokecc.video.ui.live.manager;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Surface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.video.R;
import com.bokecc.video.content.component.view.BasePopupWindow;
import com.bokecc.video.content.popup.AnnounceLandscapePopup;
import com.bokecc.video.content.popup.DefinitionPopup;
import com.bokecc.video.content.popup.LiveSourcePcLandscapePopup;
import com.bokecc.video.ui.commons.adapter.EmojiAdapter;
import com.bokecc.video.ui.live.activity.CcLivePlayActivity;
import com.bokecc.video.util.EmojiUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


public class CcLiveLandscapeViewManager {

    private TextView mLiveAnnounce, tv_phone_definition;
    private ImageView mLiveClose, ivAnnounceNew;
    private Context mContext;

    private DWLive dwLive;
    private Handler handler;
    private InputMethodManager mImm;

    private Button mEmoji;
    private EditText mInput;
    private LinearLayout mChatLayout;
    private GridView mEmojiGrid;
    private View mRoot;
    private FrameLayout mMaskLayer;
    private RelativeLayout mTopLayout;
    /**
     * Cap on chat characters, used both as the headroom check for emoji taps and as the truncation
     * length for typed or pasted text.
     */
    private short maxInput = 300;
    private Button idPushChatSend;
    private LinearLayout idPushBottom;
    private TextView mTitle;
    private LinearLayout mRightLayout;
    private ImageButton resize;
    private boolean isVideo = true;
    /**
     * Set when the emoji button is pressed while the keyboard is up, so the grid can open only
     * after onSoftKeyChange reports the keyboard closed.
     */
    private boolean isEmoji = false;
    /**
     * Tracks whether the emoji grid is currently visible; hideEmoji and onBackPressed key off this
     * flag rather than the view's own state.
     */
    private boolean isEmojiShow = false;
    private boolean isChat;
    /**
     * Last keyboard state reported through onSoftKeyChange; no other code in this class sets it.
     */
    private boolean isSoftInput = false;

    /**
     * The auto-hide task. Every path that schedules it first removes pending copies, so at most
     * one hide is queued at a time.
     */
    private Runnable runnable = () -> setScreenVisible(false, false);
    private AnnounceLandscapePopup mAnnouncePopup;
    private LiveSourcePcLandscapePopup mLiveSourcePopup;

    /**
     * Shared by the line-source and definition popups so that closing either restarts the
     * five-second countdown; the announcement popup uses its own listener instead.
     */
    private BasePopupWindow.OnPopupDismissListener mOnPopupDismissListener = () -> postDelayScreenDisappear();
    private boolean isPrivate;

    private DefinitionPopup definitionPopup;

    /**
     * rootView is searched for the overlay views, while contentView is kept as the anchor every
     * popup is shown against. The no-argument Handler binds to the constructing thread's Looper,
     * so the auto-hide runs on that thread. The popup fields stay null until init() runs.
     */
    public CcLiveLandscapeViewManager(Context context, View rootView, View contentView, InputMethodManager imm) {
        this.mContext = context;
        this.mRoot = contentView;
        this.mImm = imm;
        mLiveAnnounce = rootView.findViewById(R.id.tv_phone_live_announce);
        mLiveClose = rootView.findViewById(R.id.iv_phone_live_close);
        mEmoji = rootView.findViewById(R.id.id_push_chat_emoji);
        mInput = rootView.findViewById(R.id.id_push_chat_input);
        mChatLayout = rootView.findViewById(R.id.id_push_chat_layout);
        mEmojiGrid = rootView.findViewById(R.id.id_push_emoji_grid);
        mMaskLayer = rootView.findViewById(R.id.id_land_live_push_mask_layer);
        mTopLayout = rootView.findViewById(R.id.rl_top_layout);
        idPushChatSend = rootView.findViewById(R.id.id_push_chat_send);
        idPushBottom = rootView.findViewById(R.id.id_push_bottom);
        mTitle = rootView.findViewById(R.id.tv_phone_live_title);
        mRightLayout = rootView.findViewById(R.id.ll_pc_land_right_layout);
        ivAnnounceNew = rootView.findViewById(R.id.iv_announce_new);
        resize = rootView.findViewById(R.id.resize);
        tv_phone_definition = rootView.findViewById(R.id.tv_phone_definition);
        this.dwLive = DWLive.getInstance();
        this.handler = new Handler();

        setListeners();
    }

    /**
     * Must be called before onNewAnnounce, isAnnouncementShown, onInitFinish or any popup click,
     * because those dereference the popups created here. The title is set only when room info is
     * already available.
     */
    public void init() {
        initEmoji();
        initChatLayout();
        initAnnouncePopup();
        initSourceChangePopup();
        initDefinitionPopup();
        if (DWLive.getInstance().getRoomInfo() != null) {
            mTitle.setText(DWLive.getInstance().getRoomInfo().getName());
        }
    }

    private void setListeners() {
        mLiveAnnounce.setOnClickListener(onLickListener);
        mLiveClose.setOnClickListener(onLickListener);
        tv_phone_definition.setOnClickListener(onLickListener);
        mMaskLayer.setOnClickListener(onLickListener);
        mEmoji.setOnClickListener(onLickListener);
        idPushChatSend.setOnClickListener(onLickListener);
        resize.setOnClickListener(onLickListener);
    }

    private void initEmoji() {
        EmojiAdapter adapter;
        adapter = new EmojiAdapter(mContext);
        adapter.bindData(EmojiUtil.imgs);
        mEmojiGrid.setAdapter(adapter);
        mEmojiGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (mInput == null) {
                return;
            }
            // This check runs before the delete branch, so once fewer than 8 characters of room
            // remain, every cell is refused. With 293 characters, 293 + 8 = 301 > 300, so even the
            // delete cell only shows the toast.
            if (mInput.getText().length() + 8 > maxInput) {
                Toast.makeText(mContext, "字符数超过300字", Toast.LENGTH_SHORT).show();
                return;
            }
            // The last image in EmojiUtil.imgs acts as a backspace rather than an emoji.
            if (position == EmojiUtil.imgs.length - 1) {
                EmojiUtil.deleteInputOne(mInput);
            } else {
                EmojiUtil.addEmoji(mContext, mInput, position);
            }
        });
    }

    private void initChatLayout() {
        // Touching the input opens the chat bar and keyboard, closes the grid and cancels
        // auto-hide. Returning false lets the EditText still handle the touch itself, for cursor
        // placement and focus.
        mInput.setOnTouchListener((v, event) -> {
            showChatLayout();
            hideEmoji();
            handler.removeCallbacks(runnable);
            return false;
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 320 characters keeps the first 300 and puts the cursor at the end.
                // setText fires this watcher again, but the second pass sees exactly maxInput
                // characters and stops.
                String text = mInput.getText().toString();
                if (text.length() > maxInput) {
                    Toast.makeText(mContext, "字符数超过300字", Toast.LENGTH_SHORT).show();
                    mInput.setText(text.substring(0, maxInput));
                    mInput.setSelection(maxInput);
                }
            }
        });
    }

    private void initAnnouncePopup() {
        mAnnouncePopup = new AnnounceLandscapePopup(mContext);
        // Closing the announcement brings the overlay back with its slide-in animation and
        // restarts the countdown.
        mAnnouncePopup.setOnPopupDismissListener(() -> hideAnnounce());
        // Outside taps do not close the announcement; only the back key or code can.
        mAnnouncePopup.setOutsideCancel(false);
        mAnnouncePopup.setKeyBackCancel(true);
        if (dwLive.getAnnouncement() != null) {
            mAnnouncePopup.setAnnounceContent(dwLive.getAnnouncement());
            // The new-announcement marker is shown for any announcement present when init runs.
            ivAnnounceNew.setVisibility(View.VISIBLE);
        }
    }

    private void initSourceChangePopup() {
        mLiveSourcePopup = new LiveSourcePcLandscapePopup(mContext);
        mLiveSourcePopup.setOutsideCancel(true);
        mLiveSourcePopup.setKeyBackCancel(true);
        mLiveSourcePopup.setOnPopupDismissListener(mOnPopupDismissListener);
    }

    private void initDefinitionPopup() {
        definitionPopup = new DefinitionPopup(mContext);
        definitionPopup.setOutsideCancel(true);
        definitionPopup.setKeyBackCancel(true);
        definitionPopup.setOnPopupDismissListener(mOnPopupDismissListener);
    }

    /**
     * Auto-hide is cancelled while the popup is open, and the shared dismiss listener restarts it.
     */
    private void showSourcePopupWindow() {
        handler.removeCallbacks(runnable);
        mLiveSourcePopup.show(mRoot);
    }

    private void showDefinitionWindow() {
        handler.removeCallbacks(runnable);
        definitionPopup.show(mRoot);
    }

    /**
     * Only rotates when the context is the play activity; otherwise the close button does nothing
     * beyond the countdown restart.
     */
    private void changeToPortraitLayout() {
        if (mContext instanceof CcLivePlayActivity) {
            ((CcLivePlayActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The overlay is hidden without animation while the announcement is open, and the player
     * holder is told so it can react.
     */
    private void showAnnounce() {
        mAnnouncePopup.show(mRoot);
        setScreenVisible(false, false);
        if (mContext instanceof CcLivePlayActivity) {
            ((CcLivePlayActivity) mContext).getViewHolder().getViewModel().getVideoPlayerViewHolder().onShowAnnounce();
        }
    }

    public void onShowAnnouce() {
        ivAnnounceNew.setVisibility(View.INVISIBLE);
    }

    private void hideAnnounce() {
        setScreenVisible(true, true);
    }

    /**
     * A disabled announcement gets placeholder text and no marker. Otherwise the marker shows
     * unless isAlreadRead says it was already seen.
     */
    public void onNewAnnounce(boolean isDisable, String content, boolean isAlreadRead) {
        if (isDisable) {
            mAnnouncePopup.setAnnounceContent("暂无公告");
            ivAnnounceNew.setVisibility(View.INVISIBLE);
        } else {
            mAnnouncePopup.setAnnounceContent(content);
            if (isAlreadRead) {
                ivAnnounceNew.setVisibility(View.INVISIBLE);
            } else {
                ivAnnounceNew.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isAnnouncementShown() {
        return mAnnouncePopup.isShown();
    }

    /**
     * Builds one labelled entry per line, numbered from 1 for display while positions stay
     * 0-based. A lineCount of 3 gives three entries, and tapping the second passes position 1 to
     * changeSource. Both popups reset to the first item.
     */
    public void onInitFinish(int lineCount, List<QualityInfo> qualityInfos, Surface surface) {
        final List<String> lineList = new ArrayList<>();
        for (int i = 0; i < lineCount; i++) {
            lineList.add("线路" + (i + 1));
        }
        mLiveSourcePopup.setSelectedItem(0)
                .setAdapterList(lineList)
                .setOnItemClickListener((parent, view, position, id) -> {
                    mLiveSourcePopup.setSelectedItem(position);
                    mLiveSourcePopup.dismiss();
                    if (mContext instanceof CcLivePlayActivity) {
                        ((CcLivePlayActivity) mContext).getViewHolder().getViewModel().getVideoPlayerViewHolder().changeSource(false, position);
                    }
                });

        // The tapped position goes straight to setQuality, so list order must match the quality
        // indices DWLive expects. The restart uses the surface captured when this method ran. On
        // failure the exception is only printed, and the popup already shows the new selection.
        definitionPopup.setSelectedItem(0).setAdapterList(qualityInfos)
                .setOnItemClickListener((parent, view, position, id) -> {
                    definitionPopup.setSelectedItem(position);
                    definitionPopup.dismiss();
                    dwLive.setQuality(position);
                    try {
                        dwLive.restartVideo(surface);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (DWLiveException e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Lets the player move the highlighted line when the source changes outside this popup.
     */
    public void updateSourceSelectItem(int line) {
        mLiveSourcePopup.setSelectedItem(line);
    }

    /**
     * An open emoji grid is closed first and the overlay is left as it is. Otherwise the overlay
     * toggles with animation, and the result is true when it ends up shown and false when it is
     * hidden.
     */
    public boolean OnPlayClick() {
        if (mEmojiGrid.isShown()) {
            hideEmoji();
            return true;
        }
        if (mTopLayout.isShown()) {
            setScreenVisible(false, true);
            return false;
        } else {
            setScreenVisible(true, true);
            return true;
        }
    }

    private void postDelayScreenDisappear() {
        handler.removeCallbacks(runnable);
        // 5 * 1000 ms: the overlay hides five seconds after the last reset unless a later call
        // cancels it.
        handler.postDelayed(runnable, 5 * 1000);
    }

    private void clearChatInput() {
        mInput.setText("");
    }

    /**
     * Showing schedules the auto-hide and, if changePlaySrcVisible, slides each panel in from its
     * own edge. With a top bar 80 px high, it starts at y = -80 and moves to 0 over 300 ms. Hiding
     * always animates outward, and the second argument is ignored on that branch.
     */
    public void setScreenVisible(boolean visible, boolean changePlaySrcVisible) {
        handler.removeCallbacks(runnable);
        if (visible) {
            postDelayScreenDisappear();
            mRightLayout.setVisibility(View.VISIBLE);
            mTopLayout.setVisibility(View.VISIBLE);
            idPushBottom.setVisibility(View.VISIBLE);

            if (changePlaySrcVisible) {
                mTopLayout.startAnimation(
                        getTranslateAnimation(0, 0, mTopLayout.getHeight() * -1, 0, true));

                idPushBottom.startAnimation(
                        getTranslateAnimation(0, 0, idPushBottom.getHeight(), 0, true));
                mRightLayout.startAnimation(
                        getTranslateAnimation(1.5f * mRightLayout.getWidth(), 0, 0, 0, true));
            }
        } else {
            idPushBottom.startAnimation(
                    getTranslateAnimation(0, 0, 0, idPushBottom.getHeight(), false));
            idPushBottom.setVisibility(View.GONE);

            mRightLayout.startAnimation(
                    getTranslateAnimation(0, mRightLayout.getWidth() * 1.5f, 0, 0, false));
            mRightLayout.setVisibility(View.GONE);
            mTopLayout.startAnimation(getTranslateAnimation(0, 0, 0, mTopLayout.getHeight() * -1, false));
            mTopLayout.setVisibility(View.GONE);
        }
    }

    private void sendMsg() {
        // Whitespace is trimmed first, so a message of only spaces counts as empty and is refused
        // with a toast.
        String text = mInput.getText().toString().trim();
        sendChatMsg(text);
    }

    private void sendChatMsg(String text) {
        if (TextUtils.isEmpty(text)) {
            toastOnUiThread("发送信息不能为空");
        } else {
            dwLive.sendPublicChatMsg(text);
        }
        // The input is cleared whether or not the message was sent.
        clearChatInput();
    }

    private void toastOnUiThread(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Deltas are in pixels relative to the view's laid-out position; fillAfter keeps the end
     * position once the 300 ms run finishes.
     */
    private TranslateAnimation getTranslateAnimation(float fromXDelta,
                                                     float toXDelta, float fromYDelta, float toYDelta, boolean fillAfter) {
        TranslateAnimation mHiddenAction = new TranslateAnimation(fromXDelta,
                toXDelta, fromYDelta, toYDelta);
        mHiddenAction.setFillAfter(fillAfter);
        mHiddenAction.setDuration(300);
        return mHiddenAction;
    }

    private void changeVideoAudioStatus() {
        if (mContext instanceof CcLivePlayActivity) {
            ((CcLivePlayActivity) mContext).getViewHolder().getViewModel().getVideoPlayerViewHolder().changeVideoAudioStatus();
        }
    }

    /**
     * Every click restarts the countdown first, then branches on the view id. The definition and
     * emoji branches cancel it again right after, so the overlay stays up while they are open.
     */
    private View.OnClickListener onLickListener = clickView -> {
        postDelayScreenDisappear();
        if (clickView.getId() == R.id.tv_phone_live_announce) {
            showAnnounce();
        } else if (clickView.getId() == R.id.iv_phone_live_close) {
            changeToPortraitLayout();
        } else if (clickView.getId() == R.id.tv_phone_definition) {
            showDefinitionWindow();
        } else if (clickView.getId() == R.id.id_land_live_push_mask_layer) {
            dismissAll();
        } else if (clickView.getId() == R.id.id_push_chat_emoji) {
            emoji();
        } else if (clickView.getId() == R.id.id_push_chat_send) {
            sendMsg();
        } else if (clickView.getId() == R.id.resize) {
            // Leaving full screen is delegated entirely to the listener; with none set, the resize
            // button only resets the countdown.
            if (this.onFullScreenExitListener != null) {
                this.onFullScreenExitListener.onExit();
            }
        }
    };

    /**
     * A tap on the mask closes the keyboard if it is up, leaves chat mode, closes the grid and
     * restarts the countdown.
     */
    private void dismissAll() {
        mMaskLayer.setVisibility(View.GONE);
        if (isSoftInput) {
            mImm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        hideChatLayot();
        hideEmoji();
        postDelayScreenDisappear();
    }

    private void emoji() {
        showEmoji();
        // Cancelled after showEmoji so the overlay stays while the grid or its pending opening is
        // in play.
        handler.removeCallbacks(runnable);
    }

    /**
     * The grid and the keyboard are never opened together. With the keyboard up, only isEmoji is
     * set and the keyboard is dismissed, and onSoftKeyChange(false) then opens the grid.
     */
    private void showEmoji() {
        if (isSoftInput) {
            isEmoji = true;
            mInput.clearFocus();
            mImm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        } else {
            mEmojiGrid.setVisibility(View.VISIBLE);
            isEmojiShow = true;
        }
    }

    private void hideEmoji() {
        if (isEmojiShow) {
            mEmojiGrid.setVisibility(View.GONE);
            isEmojiShow = false;
        }
        postDelayScreenDisappear();
    }

    /**
     * The mask layer appears with the chat bar so that a tap outside the input reaches dismissAll.
     */
    private void showChatLayout() {
        isChat = true;
        mChatLayout.setVisibility(View.VISIBLE);
        mMaskLayer.setVisibility(View.VISIBLE);
        mInput.setFocusableInTouchMode(true);
        mInput.requestFocus();
        mImm.showSoftInput(mInput, 0);
    }


    /**
     * Acts only in chat mode. It drops focus and the mask, but mChatLayout itself keeps its
     * current visibility.
     */
    private void hideChatLayot() {
        if (isChat) {
            AlphaAnimation mHideAction = new AlphaAnimation(0, 1);
            mHideAction.setDuration(300);
            mInput.setFocusableInTouchMode(false);
            mInput.clearFocus();
            mMaskLayer.setVisibility(View.GONE);
            isChat = false;
        }
    }

    /**
     * When the keyboard closes, a pending emoji request opens the grid; otherwise chat mode ends
     * and the countdown restarts. When it opens, hideEmoji schedules the countdown, so the removal
     * must come after it to keep the overlay up while typing.
     */
    public void onSoftKeyChange(boolean isSoft) {
        this.isSoftInput = isSoft;
        if (!this.isSoftInput) {
            if (isEmoji) {
                mEmojiGrid.setVisibility(View.VISIBLE);
                isEmojiShow = true;
                isEmoji = false;
            } else {
                hideChatLayot();
                postDelayScreenDisappear();
            }

        } else {
            hideEmoji();
            handler.removeCallbacks(runnable);
        }

    }

    /**
     * Back is consumed only while the emoji grid is showing; otherwise the host handles it.
     */
    public boolean onBackPressed() {
        if (isEmojiShow) {
            hideEmoji();
            hideChatLayot();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same teardown as a mask tap except that the countdown is not restarted.
     */
    public void onPause() {
        mMaskLayer.setVisibility(View.GONE);
        if (isSoftInput) {
            mImm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
        hideChatLayot();
        hideEmoji();
    }

    public void onDestroy() {
        // Drops any pending hide so it cannot run against views after the host is destroyed.
        handler.removeCallbacks(runnable);
    }

    /**
     * Set by the host; read only when the resize button is clicked.
     */
    private OnFullScreenExitListener onFullScreenExitListener;

    public void setOnFullScreenExitListener(OnFullScreenExitListener onFullScreenExitListener) {
        this.onFullScreenExitListener = onFullScreenExitListener;
    }

    public interface OnFullScreenExitListener {
        void onExit();
    }


    public void onUserCountMsg(int count) {
    }


}
