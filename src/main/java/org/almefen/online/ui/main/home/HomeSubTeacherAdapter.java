/*
 * Shows teacher rows built from a list that can mix two response bean types, each with a display
 * name and a photo path. Each row's photo is loaded with GlideUtil, using the profile placeholder
 * drawable.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.GlideUtil;
import org.almefen.net.response.ClassCollectResponseBody;
import org.almefen.net.response.HomeSubResponseBody;
import org.almefen.online.R;

public class HomeSubTeacherAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Objects are typed only at bind time; each entry is checked against the two teacher bean
     * classes in turn.
     */
    private List<Object> list;

    public HomeSubTeacherAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_sub_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, final int position) {
        holder.onBindViewHolder(holder, position);
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public Context getContext() {
        return context;
    }

    class ItemViewHolder0 extends AbstractViewHolder  {

        private TextView tv_name;
        private ImageView img_head;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            // Each bean type has its own branch with the same body; an object of any other type
            // leaves the row's name and image untouched.
            Object object=list.get(position);
            if(object instanceof HomeSubResponseBody.TeachingTeacherBean){
                tv_name.setText(((HomeSubResponseBody.TeachingTeacherBean) object).getUserDisplayName());
                String photoPath=((HomeSubResponseBody.TeachingTeacherBean) object).getPhotoPath();
                String url;
                if (TextUtils.isEmpty(photoPath) || !photoPath.contains("http")) {
                    url = "https:" + photoPath;
                }else{
                    url = photoPath;
                }
                // ic_mine_header is passed as the placeholder image for the teacher's photo.
                GlideUtil.load(getContext(),url,R.drawable.ic_mine_header,img_head);
            }
            if(object instanceof ClassCollectResponseBody.ResultBean.TeachingTeacherBean){
                tv_name.setText(((ClassCollectResponseBody.ResultBean.TeachingTeacherBean) object).getUserDisplayName());
                String photoPath=((ClassCollectResponseBody.ResultBean.TeachingTeacherBean) object).getPhotoPath();
                String url;
                if (TextUtils.isEmpty(photoPath) || !photoPath.contains("http")) {
                    url = "https:" + photoPath;
                }else{
                    url = photoPath;
                }
                GlideUtil.load(getContext(),url,R.drawable.ic_mine_header,img_head);
            }
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Both views are looked up here, and onBindViewHolder needs them to be set before it
            // runs.
            tv_name=itemView.findViewById(R.id.tv_name);
            img_head=itemView.findViewById(R.id.img_head);
        }
    }




}
