/*
 * Shows a list of plain strings, one per row, each placed in the tv_title view of an
 * item_home_sub_name row; a null list counts as zero rows.
 */
package org.almefen.online.ui.main.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.online.R;

public class HomeSubNameAdapter extends RecyclerView.Adapter<AbstractViewHolder> {

    private Context context;
    /**
     * The caller's list reference is kept, so later changes to that list appear after a notify
     * call.
     */
    private List<String> list;

    public HomeSubNameAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.item_home_sub_name, parent, false));
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, final int position) {
        // Binding is passed to the holder itself, which reads list.get(position) for its row.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public Context getContext() {
        return context;
    }

    class ItemViewHolder0 extends AbstractViewHolder {

        private TextView tv_title;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            // tv_title must already have been set in setViewModels, or this call would hit a null
            // view.
            tv_title.setText(list.get(position));

        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
