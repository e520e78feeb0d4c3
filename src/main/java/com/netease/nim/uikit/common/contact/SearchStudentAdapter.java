/*
 * Shows a flat list of students that matched the search box, filled through setData. Each row
 * shows the full name, the display name and a round avatar. A tap opens a one-to-one chat with
 * that student when Contacts holds no message to forward. Otherwise it forwards the message to the
 * student, returns the student account as the activity result and finishes the activity.
 */
package com.netease.nim.uikit.common.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.BookStudentResponseBody;
import org.almefen.net.util.JsonUtils;

public class SearchStudentAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    /**
     * The activity that owns this list. It is used for layout inflation, image loading, starting
     * chats, setting the result and finishing.
     */
    private Activity context;
    private Contacts contacts;

    public SearchStudentAdapter(Activity context, Contacts contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Replaces the list with the given one and redraws all rows. A null list shows no rows.
     */
    public void setData(List<BookStudentResponseBody.ResultBean.StudentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_contact_single_0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder, position);
    }

    private List<BookStudentResponseBody.ResultBean.StudentBean> list;

    /**
     * Returns 0 before the first search, while the list is still null.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView name;
        private TextView desc;
        private ImageView head_image;
        private LinearLayout ll_student;

        public ItemViewHolder0(@NonNull View itemView) {
            super(itemView);
        }

        public void load(Context context, String url, int deficonId, ImageView head_image) {
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                url = "https:" + url;
            }
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(deficonId)
                    .error(deficonId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            try {
                Glide.with(context).load(url).apply(requestOptions).into(head_image);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            name.setText(JsonUtils.jsonVal(list.get(position).getFull_name()));
            desc.setText(JsonUtils.jsonVal(list.get(position).getUser_display_name()));
            // The avatar url is formed by putting "http:" in front of the stored face image value.
            load(context, "http:" + list.get(position).getFace_img(), R.drawable.ic_new_mine_header, head_image);
            // The listener uses the row position captured when this row was bound.
            ll_student.setOnClickListener(view -> {
                if (contacts.getForwardMessage() == null) {
                    NimUIKit.startChatting(context, list.get(position).getStudent_account(), SessionTypeEnum.P2P, ChatHelper.getMyP2pCustomization(), null);
                } else {
                    IMMessage forwardMessage = contacts.getForwardMessage();
                    SessionTypeEnum ste = SessionTypeEnum.P2P;
                    // Forwarding happens as a one-to-one message to the chosen account. The screen
                    // closes right after sendMessage returns, without waiting for a send status.
                    IMMessage message = MessageBuilder.createForwardMessage(forwardMessage, list.get(position).getStudent_account(), ste);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);

                    Intent intent = new Intent();
                    intent.putExtra(ContactsActivity.RESULT_DATA, list.get(position).getStudent_account());
                    // setResult and finish act on the owning activity, so the caller receives the
                    // account under RESULT_DATA together with RESULT_OK.
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            head_image = itemView.findViewById(R.id.head_image);
            ll_student = itemView.findViewById(R.id.ll_student);
        }
    }


}
