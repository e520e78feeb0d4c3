/*
 * A RecyclerView adapter that shows each choice of a CommentChoiceData in one item layout. An item
 * is drawn highlighted when its index equals the data's selectedPosition, and a tap reports the
 * index through OnItemClickListener. The adapter never changes the selection itself. The
 * listener's owner must update selectedPosition and rebind the items for the highlight to move.
 */
package com.bokecc.video.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.video.R;
import com.bokecc.video.model.CommentChoiceData;

import org.almefen.commons.util.AbstractViewHolder;

public class LiveCommentAdapter extends RecyclerView.Adapter<AbstractViewHolder> {
    private Context context;
    private OnItemClickListener onItemClickListener;
    private CommentChoiceData commentChoiceData;

    public LiveCommentAdapter(Context context, CommentChoiceData commentChoiceData) {
        this.context = context;
        this.commentChoiceData = commentChoiceData;
    }

    @Override
    public AbstractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder0(
                LayoutInflater.from(context).inflate(R.layout.item_live_comment_choice_0, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AbstractViewHolder holder, int position) {
        // Binding is delegated to the holder's own onBindViewHolder.
        holder.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return commentChoiceData.getChoices().size();
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public LiveCommentAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ItemViewHolder0 extends AbstractViewHolder {
        private TextView content;

        public ItemViewHolder0(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // content is assigned in setViewModels, which must have run before this binding uses
            // it.
            super.onBindViewHolder(holder, position);
            if (commentChoiceData.getSelectedPosition() == position) {
                content.setBackgroundResource(R.drawable.stroke_selected);
                content.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                content.setBackgroundResource(R.drawable.stroke_unselect);
                content.setTextColor(context.getResources().getColor(R.color.text_normal));
            }
            content.setText(commentChoiceData.getChoices().get(position).getText());
            // The listener is replaced on each bind and captures this bind's position. The field
            // is read at click time, so a listener set later still takes effect.
            itemView.setOnClickListener((v)->{
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            });
        }

        @Override
        public void setViewModels() {
            super.setViewModels();
            content = itemView.findViewById(R.id.content);

        }
    }
}
