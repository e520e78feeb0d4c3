/*
 * Chat page controller. The constructor creates the adapter, so entities can be added at once, and
 * initChat inflates the page into the root and wires the send button. setSendStatus needs initChat
 * to have run, because it uses the input and button found there. Each entity is appended to the
 * adapter's list and the list scrolls to the newest one; whether a row is drawn comes from the
 * entity's show flag.
 */
package com.bokecc.video.ui.live.controller;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.video.R;
import com.bokecc.video.model.ChatEntity;
import com.bokecc.video.util.EmojiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat page of the live screen: lists the chat entities the activity adds and sends the
 * viewer's text as public chat while sending is open (send status 0).
 */
public class ChatLayoutController {
    private final Context mContext;
    private final DWLive mDwLive;
    private final View mRoot;
    private RecyclerView mChatList;
    private EditText mInput;
    private Button mSend;
    private final ChatAdapter mChatAdapter;

    public ChatLayoutController(Context context, DWLive dwLive, View root) {
        mContext = context;
        mDwLive = dwLive;
        mRoot = root;
        mChatAdapter = new ChatAdapter(context);
    }

    public void initChat() {
        // Inflated with attach set to true, so the returned view is the root itself and the ids
        // are found under it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_controller, (ViewGroup) mRoot, true);
        mChatList = view.findViewById(R.id.chat_controller_list);
        mInput = view.findViewById(R.id.chat_controller_input);
        mSend = view.findViewById(R.id.chat_controller_send);
        mChatList.setLayoutManager(new LinearLayoutManager(mContext));
        mChatList.setAdapter(mChatAdapter);
        mSend.setOnClickListener(v -> {
            // The text is trimmed first, so input of only spaces is neither sent nor cleared.
            String msg = mInput.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                // The line is not added here; the list only grows through addChatEntity.
                mDwLive.sendPublicChatMsg(msg);
                mInput.setText("");
            }
        });
    }

    public void addChatEntity(ChatEntity chatEntity) {
        // Appends to the adapter's live list and announces only the new last position, instead of
        // a full refresh.
        mChatAdapter.getChatEntities().add(chatEntity);
        mChatAdapter.notifyItemInserted(mChatAdapter.getItemCount() - 1);
        // Entities can arrive before initChat; they are kept and shown once the list is attached.
        if (mChatList != null) {
            mChatList.scrollToPosition(mChatAdapter.getItemCount() - 1);
        }
    }

    public ChatAdapter getmChatAdapter() {
        return mChatAdapter;
    }

    /**
     * 0 opens sending, any other value closes it (muted, or the live is not playing).
     */
    public void setSendStatus(int status) {
        boolean open = status == 0;
        // Before initChat both views are null, so this method must not be called earlier.
        mInput.setEnabled(open);
        mSend.setEnabled(open);
        mInput.setHint(open ? "说点什么吧" : "暂时不能发言");
    }

    /**
     * Back first closes the keyboard of the chat input; returns whether it did.
     */
    public boolean onBackPressed() {
        // A null input means initChat has not run; without focus, back is left to the caller.
        if (mInput != null && mInput.hasFocus()) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
            // Clearing focus makes the next back press return false.
            mInput.clearFocus();
            return true;
        }
        return false;
    }

    /**
     * One row per chat entity: sender (real name first, with role), then the message with its
     * emoji; hidden entities take no space.
     */
    public static class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context mContext;
        private List<ChatEntity> mChatEntities = new ArrayList<>();

        public ChatAdapter(Context context) {
            mContext = context;
        }

        public List<ChatEntity> getChatEntities() {
            return mChatEntities;
        }

        public void setChatEntities(List<ChatEntity> chatEntities) {
            // Copies the given list, so later changes to the caller's list do not reach the
            // adapter; addChatEntity then appends to this copy.
            mChatEntities = new ArrayList<>(chatEntities);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView textView = new TextView(mContext);
            int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding / 2, padding, padding / 2);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(textView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChatEntity entity = mChatEntities.get(position);
            // Hidden rows get both GONE and a zero height so that a recycled row takes no space;
            // both are reset for shown rows, because holders are reused.
            holder.itemView.setVisibility(entity.isShow() ? View.VISIBLE : View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    entity.isShow() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
            SpannableStringBuilder text = new SpannableStringBuilder();
            // The real name wins when it is not empty; for example, an empty real name with user
            // name Tom shows Tom.
            String name = TextUtils.isEmpty(entity.getRealName()) ? entity.getUserName() : entity.getRealName();
            if (entity.isPrivate()) {
                text.append("[私聊] ");
            }
            // With no name at all, the row holds only the message, after any private tag.
            if (!TextUtils.isEmpty(name)) {
                text.append(name).append(roleName(entity.getRole())).append(": ");
            }
            text.append(EmojiUtil.parseFaceMsg(mContext, entity.getMsg()));
            ((TextView) holder.itemView).setText(text);
        }

        /**
         * equalsIgnoreCase accepts null, so a missing role gives no label.
         */
        private static String roleName(String role) {
            if ("publisher".equalsIgnoreCase(role)) {
                return "(讲师)";
            } else if ("teacher".equalsIgnoreCase(role)) {
                return "(助教)";
            } else if ("classOwner".equalsIgnoreCase(role)) {
                return "(班主任)";
            }
            return "";
        }

        @Override
        public int getItemCount() {
            return mChatEntities.size();
        }
    }
}
