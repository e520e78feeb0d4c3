/*
 * Lists the groups held in a shared Contacts object, one row each with a cover image, a name and a
 * member count. A tap either opens that team's chat using the shared session customization, or,
 * when Contacts holds a message to forward, forwards it to the team, returns the team id as the
 * activity result, and finishes the activity. The row count and each bound row read the list
 * directly from Contacts, so changes there appear after a notify.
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

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.BookStudentResponseBody;

public class ContactItemAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Activity context;
    private Contacts contacts;
    public ContactItemAdapter(Activity _context, Contacts _contacts) {
        this.context=_context;
        this.contacts=_contacts;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder0 homder_1 = new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_contact_single_0,parent,false));
        return homder_1;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        if(contacts.getContactList()==null){
            return 0;
        }
        return contacts.getContactList().size();
    }

    class ItemViewHolder0 extends AbstractViewHolder{
        private ImageView head_image;
        private TextView name;
        private TextView desc;

        private LinearLayout ll_student; //点击区域

        public ItemViewHolder0(View view){
            super(view);
        }

        /**
         * Loads a circle-cropped image with Glide, using the given resource as both the
         * placeholder and the error image. DiskCacheStrategy.AUTOMATIC lets Glide choose what to
         * cache.
         */
        public void load(Context context, String url, int resource, ImageView imageView) {
            //缺少协议头时补上https:
            if (!TextUtils.isEmpty(url) && !url.contains("http")) {
                url = "https:" + url;
            }
            RequestOptions options = RequestOptions.circleCropTransform()
                    .placeholder(resource)
                    .error(resource)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            // Load failures that throw are printed instead of rethrown, so one bad image does not
            // break binding the row.
            try {
                Glide.with(context)
                        .load(url)
                        .apply(options)
                        .into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            load(context,contacts.getContactList().get(position).getCoverPath(),R.drawable.icon_qun,head_image);  //群图标

            name.setText(contacts.getContactList().get(position).getName());//群名称
            if (contacts.getContactList().get(position) != null && contacts.getContactList().get(position).getList() != null){
                // The count shown is the student count plus one; for example, 5 students display
                // 6人.
                int contactsSize = contacts.getContactList().get(position).getStudentCount()+1;//群成员个数
                desc.setText(contactsSize+"人");
            }


            ll_student.setOnClickListener(view -> {
                //无转发消息时跳到群界面，否则转发到该群

                if(contacts.getForwardMessage()==null){
                    // With nothing to forward, this opens the team chat using the shared
                    // ChatHelper customization, and the activity stays open.
                    NimUIKit.startChatting(context,contacts.getContactList().get(position).getTid(), SessionTypeEnum.Team,ChatHelper.getMyP2pCustomization(),null);
                } else {
                    String account =contacts.getContactList().get(position).getTid();
                    SessionTypeEnum sessionTypeEnum=SessionTypeEnum.Team;
                    // A new forward copy is built on each tap and addressed to this team by its
                    // tid.
                    IMMessage message = MessageBuilder.createForwardMessage(contacts.getForwardMessage(), account, sessionTypeEnum);
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    Intent intent = new Intent();
                    // The team id is returned under ContactsActivity.RESULT_DATA so the caller
                    // knows where the message went, and the activity is then finished.
                    intent.putExtra(ContactsActivity.RESULT_DATA, contacts.getContactList().get(position).getTid());
                    context.setResult(Activity.RESULT_OK, intent);
                    context.finish();
                }
            });

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // The views are looked up once here and reused by every later bind of this holder.
            name=itemView.findViewById(R.id.name);
            desc=itemView.findViewById(R.id.desc);

            head_image=itemView.findViewById(R.id.head_image);

            ll_student=itemView.findViewById(R.id.ll_student);

        }


    }

}
