/*
 * Hosts the live chat: a RecyclerView bound to LiveAdapter over a LiveCommentData, plus an
 * EmojiViewController input panel. onMessages, addComments and onNotice append to the shared
 * comment list and, while attached, refresh and scroll on the UI thread. hasDisabled and
 * removeDisabledComments toggle the send button and hide a muted user's comments. The inner
 * ViewHolder creates the data and adapter lazily, so comments can be pushed before the view
 * exists. setViewModels, run from onActivityCreated, then wires the list and input once the layout
 * and activity are available.
 */
package org.almefen.online.ui.live;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydalix.HubUtil;
import com.renrozo.expressionlib.util.KeyboardUtil;

import java.util.Date;
import java.util.List;

import org.almefen.commons.util.DateTimeUtil;
import org.almefen.commons.util.SharedPreference;
import org.almefen.commons.util.ToastUtils;
import org.almefen.online.R;
import org.almefen.online.model.Comment;
import org.almefen.online.view.EmojiViewController;

/**
 * 直播聊天列表及发言输入
 */
public class LiveCommentFragment extends Fragment {
    /**
     * Created on first use by getViewHolder, so every method can reach the data and adapter
     * without null checks on this field.
     */
    private ViewHolder viewHolder;

    public   static LiveCommentFragment newInstance() {
        LiveCommentFragment  fragment = new LiveCommentFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows comments that addComments or onNotice stored while detached, since those paths add
        // to the list without notifying the adapter.
        getViewHolder().getLiveAdapter().notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_comment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here rather than in onCreateView because setViewModels needs getView() and the
        // activity's expression panel, and both exist only after the view is created and attached.
        getViewHolder().setViewModels();
    }

    public ViewHolder getViewHolder() {
        if(viewHolder == null) {
            viewHolder = new ViewHolder();
        }
        return viewHolder;
    }

    /**
     * Appends and refreshes on the UI thread; empty or null input, or a detached fragment, is
     * ignored.
     */
    public void onMessages(List<Comment> comments)  {
        if(comments != null && comments.size() > 0) {
            if(getContext() == null) return;
            ((Activity)getContext()).runOnUiThread(() -> {
                // The list is changed on the UI thread, where the adapter reads it, so the
                // RecyclerView never sees a size that differs from its last notification.
                getViewHolder().getLiveCommentData().getComments().addAll(comments);
                getViewHolder().getLiveAdapter().notifyDataSetChanged();
                smoothToLast();
            });
        }
    }

    private void smoothToLast() {
        // Skips scrolling when the list is empty, which would otherwise target position -1.
        if(getViewHolder().getLiveAdapter().getItemCount() > 0) {
            getViewHolder().recyclerView.smoothScrollToPosition(getViewHolder().getLiveAdapter().getItemCount() - 1);
        }
    }

    public void removeDisabledComments(String userId) {
        // Locks the fragment, the same monitor onNotice uses, so flagging and appending do not
        // interleave.
        synchronized (this) {
            if (TextUtils.isEmpty(userId)) return;

            for (int i = 0; i < getViewHolder().getLiveCommentData().getComments().size(); i++) {
                // Matches on the comment id, which onNotice sets to the sender's userId. Every
                // match is flagged rather than removed, so positions stay stable and LiveAdapter
                // draws each one as an empty row.
                if (userId.equals(getViewHolder().getLiveCommentData().getComments().get(i).getId())) {
                    getViewHolder().getLiveCommentData().getComments().get(i).setSHow(false);
                }
            }
            // When detached, the flags are still set, and the refresh in onResume shows the
            // result.
            if (getContext() == null) return;
            ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getViewHolder().getLiveAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Type 0 lifts a mute, and any other type applies one. Only when userId is the current user's
     * guid does the send button change, but on a mute the user's comments are hidden whoever they
     * are.
     */
    public void hasDisabled(int type, String userId) {

        if (getContext() == null) {
            return;
        }
        ((Activity) getContext()).runOnUiThread(() -> {
            if (type == 0) {
                //解禁
                if (userId.equals(SharedPreference.getUserInfo(getContext()).getGuid())) {
                    getViewHolder().emojiViewController.vSendBtn.setEnabled(true);
                    getViewHolder().emojiViewController.vSendBtn.setBackgroundResource(R.drawable.shape_send_bt);
                }
                return;
            }

            //类型为禁言
            if (userId.equals(SharedPreference.getUserInfo(getContext()).getGuid())) {
                getViewHolder().emojiViewController.vSendBtn.setEnabled(false);
                getViewHolder().emojiViewController.vSendBtn.setBackgroundResource(R.drawable.shape_send_disabled);
                ToastUtils.show(getContext(), "请联系管理员，您已被禁言");
            }
            // Already on the UI thread here; removeDisabledComments posts one more refresh after
            // flagging.
            removeDisabledComments(userId);
        });

    }

    /**
     * Maps chat fields onto the model Comment: userId becomes the comment id, userLiveState goes
     * into creatorDisplayName, and userRole goes into teacherType.
     */
    public void onNotice(String userId
            , String userName
            , String roleId
            , String photoId
            , String message
            , String photoPath
            , String userLiveState
            , String talkType
            , String userRole) {

        synchronized (this) {
            Comment comment = new Comment();
            // talkType is parsed outside any try, so a non-numeric value throws out of this method
            // before the comment is added.
            comment.setId(userId)
                    .setModifierDisplayName(userName)
                    .setRoleId(roleId)
                    .setPhotoId(photoId)
                    .setContent(message)
                    .setPhotoPath(photoPath)
                    .setCreatorDisplayName(userLiveState)
                    .setTalkType(Integer.valueOf(talkType));

            try {
                // For example, "2" gives teacherType 2, which LiveAdapter shows with the assistant
                // suffix. A non-numeric role is logged and leaves teacherType at its default.
                comment.setTeacherType(Integer.valueOf(userRole));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stamped with the local time at arrival, not a time sent by the server.
            comment.setModifyTime(DateTimeUtil.formatYYMMDDHHMMSS(new Date().toString()));
            // Stored without a refresh when detached; onResume notifies the adapter later.
            if (getContext() == null) {
                getViewHolder().getLiveCommentData().getComments().add(comment);
                return;
            }
            ((Activity) getContext()).runOnUiThread(() -> {
                getViewHolder().getLiveCommentData().getComments().add(comment);
                getViewHolder().getLiveAdapter().notifyDataSetChanged();
                smoothToLast();
            });
        }
    }

    /**
     * Unlike onMessages, an empty list still triggers a refresh and scroll, and comments are added
     * even when detached; attached, they are added on the UI thread.
     */
    public void addComments(List<Comment> comments)   {
        // A null list is ignored.
        if(comments != null) {
            if(getContext() == null) {
                getViewHolder().getLiveCommentData().getComments().addAll(comments);
                return;
            }
            ((Activity)getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getViewHolder().getLiveCommentData().getComments().addAll(comments);
                    getViewHolder().getLiveAdapter().notifyDataSetChanged();
                    smoothToLast();
                }
            });
        }
    }

    public void  sendMessageSuccess() {
        // Clears the input only when the host reports success, so text from a failed send stays in
        // the box.
        getViewHolder().emojiViewController.clearText();
    }

    public interface OnMessageSendListener {

        void onSend(String message);
    }

    public void setOnMessageSendListener(OnMessageSendListener onMessageSendListener) {
        // Stored on the ViewHolder next to the emoji controller.
        getViewHolder().onMessageSendListener = onMessageSendListener;
    }


    /**
     * Groups the view references with the lazily created data and adapter. It is a non-static
     * inner class so it can use the fragment's getContext and getView.
     */
    public class ViewHolder {
        private EmojiViewController emojiViewController;
        private HubUtil hubUtil;
        private RecyclerView recyclerView;
        private LiveCommentData liveCommentData;
        private LiveAdapter liveAdapter;
        private OnMessageSendListener onMessageSendListener;

        public LiveCommentData getLiveCommentData() {
            if(liveCommentData == null) {
                liveCommentData = new LiveCommentData();
            }
            return liveCommentData;
        }

        public ViewHolder setHubUtil(HubUtil hubUtil) {
            this.hubUtil = hubUtil;
            // If the controller does not exist yet, setEmojiViewController hands the stored hub on
            // when it creates one.
            if (emojiViewController != null) {
                emojiViewController.setHubUtil(hubUtil);
            }
            return this;
        }

        /**
         * Returns true when it closed something: first the keyboard, if the input has focus,
         * otherwise the emoji panel, if it is showing. False means there was nothing to close.
         */
        public boolean hideKeyBoard() {
            if (emojiViewController != null && emojiViewController.vEditTextContent.hasFocus()) {
                KeyboardUtil.hideKeyboard(emojiViewController.vEditTextContent);// 隐藏键盘
                emojiViewController.vEditTextContent.clearFocus();
                return true;
            } else if (emojiViewController != null && emojiViewController.mPanelRoot.isShown()) {
                emojiViewController.mPanelRoot.setVisibility(View.GONE);
                return true;
            }
            return false;
        }

        private void setViewModels() {
            recyclerView = getView().findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(getLiveAdapter());
            setEmojiViewController();
        }

        public LiveAdapter getLiveAdapter() {
            if(liveAdapter == null) {
                // The adapter and the fragment share one LiveCommentData instance, so appending
                // through the data is enough for the adapter to see it.
                liveAdapter = new LiveAdapter(getContext(), getLiveCommentData());
            }
            return liveAdapter;
        }

        public ViewHolder setEmojiViewController() {
            this.emojiViewController = new EmojiViewController(getContext());
            // Passes the hub set beforehand; a hub set later is handed on by setHubUtil.
            emojiViewController.setHubUtil(hubUtil);
            // The expression panel is looked up in the activity's layout, not in this fragment's
            // view.
            emojiViewController.initViews(((Activity) getContext()).findViewById(R.id.ll_expression_meanu));
            return this;
        }
    }


}
