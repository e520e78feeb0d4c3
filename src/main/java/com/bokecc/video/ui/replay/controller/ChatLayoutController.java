package com.bokecc.video.ui.replay.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.video.R;
import com.bokecc.video.model.ChatEntity;

import java.util.ArrayList;

/**
 * The chat page of the replay screen: shows the chat that is due at the playing position; the
 * replay has no input.
 */
public class ChatLayoutController {
    private final Context mContext;
    private final View mRoot;
    private RecyclerView mChatList;
    private final com.bokecc.video.ui.live.controller.ChatLayoutController.ChatAdapter mChatAdapter;

    public ChatLayoutController(Context context, View root) {
        mContext = context;
        mRoot = root;
        mChatAdapter = new com.bokecc.video.ui.live.controller.ChatLayoutController.ChatAdapter(context);
    }

    public void initChat() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_chat_controller, (ViewGroup) mRoot, true);
        // The shared chat layout carries an input bar; replay hides it.
        view.findViewById(R.id.chat_controller_input_bar).setVisibility(View.GONE);
        mChatList = view.findViewById(R.id.chat_controller_list);
        mChatList.setLayoutManager(new LinearLayoutManager(mContext));
        mChatList.setAdapter(mChatAdapter);
    }

    /**
     * Replaces the shown chat with chatEntities (all chat due so far); scrolls to the newest
     * line when more became due.
     */
    public void addChatEntities(ArrayList<ChatEntity> chatEntities) {
        // An equal count is taken as unchanged chat, so repeated calls at the same position
        // neither rebuild nor scroll the list. A seek back gives a shorter list, which differs in
        // count and is shown.
        if (chatEntities.size() == mChatAdapter.getItemCount()) {
            return;
        }
        mChatAdapter.setChatEntities(chatEntities);
        // mChatList exists only after initChat. Before that the adapter still takes the data but
        // nothing scrolls. An empty list has no last line to scroll to.
        if (mChatList != null && chatEntities.size() > 0) {
            mChatList.scrollToPosition(chatEntities.size() - 1);
        }
    }

    public boolean onBackPressed() {
        return false;
    }
}
