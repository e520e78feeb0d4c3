/*
 * A RecyclerView adapter that lists student entries, with duplicates removed, and turns a tap on a
 * row into a chat. setData replaces the list, keeping only the first entry for each teacher
 * account, and refreshes the view. Each ItemViewHolder0 reads that shared list when it binds and
 * again when a row is tapped. The logged-in user's stored teacher account decides two things:
 * whether a row shows its full name, and whether a tap targets the row's teacher account or its
 * student account. With no pending forward message a tap opens a P2P chat. Otherwise it forwards
 * the message to that account, returns the account to the caller and finishes the Activity.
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

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.SharedPreference;
import org.almefen.net.response.BookStudentResponseBody;
import org.almefen.net.util.JsonUtils;

public class StudentItemAdapter extends RecyclerView.Adapter<AbstractViewHolder> {


    /**
     * Stays null until setData runs, and getItemCount reports 0 while it is null.
     */
    private List<BookStudentResponseBody.ResultBean.StudentBean> list;
    /**
     * Kept as an Activity, not a plain Context, because the forward path calls setResult and
     * finish on it.
     */
    private Activity context;
    /**
     * Supplies the pending forward message; a null message means a tap opens a chat instead of
     * forwarding.
     */
    private Contacts contacts;


    public StudentItemAdapter(Activity context, Contacts contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * The list must not be null, because removeDuplicate calls size() on it.
     */
    public void setData( List<BookStudentResponseBody.ResultBean.StudentBean>  list){
        this.list = list;
        this.list = removeDuplicate(this.list);//去重
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in input order and keeps the first entry for each teacher account. For
     * example, accounts [A, B, A] give [A, B]. Entries with a null teacher account never match a
     * kept entry, so [null, null] keeps both.
     */
    private  List removeDuplicate(List<BookStudentResponseBody.ResultBean.StudentBean> list)  {
        List<BookStudentResponseBody.ResultBean.StudentBean>  list2= new ArrayList<>();
        for  (int i  =   0 ; i  <  list.size(); i ++ )  {
            if  (has(list.get(i), list2))  {
                continue ;
            }
            list2.add(list.get(i));
        }
        return list2;
    }
    /**
     * Returns true as soon as an element with a non-null teacher account equals the object's
     * account; a linear scan, so removeDuplicate is quadratic in the list size.
     */
    private  boolean has(BookStudentResponseBody.ResultBean.StudentBean object, List<BookStudentResponseBody.ResultBean.StudentBean> list)  {  
        boolean result = false ;  
        for  (int i  =   0 ; i  <  list.size(); i ++ )  {
            if(list.get(i).getTeacher_account()!=null){
                if  (list.get(i).getTeacher_account().equals(object.getTeacher_account()))  { 
                    result  =   true ; 
                    break ; 
                } 
            }
        } 
        return result; 
    }


    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is only one view type, so every row is inflated from the same layout.
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_contact_single_0, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // The holder binds itself from the position and reads the adapter's list directly.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        if (list == null){
            return 0;
        }else {
            return list.size();
        }


    }

    /**
     * An inner class, so it can read the adapter's list, Activity and contacts. Its view fields
     * are set in setViewModels and used in onBindViewHolder.
     */
    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView name;
        private TextView desc;
        private ImageView head_image;
        private LinearLayout ll_student;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        public void load (Context context, String url , int placeholderId, ImageView imageView) {

            if (!TextUtils.isEmpty(url) && !url.contains("http")){
                url = "https:"+url;
            }

            // The same drawable is shown while loading and on failure, and the image is cropped to
            // a circle.
            RequestOptions requestOptions = RequestOptions.circleCropTransform()
                    .placeholder(placeholderId)
                    .error(placeholderId)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);



            // Glide exceptions are caught and printed, so a failed load does not break row
            // binding.
            try{
                Glide.with(context).load(url).apply(requestOptions).into(imageView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            super.onBindViewHolder(holder, i);
            name.setText(JsonUtils.jsonVal(list.get(i).getUser_display_name()));
            // Read on every bind and captured by the click listener below, so one value drives
            // both the full-name line and the tap target.
            String teacher_account = SharedPreference.getUserInfo(context).getTeacher_account();
            if (!TextUtils.isEmpty(teacher_account)){
                desc.setText(JsonUtils.jsonVal(list.get(i).getFull_name()));
                desc.setVisibility(View.VISIBLE);
            }else {
                desc.setVisibility(View.GONE);
            }
            load(context,"http:" + list.get(i).getFace_img(),R.drawable.ic_new_mine_header,head_image);

            // The listener captures the bind position i and looks up list.get(i) when the tap
            // happens.
            ll_student.setOnClickListener(v -> {
                // An empty own account targets the row's teacher account; a non-empty one targets
                // the student account. If the chosen account is empty, the tap does nothing.
                if (TextUtils.isEmpty(teacher_account)){
                    if (!TextUtils.isEmpty(list.get(i).getTeacher_account())){
                        if (contacts.getForwardMessage() == null) {
                            NimUIKit.startChatting(context, list.get(i).getTeacher_account(), SessionTypeEnum.P2P, ChatHelper.getMyP2pCustomization(), null);
                        } else {

                            // 发送给对方
                            SessionTypeEnum ste = SessionTypeEnum.P2P;
                            // Sends a forward copy of the pending message to this account, then
                            // returns the account under RESULT_DATA with RESULT_OK and closes the
                            // Activity.
                            IMMessage message = MessageBuilder.createForwardMessage(contacts.getForwardMessage(), list.get(i).getTeacher_account(), ste);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);

                            Intent intent = new Intent();
                            intent.putExtra(ContactsActivity.RESULT_DATA, list.get(i).getTeacher_account());
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    }

                }else {
                    // Mirrors the teacher branch, using the row's student account as the chat or
                    // forward target.
                    if (!TextUtils.isEmpty(list.get(i).getStudent_account())){
                        if (contacts.getForwardMessage() == null) {
                            NimUIKit.startChatting(context, list.get(i).getStudent_account(), SessionTypeEnum.P2P, ChatHelper.getMyP2pCustomization(), null);
                        } else {

                            // 发送给对方
                            SessionTypeEnum ste = SessionTypeEnum.P2P;
                            IMMessage message = MessageBuilder.createForwardMessage(contacts.getForwardMessage(), list.get(i).getStudent_account(), ste);
                            NIMClient.getService(MsgService.class).sendMessage(message, false);

                            Intent intent = new Intent();
                            intent.putExtra(ContactsActivity.RESULT_DATA, list.get(i).getStudent_account());
                            context.setResult(Activity.RESULT_OK, intent);
                            context.finish();
                        }
                    }

                }

            });

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Binds the four views by id from the inflated item layout.
            name = itemView.findViewById(R.id.name);
            desc =itemView.findViewById(R.id.desc);
            ll_student = itemView.findViewById(R.id.ll_student);
            head_image = itemView.findViewById(R.id.head_image);
        }


    }

}
