/*
 * Draws the category grid or list from HomeSubData's sort list, showing each category's name and
 * icon, and opens OpenCourseActivity when a row is tapped. It reads the shared HomeSubData each
 * time, so a notify after the fragment replaces the sort list is enough to redraw it.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.commons.util.GlideUtil;
import org.almefen.online.R;
import org.almefen.online.ui.opencourse.OpenCourseActivity;

public class HomeTitleAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * Holds the same instance the fragment's callbacks update instead of a copy of the list.
     */
    private HomeSubData homeSubData;

    public HomeTitleAdapter(Context context, HomeSubData homeSubData) {
        this.context = context;
        this.homeSubData = homeSubData;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, final int position) {
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call from the current sort list, with a null list counting as zero
        // rows.
        return homeSubData.getSortList() == null ? 0 : homeSubData.getSortList().size();
    }

    public Context getContext() {
        return context;
    }

    class ItemViewHolder0 extends AbstractViewHolder {

        private TextView tv_title;
        private ImageView im_ic;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);
            tv_title.setText(homeSubData.getSortList().get(position).getCat_name());
            String path=homeSubData.getSortList().get(position).getIcon_app();

            String url;
            // Icon paths that do not contain "http" get an "https:" prefix; full URLs are used as
            // they are.
            if (TextUtils.isEmpty(path) || !path.contains("http")) {
                url = "https:" + path;
            }else{
                url = path;
            }
            GlideUtil.load(getContext(),url,im_ic);

            // The click handler keeps the bound position and reads the category again when tapped,
            // then passes its id as "ids", the same extra key HomeSubFragment reads as its top
            // category, along with its name as "title".
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), OpenCourseActivity.class);
                intent.putExtra("ids", homeSubData.getSortList().get(position).getCat_id());
                intent.putExtra("title", homeSubData.getSortList().get(position).getCat_name());
                context.startActivity(intent);

            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // Views are bound here so onBindViewHolder can set the text and load the icon.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            im_ic = (ImageView) itemView.findViewById(R.id.im_ic);
        }
    }


}
