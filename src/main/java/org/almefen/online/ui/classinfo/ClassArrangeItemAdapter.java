/*
 * Shows a numbered list of Content entries. The parent section fills and empties the list through
 * getContents. Numbers are 1-based and padded to at least two digits.
 */
package org.almefen.online.ui.classinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.almefen.commons.util.AbstractViewHolder;
import org.almefen.net.response.ClassInfoResponseBody.Arrange.Content;
import org.almefen.online.R;

public class ClassArrangeItemAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private List<Content> contents;
    public ClassArrangeItemAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @NonNull
    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemClassArrangeViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_class_arrange_0,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
       holder.onBindViewHolder(holder,position);
    }

    @Override
    public int getItemCount() {
        return getContents().size();
    }

    /**
     * Created on first access and never null, so the parent can clear or addAll into it directly.
     */
    public List<Content> getContents() {
        if(contents==null)
            contents=new ArrayList<>();
        return contents;
    }

    class ItemClassArrangeViewHolder extends AbstractViewHolder{
        private TextView arrangeNo,arrangeName;
        public ItemClassArrangeViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            String _arrangeNo="";
            // Padding applies only below ten: position 0 shows 01., position 8 shows 09., position
            // 9 shows 10., and position 99 shows 100.
            if((position+1)<10){
                _arrangeNo+="0";
            }
            arrangeNo.setText(_arrangeNo+(position+1)+".");
            // Shows the text of the Content at this position, in the same order as the list.
            arrangeName.setText(getContents().get(position).getContent());
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            arrangeNo=(TextView)itemView.findViewById(R.id.arrangeNo);
            arrangeName=(TextView)itemView.findViewById(R.id.arrangeName);
        }
    }
}
