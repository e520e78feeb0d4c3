/*
 * Adapter that shows a list of strings as popup rows, one row per entry, and reports taps by
 * position to a single optional listener. setData replaces the list and redraws every row; until
 * it is called the item count is zero. Each holder finds its views in setViewModels and fills them
 * in its own onBindViewHolder, which the adapter delegates to.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;

import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;

public class PopRecyclerAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private List<String> list;
    public OnItemClickListener itemClickListener;


    public PopRecyclerAdapter(Context _context) {
        this.context=_context;
    }

    public void setData(List<String> contacts){
        // Keeps the caller's list reference, so later changes to that list appear only after
        // another notify call.
        this.list=contacts;
        notifyDataSetChanged();
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder0 homder_1 = new ItemViewHolder0(LayoutInflater.from(context).inflate(R.layout.nim_item_popwindows,parent,false));
        return homder_1;
    }

    @Override
    public void onBindViewHolder(AbstractViewHolder holder, int position) {
        // Binding is forwarded to the holder, which reads the list from this adapter.
        holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        if(list==null){
            return 0;
        }
        return list.size();
    }

    class ItemViewHolder0 extends AbstractViewHolder{
        private TextView name;
        private View view_line;

        public ItemViewHolder0(View view){
            super(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            name.setText(list.get(position));

            //最后一条Item不显示view_line
            if(position==list.size()-1){
                view_line.setVisibility(View.GONE);
            }else {
                // Visibility is set again explicitly because a recycled holder may have hidden the
                // line the last time it showed the final row.
                view_line.setVisibility(View.VISIBLE);
            }

            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still gets taps; with no listener, taps are ignored.
                    if(itemClickListener!=null){
                        // The position captured at bind time is what gets reported, e.g. tapping
                        // the third row sends 2.
                        itemClickListener.onClick(position);
                    }

                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            // name and view_line stay null until this runs, and onBindViewHolder relies on them
            // being set.
            name=itemView.findViewById(R.id.tv_name);
            view_line=itemView.findViewById(R.id.view_line);
        }


    }

    public interface OnItemClickListener{
        void onClick(int index);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        itemClickListener = listener;
    }



}
